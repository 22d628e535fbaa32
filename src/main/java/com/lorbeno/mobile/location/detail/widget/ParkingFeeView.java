/*
 * Shows an optional title above one row per fee, each row a TitleDescView with the fee's title and
 * content. create builds the view in code, and onFinishInflate inflates the layout and finds the
 * title and holder views. bind needs that step done first, then clears and refills the holder, so
 * it can be called again for new data.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.Fee;

import java.util.List;

import widget.TitleDescView;

public class ParkingFeeView extends LinearLayout {
    TextView titleView;
    LinearLayout feesHolder;

    public ParkingFeeView(Context context) {
        super(context);
    }

    public ParkingFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingFeeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A view built with new is not inflated from XML, so the framework never calls
     * onFinishInflate; calling it here inflates the layout and looks up the child views.
     */
    public static ParkingFeeView create(Context context) {
        ParkingFeeView view = new ParkingFeeView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_parking_fee, this);
        titleView = (TextView)findViewById(R.id.title);
        feesHolder = (LinearLayout)findViewById(R.id.fees_holder);
        super.onFinishInflate();
    }

    public void bind(String title, List<Fee> fees) {
        // A null or empty title hides the title view, so no blank gap is left above the fees.
        if (org.apache.commons.lang3.StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        else {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
        // Clearing first keeps rows from a previous bind from piling up.
        feesHolder.removeAllViews();
        // fees must not be null; the for-each loop throws NullPointerException on a null list,
        // while an empty list just leaves the holder empty.
        for (final Fee fee : fees) {
            TitleDescView feeView = TitleDescView.create(getContext());
            feeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            feeView.setTitleDescWithLine(fee.getTitle(), fee.getContent(), false);
            // Each fee title is drawn in the desc_text_color resource instead of the row's default
            // title color.
            feeView.setTitleTextColor(getResources().getColor(R.color.desc_text_color));
            feesHolder.addView(feeView);
        }
    }
}
