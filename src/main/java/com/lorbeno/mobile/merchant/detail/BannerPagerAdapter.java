/*
 * Pages the merchant's banners in a ViewPager. Each page is inflated on demand, loads its banner
 * image through the shared ImageLoader and gets a BannerClickListener bound to its position. All
 * banner data is read live from the owning MerchantDetailFragment, so the page count follows
 * whatever banner list the merchant holds when the pager asks.
 */
package com.lorbeno.mobile.merchant.detail;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.merchants.Banner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

class BannerPagerAdapter extends PagerAdapter {
    /**
     * Views created so far, keyed by page position; destroyItem does not remove entries from this
     * map.
     */
    HashMap<Integer, View> viewsByPosition = new HashMap<>();

    final MerchantDetailFragment fragment;

    public BannerPagerAdapter(MerchantDetailFragment paramMerchantDetailFragment) {
        this.fragment = paramMerchantDetailFragment;
    }

    @Override
    public int getCount() {
        // A missing merchant or missing banner list counts as zero pages.
        int i = 0;
        if ((this.fragment.merchant != null) && (this.fragment.merchant.getBanners() != null)) {
            i = this.fragment.merchant.getBanners().size();
        }
        // A single banner needs no page indicator
        if (i == 1) {
            // This runs every time the pager asks for the count, so the indicator is hidden as
            // soon as the data holds exactly one banner.
            this.fragment.pageIndicator.setVisibility(View.GONE);
        }
        return i;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.fragment.getActivity());
        View localView = localLayoutInflater.inflate(R.layout.cell_image, paramViewGroup, false);
        this.viewsByPosition.put(Integer.valueOf(paramInt), localView);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.iv_banner);
        // The list is indexed directly, so the pager must request only positions below getCount().
        String str = ((Banner) this.fragment.merchant.getBanners().get(paramInt)).getImage_url();
        ImageLoader localImageLoader = ImageLoader.getInstance();
        localImageLoader.displayImage(str, localImageView);
        localImageView.setOnClickListener(new BannerClickListener(this,paramInt));

        paramViewGroup.addView(localView);
        return localView;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // instantiateItem returns the page view itself as the page object, so an identity check is
        // enough.
        return paramView == paramObject;
    }
}
