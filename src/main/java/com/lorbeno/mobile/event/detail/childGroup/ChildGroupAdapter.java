/*
 * Supplies a sectioned list to a HeaderListView in which each section is one EventGroup from the
 * owning fragment's eventGroups and each row is one event of that group. It keeps no copy of the
 * data and reads the fragment's list on every call, so replacing that list changes what the next
 * layout pass shows. Header and row views are built once through their static create methods and
 * reused when the list hands back a convertView. A row tap opens ChildGroupDetailFragment with the
 * event id, then sends one of two analytics events depending on the fragment's campaignId and
 * embedded flag.
 */
package com.lorbeno.mobile.event.detail.childGroup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.applidium.headerlistview.SectionAdapter;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventGroup;
import com.lorbeno.mobile.core.datamodel.eventDetail.Event_;
import com.lorbeno.mobile.event.detail.childGroup.detail.ChildGroupDetailFragment;
import com.lorbeno.mobile.event.detail.childGroup.widget.ChildGroupHeaderView;
import com.lorbeno.mobile.event.detail.childGroup.widget.ChildGroupItemView;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

import java.util.HashMap;

class ChildGroupAdapter extends SectionAdapter {

    final ChildGroupListFragment fragment;

    ChildGroupAdapter(ChildGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int numberOfSections() {
        // A null list means no data has arrived yet, so the list draws zero sections instead of
        // failing.
        return fragment.eventGroups != null ? fragment.eventGroups.size() : 0;
    }

    @Override
    public int numberOfRows(int sectionIndex) {
        EventGroup group = getEventGroup(sectionIndex);
        // A section whose group is missing or has a null event list counts as empty, so it shows
        // only its header.
        return group == null || group.getEvents() == null ? 0 : group.getEvents().size();
    }

    @Override
    public Object getRowItem(int section, int row) {
        return getEvent(section, row);
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        super.onRowItemClick(parent, view, section, row, id);
        Event_ event = getEvent(section, row);
        Bundle args = new Bundle();
        // DetailArgsMap reads this "id" key to build the detail request, so the key name must
        // match on both sides.
        args.putInt("id", event.getId());
        // The embedded flag is set only when the fragment fetched recommendations itself; in that
        // mode the detail replaces the R.id.fl_content container, otherwise showFragment is used.
        if (fragment.embedded) {
            fragment.openFragment(R.id.fl_content, ChildGroupDetailFragment.class, args);
        } else {
            fragment.showFragment(ChildGroupDetailFragment.class, args);
        }

        // A campaignId of 0 means setCampaignId was never given a campaign; then a tap is tracked
        // only in embedded mode with zone data present, while any other id is always tracked with
        // it as event_id.
        if (fragment.campaignId == 0) {
            if (fragment.embedded && SeldeliaManager.getInstance().getZoneData() != null) {
                HashMap<String, String> params = new HashMap<>();
                // String concatenation turns the numeric user id into the text value the analytics
                // map requires.
                String userId = "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId();
                params.put("user_id", userId);
                String zoneId = "" + SeldeliaManager.getInstance().getZoneData().getId();
                params.put("zone_id", zoneId);
                AnalyticsTracker.getInstance().trackEvent("Seminar list_Tap Seminar Recom", params);
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            String userId = "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId();
            params.put("user_id", userId);
            String eventId = "" + fragment.campaignId;
            params.put("event_id", eventId);
            AnalyticsTracker.getInstance().trackEvent("Event Camapaign List_Tap Event Campaign detalis", params);
        }
    }

    @Override
    public boolean hasSectionHeaderView(int sectionIndex) {
        return true;
    }

    @Override
    public View getRowView(int sectionIndex, int rowIndex, View convertView, ViewGroup parent) {
        Event_ event = getEvent(sectionIndex, rowIndex);
        ChildGroupItemView view;
        if (convertView == null) {
            view = ChildGroupItemView.create(parent.getContext());
        } else {
            view = (ChildGroupItemView) convertView;
        }
        view.bind(event.getSubtitle(), event.getName());
        return view;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parentView) {
        EventGroup eventGroup = getEventGroup(sectionIndex);
        ChildGroupHeaderView view;
        if (convertView == null) {
            view = ChildGroupHeaderView.create(parentView.getContext());
        } else {
            view = (ChildGroupHeaderView) convertView;
        }
        view.setup(eventGroup.getName());
        return view;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public Object getSectionHeaderItem(int sectionIndex) {
        return getEventGroup(sectionIndex);
    }

    @Override
    public int getSectionHeaderItemViewType(int sectionIndex) {
        return 0;
    }

    public EventGroup getEventGroup(int section) {
        // An out-of-range section index returns null instead of throwing; numberOfRows relies on
        // this to report an empty section.
        if (section < 0 || section >= fragment.eventGroups.size()) {
            return null;
        }
        return fragment.eventGroups.get(section);
    }

    public Event_ getEvent(int section, int row) {
        EventGroup eventGroup = getEventGroup(section);
        // Rows are cast to Event_ here, which is why getRowItem, getRowView and the click handler
        // all work with Event_.
        return (Event_) eventGroup.getEvents().get(row);
    }
}
