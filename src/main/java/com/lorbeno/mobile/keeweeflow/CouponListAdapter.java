/*
 * Binds the coupon list of CouponListFragment to list rows. It reads the fragment's coupons field
 * directly rather than keeping its own copy, so changes the fragment makes to those Coupons
 * objects show up the next time a row is bound. Each row's views are cached in a CouponViewHolder
 * stored as the view's tag. For coupons not yet saved, the save button is wired to
 * SaveCouponClickListener.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponListAdapter extends BaseAdapter {
    final CouponListFragment fragment;
    DisplayImageOptions imageOptions;
    private LayoutInflater inflater;

    public CouponListAdapter(CouponListFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        // The same placeholder is shown while the banner loads and when the coupon has no image
        // URL; loaded images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_coupon_placeholder_h139)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.icon_coupon_placeholder_h139).build();
    }


    public Coupons getCoupon(int i) {
        return fragment.coupons.get(i);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before coupons exist; getCoupon
        // and getView do no null check and rely on positions staying below this count.
        return fragment.coupons != null ? fragment.coupons.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getCoupon(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder viewHolder;
        // A null view means there is no recycled row, so a new row is inflated and its children
        // are looked up once; a recycled row reuses the holder from its tag.
        if (view == null) {
            viewHolder = new CouponViewHolder(this);
            view = inflater.inflate(R.layout.cell_listview_coupon, viewGroup, false);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.validDate = (TextView) view.findViewById(R.id.tv_valid_date);
            viewHolder.banner = (ImageView) view.findViewById(R.id.iv_banner);
            viewHolder.saveButton = (Button) view.findViewById(R.id.btn_save);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) view.getTag();
        }
        Coupons coupon = fragment.coupons.get(i);

        viewHolder.title.setText(coupon.getTitle());
        viewHolder.subtitle.setText(coupon.getSubtitle());
        viewHolder.validDate.setVisibility(View.GONE);


        // Each branch below sets the button's color, text, icon and enabled state, because a
        // recycled row may still show another coupon's state.
        viewHolder.saveButton.setVisibility(View.VISIBLE);
        if (coupon.isSaved()) {
            viewHolder.saveButton.setTextColor(fragment.getResources().getColor(R.color.lightx1_5_grey));
            viewHolder.saveButton.setText(R.string.KW_SAVE_COUPON_SAVED);
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.btn_bookmark_coupon_off);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 42 by
            // 42 before it is attached.
            drawable.setBounds(0, 0, 42, 42);
            viewHolder.saveButton.setCompoundDrawables(drawable, null, null, null);
            viewHolder.saveButton.setEnabled(false);
        } else {
            viewHolder.saveButton.setTextColor(fragment.getResources().getColor(R.color.themeColor));
            viewHolder.saveButton.setText(R.string.KW_SAVE_COUPON);
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.btn_bookmark_coupon_on);
            drawable.setBounds(0, 0, 42, 42);
            viewHolder.saveButton.setCompoundDrawables(drawable, null, null, null);
            viewHolder.saveButton.setEnabled(true);
            viewHolder.saveButton.setOnClickListener(new SaveCouponClickListener(this, coupon));
        }
        ImageLoader.getInstance().displayImage(coupon.getImageUrl(), viewHolder.banner, imageOptions);
        return view;
    }
}
