/*
 * Customer-service block on the location detail screen, showing a POS number, a telephone number
 * and a collapsible services text. bind fills in or hides each row. The expanded flag is applied
 * by updateExpanded, which shows or hides the text and turns the arrow. Click listeners and the
 * current expanded state are applied in onSizeChanged, so taps have no effect before the first
 * layout. Each toggle goes through setExpand, which also sends an analytics event with the user id
 * and locationId.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

import widget.TitleDescView;

public class CustomerServicesSectionView extends LinearLayout implements View.OnClickListener {

    TextView titleView;
    TitleDescView posView;
    TitleDescView telView;
    TextView servicesTextView;
    ImageView arrowView;
    View servicesView;

    /**
     * Used only in the analytics event sent by setExpand; it is 0 if setLocationId was never
     * called.
     */
    int locationId;
    boolean expanded = false;
    String telephone;

    CustomerServiceListener listener;

    /**
     * Holds this view and is attached to telView in onSizeChanged.
     */
    View.OnClickListener clickListener = new CustomerServicesClickListener(this);


    public CustomerServicesSectionView(Context context) {
        super(context);
    }

    public CustomerServicesSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerServicesSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs on every size change. It calls updateExpanded rather than setExpand, so re-applying the
     * state after a layout change does not send an analytics event.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        telView.setOnClickListener(clickListener);
        servicesView.setOnClickListener(this);
        updateExpanded(expanded);
    }

    private void updateExpanded(boolean expanded) {
        this.expanded = expanded;

        if (expanded) {
            servicesTextView.setVisibility(View.VISIBLE);
            // Expanded and collapsed arrows differ by 180 degrees: -90 when open, 90 when closed.
            arrowView.setRotation(-90f);
        } else {
            servicesTextView.setVisibility(View.GONE);
            arrowView.setRotation(90f);
        }
    }

    /**
     * Each row is hidden when its value is null or "". The telephone is stored even when it is
     * empty.
     */
    public void bind(String posNumber, String tel, String services) {
        this.telephone = tel;


        Context context = getContext();

        if (org.apache.commons.lang3.StringUtils.isEmpty(posNumber)) {
            posView.setVisibility(View.GONE);
        } else {
            posView.setVisibility(View.VISIBLE);
            posView.setTitleDesc(context.getString(R.string.KW_CUSTOMER_SERVICE_CENTER_POS), posNumber);
        }

        if (org.apache.commons.lang3.StringUtils.isEmpty(tel)) {
            telView.setVisibility(View.GONE);
        } else {
            telView.setVisibility(View.VISIBLE);
            telView.setTitleDesc(context.getString(R.string.KW_CUSTOMER_SERVICE_TEL), tel);
            telView.setDescTextColor(getContext().getResources().getColor(R.color.themeColor));
        }

        if (org.apache.commons.lang3.StringUtils.isEmpty(services)) {
            servicesView.setVisibility(View.GONE);
        } else {
            servicesView.setVisibility(View.VISIBLE);
            servicesTextView.setText(services);
        }
    }

    /**
     * Each tap flips the expanded state and is tracked through setExpand.
     */
    public void onClick(View v) {
        setExpand(!expanded);
    }

    @Override
    protected void onFinishInflate() {
        // Inflates the layout into this view. The fields assigned here must exist before bind or
        // onSizeChanged runs.
        inflate(getContext(), R.layout.cell_location_detail_services_info, this);
        titleView = (TextView) this.findViewById(R.id.title);
        posView = (TitleDescView) findViewById(R.id.cs_pos);
        telView = (TitleDescView) findViewById(R.id.cs_tel);
        servicesView = findViewById(R.id.cs_services);
        servicesTextView = (TextView) findViewById(R.id.tv_cs_services);
        arrowView = (ImageView) findViewById(R.id.arrow);
        super.onFinishInflate();
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Every call sends the analytics event, whether it comes from a tap or from other code.
     */
    public void setExpand(boolean expand) {
        updateExpanded(expand);
        HashMap<String, String> map = new HashMap();
        map.put("user_id", ApiClient.getInstance(getContext()).getUserSession().getUserId() + "");
        map.put("loc_id", locationId + "");
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Service", map);
    }

    public void setListener(CustomerServiceListener listener) {
        this.listener = listener;
    }

    public CustomerServiceListener getListener() {
        return listener;
    }
}
