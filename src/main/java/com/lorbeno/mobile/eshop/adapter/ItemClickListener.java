/*
 * Row click handler: takes the EShop stored in the clicked view's tag and passes it to the
 * adapter's listener, and does nothing when no listener is set.
 */
package com.lorbeno.mobile.eshop.adapter;

import android.view.View;

import com.lorbeno.mobile.core.datamodel.eshop.EShop;

class ItemClickListener implements View.OnClickListener {

	final EShopAdapter adapter;

	ItemClickListener(EShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			EShop shop = (EShop) v.getTag();
			adapter.listener.accept(shop);
		}
	}
}
