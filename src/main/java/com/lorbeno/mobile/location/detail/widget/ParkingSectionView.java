/*
 * Lists parking fee groups and parking offers, rebuilding both lists on each bind call and
 * reporting a tapped offer to a ParkingOfferListener. onFinishInflate inflates the layout and
 * finds the fee holder, offer holder and divider line, and bind needs those in place. Each fee
 * group becomes a ParkingFeeView. Each offer becomes a ParkingOfferView whose click reaches this
 * view's onClick, which hands that view's stored offer to the listener. There is no create factory
 * here, so onFinishInflate runs only when the framework inflates this view from a layout.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingFee;
import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingOffer;

import java.util.List;

public class ParkingSectionView extends LinearLayout implements View.OnClickListener {
    LinearLayout feesHolder;
    LinearLayout offersHolder;
    /**
     * Divider shown above the offers; it is shown or hidden together with offersHolder.
     */
    View line;
    /**
     * May stay null, in which case offer taps are ignored.
     */
    private ParkingOfferListener listener;

    public ParkingSectionView(Context context) {
        super(context);
    }

    public ParkingSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_parking, this);
        feesHolder = (LinearLayout)findViewById(R.id.fees);
        offersHolder = (LinearLayout)findViewById(R.id.offers_holder);
        line = findViewById(R.id.line);
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ParkingOfferListener getListener() {
        return listener;
    }

    public void setListener(ParkingOfferListener listener) {
        this.listener = listener;
    }

    /**
     * Either list may be null or empty. A null or empty offer list hides the divider
     * line and the offer holder.
     */
    public void bind(List<ParkingFee> parkingFees, List<ParkingOffer> parkingOffers) {
        Context context = getContext();
        // Both holders are cleared on each bind so rows from an earlier call don't stay.
        feesHolder.removeAllViews();
        if (parkingFees != null)
        for (ParkingFee parkingFee : parkingFees) {
            final ParkingFeeView view = ParkingFeeView.create(context);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // ParkingFeeView.bind loops over the fee list, so getFees() must not return null.
            view.bind(parkingFee.getName(), parkingFee.getFees());
            feesHolder.addView(view, layoutParams);
        }

        offersHolder.removeAllViews();
        if (parkingOffers != null && parkingOffers.size() != 0) {
            line.setVisibility(View.VISIBLE);
            offersHolder.setVisibility(View.VISIBLE);
            for (ParkingOffer parkingOffer : parkingOffers) {
                final ParkingOfferView view = ParkingOfferView.create(context);
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                view.setOffer(parkingOffer);
                // This section is the click listener for every offer row, and onClick gets the
                // tapped row as its view.
                view.setOnClickListener(this);
                offersHolder.addView(view, layoutParams);
            }
        }
        else {
            line.setVisibility(View.GONE);
            offersHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // bind registers this section as click listener on ParkingOfferView rows only, so the
            // cast holds for the clicks it sets up.
            final ParkingOfferView parkingOfferView = (ParkingOfferView)view;
            listener.onOfferSelected(parkingOfferView.getOffer());
        }
    }
}
