/*
 * Row view for one shop in the list. It inflates cell_shop_cat_item into itself and shows the
 * shop's name and shop number.
 */
package com.lorbeno.mobile.location.detail.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;

public class ShopCategoryItemView extends LinearLayout {
    TextView titleView;
    TextView numberView;

    public ShopCategoryItemView(Context context) {
        super(context);
    }

    public ShopCategoryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShopCategoryItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here by hand.
     * Without that call, titleView and numberView would stay null and setup would throw.
     */
    public static ShopCategoryItemView create(Context context) {
        ShopCategoryItemView view = new ShopCategoryItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    protected void onFinishInflate() {
        // When the view comes from XML, the framework calls this method; otherwise create calls
        // it. In both cases the child views are ready before setup runs.
        inflate(getContext(), R.layout.cell_shop_cat_item, this);
        titleView = (TextView) findViewById(R.id.title);
        numberView = (TextView) findViewById(R.id.pos);
        super.onFinishInflate();
    }

    public void setup(Shop shop) {
        titleView.setText(shop.getName());
        numberView.setText(shop.getShopNumber());
    }

}
