/*
 * Fills the child group list opened from the seminar link with the current event's id and its
 * child event groups.
 */
package com.lorbeno.mobile.event.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.event.detail.childGroup.ChildGroupListFragment;

class ChildGroupCallback implements FragmentReadyCallback {
    final SeminarClickListener seminarClick;

    ChildGroupCallback(SeminarClickListener seminarClick) {
        this.seminarClick = seminarClick;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // The event is read from the detail fragment when the list fragment is ready, not when the
        // link was tapped, so it reflects the latest loaded detail.
        ChildGroupListFragment childGroupFragment = (ChildGroupListFragment) fragment;
        // intValue narrows the event id to the int the list fragment takes.
        childGroupFragment.setCampaignId(seminarClick.fragment.eventDetail.getEvent().getId().intValue());
        childGroupFragment.setEventGroups(seminarClick.fragment.eventDetail.getEvent().getChildEventGroup().getEventGroups());
    }
}
