/*
 * Row view for one facility, showing an icon, a type label, a name and an arrow, and keeping the
 * Facility it was bound to. create builds a row in code and runs the inflation step by hand. bind
 * picks label and icon from the facility type id and falls back to the shop number when the name
 * is empty. It shows the arrow only for a positive shop id.
 */
package com.lorbeno.mobile.location.detail.facility.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.facilities.Facility;

import org.apache.commons.lang3.StringUtils;

public class FacilityItemView extends LinearLayout implements AppConfig {



    public FacilityItemView(Context context) {
        super(context);
    }

    public FacilityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacilityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A view built with new gets no onFinishInflate call from the framework, so create calls it
     * directly; without it the child fields stay null and bind throws.
     */
    public static FacilityItemView create(Context context) {
        FacilityItemView view = new FacilityItemView(context);
        view.onFinishInflate();
        return view;
    }


    ImageView iconView;
    TextView typeView;
    TextView nameView;

    @Override
    protected void onFinishInflate() {

        // The cell layout is inflated into this view itself, so the findViewById calls below
        // search its children.
        inflate(getContext(), R.layout.cell_facilities_item, this);
        iconView = (ImageView) findViewById(R.id.facility_icon);
        typeView = (TextView) findViewById(R.id.facility_type);
        nameView = (TextView) findViewById(R.id.facility_name);
        arrowView = (ImageView) findViewById(R.id.arrow);

        super.onFinishInflate();
    }

    Facility facility;

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public void setup(Facility f) {
        bind(f, true);
    }

    ImageView arrowView;

    /**
     * A true flag shows the icon and type label; false hides them with GONE so they take no space.
     * Grouped rows after the first pass false.
     */
    public void bind(Facility f, boolean hideHeader) {
        if(hideHeader) {
            iconView.setVisibility(View.VISIBLE);
            typeView.setVisibility(View.VISIBLE);
        }
        else {
            iconView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
        }
        facility = f;
        int typeResId = 0;
        int iconResId = 0;
        // Ids 1 to 7 each pick a string and a grey icon; any other id leaves both resource ids at
        // 0.
        switch (f.getFacilityTypeId()) {
            case 3:
                typeResId = R.string.KW_FACILIITY_BADY;
                iconResId = R.drawable.icon_facility_baby_grey;
                break;
            case 4:
                typeResId = R.string.KW_FACILIITY_BOWLING_ALLEY;
                iconResId = R.drawable.icon_facility_bowling_grey;
                break;
            case 5:
                typeResId = R.string.KW_FACILIITY_CINEMA;
                iconResId = R.drawable.icon_facility_cinema_grey;
                break;
            case 2:
                typeResId = R.string.KW_FACILIITY_DISABILITY;
                iconResId = R.drawable.icon_facility_disable_grey;
                break;
            case 7:
                typeResId = R.string.KW_FACILIITY_ICE_SKATING;
                iconResId = R.drawable.icon_facility_iceskating_grey;
                break;
            case 6:
                typeResId = R.string.KW_FACILIITY_KARAOKE;
                iconResId = R.drawable.icon_facility_karaoke_grey;
                break;
            case 1:
                typeResId = R.string.KW_FACILIITY_PARKING;
                iconResId = R.drawable.icon_facility_parking_grey;
                break;
        }


        iconView.setImageResource(iconResId);
        // With no matched type the label is cleared rather than keeping text from an earlier bind.
        if(typeResId != 0) {
            typeView.setText(typeResId);
        }
        else {
            typeView.setText("");
        }

        // StringUtils.isEmpty is true for both null and "", so either falls back to the shop
        // number.
        if(StringUtils.isEmpty(f.getName())) {
            nameView.setText(f.getShopNumber());
        }
        else {
            nameView.setText(f.getName());
        }
        // INVISIBLE keeps the arrow's space, so names line up whether or not the row opens a shop.
        if(f.getShopId() <= 0) {
            arrowView.setVisibility(View.INVISIBLE);
        }
        else {
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    public Facility getFacility() {
        return facility;
    }
}
