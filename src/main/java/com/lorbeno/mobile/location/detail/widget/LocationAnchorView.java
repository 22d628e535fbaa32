/*
 * Row of four anchor buttons that reports which section of the location detail screen was picked.
 * onFinishInflate inflates the buttons, and onSizeChanged makes this view their click listener.
 * onClick maps the tapped button to a SectionType and passes it to the SectionSelectListener set
 * through setOnAnchorClickListener. Taps before the first layout, or while no listener is set, do
 * nothing.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorbeno.mobile.R;

public class LocationAnchorView extends LinearLayout implements View.OnClickListener {
    Button shopsAnchor;
    Button customerServicesAnchor;
    Button facilitiesAnchor;
    Button parkingAnchor;
    private SectionSelectListener anchorClickListener;

    public LocationAnchorView(Context context) {
        super(context);
    }

    public LocationAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Still overrides View.onFinishInflate: Java lets an override widen protected access to
     * public.
     */
    public void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_anchors, this);
        shopsAnchor = (Button) findViewById(R.id.shops_anchor);
        customerServicesAnchor = (Button) findViewById(R.id.customer_services_anchor);
        facilitiesAnchor = (Button) findViewById(R.id.facilities_anchor);
        parkingAnchor = (Button) findViewById(R.id.parking_anchor);

        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on each size change; setting the same listener again simply replaces it.
        super.onSizeChanged(w, h, oldw, oldh);
        shopsAnchor.setOnClickListener(this);
        customerServicesAnchor.setOnClickListener(this);
        facilitiesAnchor.setOnClickListener(this);
        parkingAnchor.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (anchorClickListener != null) {
            // Buttons are matched by identity. Any other view falls back to Shops.
            SectionType sectionType = SectionType.Shops;

            if (v == shopsAnchor) {
                sectionType = SectionType.Shops;
            } else if (v == customerServicesAnchor) {
                sectionType = SectionType.CustomerServices;
            } else if (v == facilitiesAnchor) {
                sectionType = SectionType.Facilities;
            } else if (v == parkingAnchor) {
                sectionType = SectionType.Parking;
            }
            anchorClickListener.onSectionSelected(sectionType);
        }
    }

    /**
     * Passing null stops further callbacks.
     */
    public void setOnAnchorClickListener(SectionSelectListener listener) {
        anchorClickListener = listener;
    }

    public SectionSelectListener getOnAnchorClickListener() {
        return anchorClickListener;
    }
}
