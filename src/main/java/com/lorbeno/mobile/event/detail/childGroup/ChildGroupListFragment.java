/*
 * Hosts the sectioned event-group list in one of two modes. If setEventGroups runs before the view
 * is built, an adapter already exists and initViews attaches it immediately. Otherwise initViews
 * marks the fragment embedded and requests recommended events, and RecommendCallback later fills
 * eventGroups and attaches a new adapter. onResume sets the recommendation title through whichever
 * title view the host activity type provides.
 */
package com.lorbeno.mobile.event.detail.childGroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applidium.headerlistview.HeaderListView;
import com.applidium.headerlistview.SectionAdapter;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventGroup;
import com.lorbeno.mobile.core.datamodel.eventRecommended.EventRecommender;
import com.lorbeno.mobile.keeweeflow.SeldeliaFlowActivity;

import java.util.List;

public class ChildGroupListFragment extends BaseFragment {

    HeaderListView listView;
    SectionAdapter adapter;
    List<EventGroup> eventGroups;
    /**
     * Zero means no campaign; ChildGroupAdapter picks its analytics event from this value.
     */
    int campaignId = 0;
    /**
     * Becomes true only on the self-loading path in initViews, and ChildGroupAdapter then opens
     * details into R.id.fl_content.
     */
    boolean embedded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_group;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    protected void initViews(View view) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The list is built in code and appended to the fragment's root, so the layout's root view
        // must be a ViewGroup or the cast below fails.
        listView = new HeaderListView(view.getContext());
        ViewGroup group = (ViewGroup) view;
        group.addView(listView, layoutParams);

        // Without preset groups, the recommended events are loaded from the server
        if (adapter == null) {
            embedded = true;
            // The task handle is stored in requestTask so the base fragment keeps a reference to
            // the pending request; RecommendCallback receives this fragment to write results into.
            requestTask = getDataManager().request(ApiClient.recommendedEvents, null, EventRecommender.class, new RecommendCallback(this));
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Must be called before initViews for the adapter to be attached there, because this only
     * creates the adapter and never calls setAdapter.
     */
    public void setEventGroups(List<EventGroup> eventGroups) {
        this.eventGroups = eventGroups;
        adapter = new ChildGroupAdapter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            getTitleView().setText(R.string.KW_RECOMMENDATION_TITLE);
        } else if (getActivity() instanceof SeldeliaFlowActivity) {
            ((TextView)getActivity().findViewById(R.id.tv_title)).setText(R.string.KW_RECOMMENDATION_TITLE);
        }
    }
}
