/*
 * Handles taps on an order row by logging its number and opening another order detail screen in
 * FragmentContainerActivity, with the action bar flag set and a slide transition.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;

import com.lorbeno.mobile.ItemClickListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.core.datamodel.Order;
import com.lorbeno.mobile.log.TestLogger;

class OrderSelectListener implements ItemClickListener {

    final OrderDetailFragment owner;
    
    OrderSelectListener(OrderDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void accept(Object item) {
        Order order = (Order) item;
        // Null items are ignored; a non-Order item would fail the cast above before this check.
        if (order == null)
            return;
        TestLogger.info(owner.tag, "Selected Order No.= " + order.getOrderNum());
        FragmentContainerActivity.fragmentClass = OrderDetailFragment.class;
        Intent intent = new Intent(owner.getActivity(), FragmentContainerActivity.class);
        intent.putExtra("show_action_bar", true);
        owner.getActivity().startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
    }

}
