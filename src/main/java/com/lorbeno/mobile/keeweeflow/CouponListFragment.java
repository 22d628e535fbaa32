/*
 * Shows the flow's coupons in a list, using the coupon list held by the activity's actions as the
 * data that CouponListAdapter binds. Tapping a row opens coupon detail. When a coupon is
 * bookmarked, trackBookmark marks it saved and restyles its visible row in place.
 */
package com.lorbeno.mobile.keeweeflow;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Coupons;

import java.util.ArrayList;

public class CouponListFragment extends CouponDetailFragment implements AppConfig {
    private ListView listView;
    private Boolean needsRefresh;
    ArrayList<Coupons> coupons;
    CouponListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seldelia_coupon;
    }

    @Override
    protected void initViews(View view) {
        ((BaseActivity) getActivity()).toolbar.setNavigationIcon(null);
        // This is the same list object the adapter reads through the coupons field, so flags set
        // on its entries are what later row binds show.
        coupons = ((SeldeliaFlowActivity) getActivity()).getActions().getCoupons();
        ((SeldeliaFlowActivity) getActivity()).showToolbar();
        ((SeldeliaFlowActivity) getActivity()).setFlowType(0);
        ((TextView)getActivity().findViewById(R.id.tv_title)).setText(R.string.KW_COUPON_LIST);
        listView = (ListView) view.findViewById(R.id.lv_coupon);

        listView.setDividerHeight(0);
        listView.setDivider(null);
        adapter = new CouponListAdapter(this, getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    protected void trackBookmark(int couponId) {
        super.trackBookmark(couponId);
        // The loop leaves index at the matching coupon's position, or at coupons.size() when no
        // coupon has that id.
        int index = 0;
        for (Coupons coupon : coupons) {
            if (coupon.getId() == couponId) {
                coupon.setSaved(true);
                break;
            }
            index++;
        }

        AppHelper.showDialogById(R.string.KW_SUCCESS_SAVE, getActivity());

        // only the visible row needs updating; other rows are rebound by the adapter
        View childView = listView.getChildAt(index - listView.getFirstVisiblePosition());
        // The child index is the list position minus the first visible position; for example,
        // coupon 7 with row 5 at the top is child 2. A position outside the visible children gives
        // null from getChildAt and is skipped.
        if (childView != null) {
            Button saveBtn = (Button) childView.findViewById(R.id.btn_save);
            saveBtn.setTextColor(getResources().getColor(R.color.lightx1_5_grey));
            saveBtn.setText(R.string.KW_SAVE_COUPON_SAVED);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_bookmark_coupon_off);
            drawable.setBounds(0, 0, 42, 42);
            saveBtn.setCompoundDrawables(drawable, null, null, null);
            saveBtn.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        needsRefresh = false;
    }
}
