/*
 * Shows the detail of one event. initViews finds the banner and description views, then requests
 * the event endpoint using the id from the fragment arguments. DetailCallback stores the response
 * in eventDetail and calls bindEvent, which fills the title, banner and description. bindEvent
 * therefore needs both the views from initViews and a non-null eventDetail, an order the callback
 * provides.
 */
package com.lorbeno.mobile.event.detail.childGroup.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiEndpoints;
import com.lorbeno.mobile.core.datamodel.eventDetail.Event;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventDetail;
import com.lorbeno.mobile.keeweeflow.SeldeliaFlowActivity;
import com.lorbeno.mobile.widget.BannerView;

import org.apache.commons.lang3.StringUtils;

public class ChildGroupDetailFragment extends BaseFragment {

    BannerView bannerView;
    TextView descriptionView;
    EventDetail eventDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_group_detail;
    }

    @Override
    protected void initViews(View view) {
        bannerView = (BannerView) view.findViewById(R.id.banner);
        descriptionView = (TextView) view.findViewById(R.id.desc);
        Bundle args = getArguments();
        // The arguments carry the "id" put in by ChildGroupAdapter, and DetailArgsMap turns it
        // into the request parameters.
        requestTask = getDataManager().request(ApiEndpoints.event, new DetailArgsMap(this, args), EventDetail.class, new DetailCallback(this));
    }

    /**
     * Called from DetailCallback.onSuccess once eventDetail has been assigned.
     */
    final void bindEvent() {
        Event event = eventDetail.getEvent();
        // The title goes to the base fragment's title view under MainActivity and to the
        // activity's tv_title under SeldeliaFlowActivity; under any other host no title is set.
        if (getActivity() instanceof MainActivity) {
            getTitleView().setText(event.getName());
        } else if (getActivity() instanceof SeldeliaFlowActivity) {
            ((TextView)getActivity().findViewById(R.id.tv_title)).setText(event.getName());
        }
        // When StringUtils.isEmpty holds for the image URL, the banner shows without an image. The URL is still
        // passed to setBannerContent.
        if (StringUtils.isEmpty(event.getImageUrl())) {
            bannerView.setShowBannerImage(false);
        } else {
            bannerView.setShowBannerImage(true);
        }
        bannerView.setBannerContent(event.getName(), event.getSubtitle(), event.getImageUrl());

        // When StringUtils.isEmpty holds for the description, the view is GONE and takes no space.
        if (StringUtils.isEmpty(event.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(event.getDescription());
        }
    }
}
