/*
 * Shows eight shop category buttons and a view-all button, enables or dims categories by id, and
 * reports taps to a ShopsListener. onFinishInflate inflates the layout and looks up the buttons.
 * onSizeChanged then gives each category button an Integer tag from 1 to 8 and makes this view its
 * click listener. setup finds buttons by those tags, so it works only after a size change has set
 * them. onClick tells a category button from the untagged view-all button by whether the view has
 * a tag.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.R;

import java.util.List;

public class ShopsSectionView extends LinearLayout implements View.OnClickListener {
    /**
     * Category buttons; each gets a fixed tag in onSizeChanged, fashionButton 1 through
     * othersButton 8.
     */
    Button fashionButton;
    Button diningButton;
    Button healthBeautyButton;
    Button paternityButton;
    Button homeButton;
    Button entertainmentButton;
    Button educationButton;
    Button othersButton;
    /**
     * The only button left untagged, which is how onClick recognizes it.
     */
    Button viewAllButton;

    /**
     * May stay null, in which case every tap is ignored.
     */
    private ShopsListener listener;

    public ShopsSectionView(Context context) {
        super(context);
    }

    public ShopsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopsSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopsListener getListener() {
        return listener;
    }

    public void setListener(ShopsListener listener) {
        this.listener = listener;
    }

    /**
     * Must run after onSizeChanged has tagged the buttons. Every id of disabledShopIds must match a
     * tag from 1 to 8, or findViewWithTag finds nothing and the call throws.
     */
    public void setup(List<Integer> activeShopsIds) {
        // Dim and disable every category first, then re-enable the given ones
        for (int tag : AppConfig.disabledShopIds) {
            // findViewWithTag compares with equals, so the int autoboxes to an Integer and matches
            // the Integer tag set in onSizeChanged.
            Button button = (Button) findViewWithTag(tag);
            button.setAlpha(0.5f);
            button.setEnabled(false);
        }
        // This loop runs after the dimming loop, so an id in both lists ends up enabled. For
        // example, with 3 in both, button 3 is dimmed and then restored to full alpha.
        for (Integer tag : activeShopsIds) {
            Button button = (Button) findViewWithTag(tag);
            if (button == null) continue; // a category outside 1..8 has no button
            button.setAlpha(1.0f);
            button.setEnabled(true);
        }
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated into this view; the buttons are only looked up here, and tags and
        // click handlers wait for onSizeChanged.
        inflate(getContext(), R.layout.cell_location_detail_shops, this);
        fashionButton = (Button)findViewById(R.id.fashion);
        diningButton = (Button)findViewById(R.id.dining);
        healthBeautyButton = (Button)findViewById(R.id.health_beauty);
        paternityButton = (Button)findViewById(R.id.paternity);
        homeButton = (Button)findViewById(R.id.home);
        entertainmentButton = (Button)findViewById(R.id.entertaiment);
        educationButton = (Button)findViewById(R.id.education);
        othersButton = (Button)findViewById(R.id.others);
        viewAllButton = (Button)findViewById(R.id.btn_view_all);
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs after the view is measured, so before the first layout the buttons
        // have no tags and no click handling. Later size changes just assign the same values
        // again.
        fashionButton.setTag(1);
        fashionButton.setOnClickListener(this);

        diningButton.setTag(2);
        diningButton.setOnClickListener(this);

        healthBeautyButton.setTag(3);
        healthBeautyButton.setOnClickListener(this);

        paternityButton.setTag(4);
        paternityButton.setOnClickListener(this);

        homeButton.setTag(5);
        homeButton.setOnClickListener(this);

        entertainmentButton.setTag(6);
        entertainmentButton.setOnClickListener(this);

        educationButton.setTag(7);
        educationButton.setOnClickListener(this);

        othersButton.setTag(8);
        othersButton.setOnClickListener(this);

        // viewAllButton gets the click listener but no tag, which onClick relies on.
        viewAllButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // A tagged view is a category button. The untagged view-all button falls through to
            // onViewAllClicked.
            if (view.getTag() != null) {
                // The cast relies on onSizeChanged having stored Integer tags; the value, from 1
                // to 8, is passed unchanged as the shop type.
                Integer shopType = (Integer) view.getTag();
                listener.onShopSelected(shopType);
            }
            else {
                listener.onViewAllClicked();
            }
        }
    }
}
