package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingOffer;

/**
 * Shows one parking offer's title and keeps the offer so a click handler can read it back. create
 * builds the view in code and runs onFinishInflate to inflate the layout and find the text view.
 * setOffer must come after that step, because it writes into that text view.
 */
public class ParkingOfferView extends LinearLayout {
    private ParkingOffer offer;
    TextView offerTextView;

    public ParkingOfferView(Context context) {
        super(context);
    }

    public ParkingOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingOfferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A view built with new is not inflated from XML, so onFinishInflate is called by hand to
     * build the children.
     */
    public static ParkingOfferView create(Context context) {
        ParkingOfferView view = new ParkingOfferView(context);
        view.onFinishInflate();
        return view;
    }

    public ParkingOffer getOffer() {
        return offer;
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_parking_offer, this);
        offerTextView = (TextView)findViewById(R.id.parking_offer);
        super.onFinishInflate();
    }

    /**
     * The offer must not be null, since its title is read at once. The same object is later
     * returned by getOffer.
     */
    public void setOffer(ParkingOffer offer) {
        this.offer = offer;

        offerTextView.setText(offer.getTitle());
    }
}
