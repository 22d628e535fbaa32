/*
 * Kinds of location detail section that a SectionSelectListener can report as selected.
 */
package com.lorbeno.mobile.location.detail.widget;

public enum SectionType {
    Shops,
    CustomerServices,
    Facilities,
    Parking
}
