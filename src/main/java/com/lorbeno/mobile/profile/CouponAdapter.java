/*
 * Lists the coupons held by CouponListFragment and reads that list live on every call. Each row is
 * built or recycled through a CouponViewHolder and filled with the title, an optional subtitle and
 * the validity dates. The fragment's data manager decides whether the row gets a "new" mark. The
 * coupon image is fetched asynchronously and handed to a CouponImageListener together with the
 * holder and the coupon. The constructor also creates an LRU bitmap cache sized to an eighth of
 * the heap.
 */
package com.lorbeno.mobile.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.helper.AppHelper;

public class CouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	LruCache<String,Bitmap> bitmapCache;
	final CouponListFragment fragment;

	public CouponAdapter(CouponListFragment paramCouponListFragment, Context paramContext) {
		this.fragment = paramCouponListFragment;
		this.inflater = LayoutInflater.from(paramContext);
		// Cache size in KB: an eighth of the maximum heap
		int k = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
		// The size is in kilobytes, matching CouponBitmapCache.sizeOf. For example, a 256 MB heap
		// gives 262144 KB / 8 = 32768 KB.
		this.bitmapCache = new CouponBitmapCache(this,k, paramCouponListFragment);
		// The placeholder is shown while loading, for an empty URL and on failure; the loader
		// caches images in memory and on disk.
		this.displayOptions =new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_coupon_placeholder_h139)
        .cacheInMemory(true).cacheOnDisc(true).showImageOnFail(R.drawable.icon_coupon_placeholder_h139)
        .showImageOnLoading(R.drawable.icon_coupon_placeholder_h139).build();
	}

	public Coupons getCoupon(int paramInt) {
		// Assumes the list is non-null and the position is in range; only getCount guards against
		// a null list.
		return (Coupons) this.fragment.coupons.get(paramInt);
	}

	@Override
	public int getCount() {
		return this.fragment.coupons == null ? 0 : this.fragment.coupons.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return getCoupon(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The position doubles as the row id.
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

		CouponViewHolder holder = null;
		if (paramView == null) {
			holder = new CouponViewHolder(this);
			paramView = this.inflater.inflate(R.layout.cell_listview_coupon,paramViewGroup, false);
			// Field names are crossed with the view ids: titleText holds tv_subtitle and
			// subtitleText holds tv_title. So the coupon title is set through subtitleText and the
			// subtitle through titleText.
			holder.titleText = (TextView) paramView.findViewById(R.id.tv_subtitle);
			holder.subtitleText = ((TextView) paramView.findViewById(R.id.tv_title));
			holder.validityText = ((TextView) paramView.findViewById(R.id.tv_valid_date));
			holder.mainImage = ((ImageView) paramView.findViewById(R.id.iv_banner));
			holder.statusImage = ((ImageView) paramView.findViewById(R.id.iv_status));
			holder.thumbnailImage = ((ImageView) paramView.findViewById(R.id.iv_new));
			paramView.setTag(holder);
		} else {
			holder = (CouponViewHolder) paramView.getTag();
		}

		final Coupons localCoupons = (Coupons) this.fragment.coupons.get(paramInt);

		// Show the "new" mark only for unseen coupons whose status is not 3 or 4
		if ((this.fragment.getDataManager().hasUnreadCoupon(
				localCoupons.getCoupon_source_type(), localCoupons.getId()))&&
				(localCoupons.getStatus() !=4.0)&&
				(localCoupons.getStatus() != 3.0))
		{
			holder.thumbnailImage.setVisibility(View.VISIBLE);
		} else {
			holder.thumbnailImage.setVisibility(View.GONE);
		}
		holder.subtitleText.setText(localCoupons.getTitle());
		// Without a subtitle, its row is hidden and the title gets 8 dp of top padding. With a
		// subtitle, the top padding is reset to 0. Both branches set the padding because a
		// recycled row may carry either state.
		if (TextUtils.isEmpty(localCoupons.getSubtitle())) {
			holder.titleText.setVisibility(View.GONE);
			holder.subtitleText.setPadding(AppHelper.dpToPx(8), AppHelper.dpToPx(8), AppHelper.dpToPx(8), 0);
		} else {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(localCoupons.getSubtitle());
			holder.subtitleText.setPadding(AppHelper.dpToPx(8), 0, AppHelper.dpToPx(8), 0);
		}

		// The coupon's start and end values fill the two placeholders of the validity string
		// resource.
		holder.validityText.setText(fragment.getString( R.string.KW_COUPON_VAIL_TEXT,
						localCoupons.getStartsAt(), localCoupons.getEndsAt()));


		ImageLoader localImageLoader = ImageLoader.getInstance();

		// loadImage only fetches the image and binds it to no view. The bitmap reaches the row
		// through CouponImageListener, which is given this row's holder and coupon.
		localImageLoader.loadImage(localCoupons.getImageUrl(), this.displayOptions, new CouponImageListener(this,holder,localCoupons));


		return paramView;

	}



}
