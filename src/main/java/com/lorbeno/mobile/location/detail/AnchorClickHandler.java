/*
 * Scrolls the location detail page to the section picked in either anchor bar, mapping each
 * SectionType to the matching section view of LocationDetailFragment.
 */
package com.lorbeno.mobile.location.detail;

import android.view.View;

import com.lorbeno.mobile.location.detail.widget.SectionSelectListener;
import com.lorbeno.mobile.location.detail.widget.SectionType;

class AnchorClickHandler implements SectionSelectListener {

    final LocationDetailFragment fragment;

    AnchorClickHandler(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSectionSelected(SectionType type) {
        // Stays null for a type without a case below, and then no scroll happens.
        View section = null;

        switch (type) {

            case Shops: {
                section = fragment.shopsSection;
                break;
            }
            case CustomerServices: {
                section = fragment.customerServicesSection;
                break;
            }
            case Facilities: {
                section = fragment.facilitiesSection;
                break;
            }
            case Parking: {
                section = fragment.parkingSection;
                break;
            }
            default:
                break;
        }
        if (section != null) {
            // Subtracts the anchor bar height so that the section lands just below the bar instead
            // of under it. For example, a section top of 1200 px and a 100 px bar scroll the page
            // to 1100.
            fragment.scrollView.smoothScrollTo(0, section.getTop() - fragment.cellAnchors.getHeight());
        }
    }
}
