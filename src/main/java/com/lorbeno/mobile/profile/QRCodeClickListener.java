/*
 * Opens QRCodeActivity with the member's QR code, passing is_profile as true. The profile screen
 * shows the QR image only when a code exists.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.qrcode.QRCodeActivity;

class QRCodeClickListener implements View.OnClickListener {
	final ProfileSource owner;

	QRCodeClickListener(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.getActivity(), QRCodeActivity.class);
		i.putExtra("is_profile", true);
		i.putExtra("qr_code", owner.getDataManager().getUserSession().getQrCode());
		owner.startActivity(i);
	}
}
