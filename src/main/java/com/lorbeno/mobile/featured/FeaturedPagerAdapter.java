/*
 * Builds one card view per featured item for the pager, reading the list and card size from
 * FeaturedListFragment. Each card loads its image with a type-based placeholder and is sized to
 * itemWidth and itemHeight. It is also tagged with its position and given the shared click
 * listener. The inflated view itself is the page key, matched by identity and removed in
 * destroyItem.
 */
package com.lorbeno.mobile.featured;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.helper.AppHelper;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.ViewUtils;
import com.lorbeno.mobile.core.datamodel.FeaturedList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedAutoScaleImageView;

class FeaturedPagerAdapter extends PagerAdapter {

    final FeaturedListFragment owner;
    /**
     * Overwritten on every instantiateItem call, so it holds only the last card's placeholder.
     */
    int placeholderRes = R.drawable.icon_event_placeholder_h140;

    public FeaturedPagerAdapter(FeaturedListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list, before the request succeeds, counts as zero pages.
        return owner.featuredLists != null ? owner.featuredLists.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.cell_featured_item, container, false);

        RoundedAutoScaleImageView artworkImageView = (RoundedAutoScaleImageView) view.findViewById(R.id.iv_banner);
        artworkImageView.setOval(true);

        FeaturedList currentItem = owner.featuredLists.get(position);

        // Location items (type 1) get the location placeholder; every other type uses the event
        // placeholder.
        if(currentItem.getFeaturedType() == 2) {
            placeholderRes = R.drawable.icon_event_placeholder_h140;
        } else if(currentItem.getFeaturedType() == 1) {
            placeholderRes = R.drawable.icon_location_placeholder_h140;
        } else {
            placeholderRes = R.drawable.icon_event_placeholder_h140;
        }

        // The placeholder shows while loading, on failure and for an empty URL, and images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(placeholderRes).build();

        ImageLoader.getInstance().displayImage(
                owner.featuredLists.get(position).getImageUrl(),
                artworkImageView,
                options);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) artworkImageView.getLayoutParams();
        // The sizes are in dp and are converted to pixels. initViews sets them through
        // updatePageSizing before any pager is bound.
        layoutParams.width = AppHelper.dpToPx(owner.itemWidth);
        layoutParams.height = AppHelper.dpToPx(owner.itemHeight);
        artworkImageView.setLayoutParams(layoutParams);
        // FeaturedItemClickListener reads this tag to find the tapped item.
        view.setTag(position);
        view.setOnClickListener(owner.itemClickListener);
        ViewUtils.setClickEffect(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
