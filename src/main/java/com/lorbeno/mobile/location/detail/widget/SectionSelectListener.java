/*
 * Callback interface that reports which SectionType a user selected.
 */
package com.lorbeno.mobile.location.detail.widget;

public interface SectionSelectListener {
    void onSectionSelected(SectionType sectionType);
}
