/*
 * Finishes the banner load started by CouponDetailFragment.bindCoupon and sets the status badge.
 * In redeem mode, status 3 shows the used icon and status 4 the expired icon, each with the banner
 * blurred at radius 10. In save mode, or for any other status, the badge is hidden and the image
 * shown plainly. A null bitmap or a failed load leaves the placeholder in the banner.
 */
package com.lorbeno.mobile.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.lorbeno.mobile.R;
import com.blur.image.RoundedBitmapHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CouponImageLoadingListener extends SimpleImageLoadingListener {

	final CouponDetailFragment owner;

	CouponImageLoadingListener(CouponDetailFragment thisinst) {
		owner = thisinst;
	}

	/**
	 * Reads owner.coupon when the load ends, not when it started, so it reflects whichever coupon
	 * is bound at that moment.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (!owner.saveMode && owner.coupon.getStatus() == 3.0) {
			owner.statusIcon.setImageResource(R.drawable.icon_coupon_used);
			owner.statusIcon.setVisibility(View.VISIBLE);
			// Blurring needs a bitmap; with none, the blur is skipped and the final check sets the
			// placeholder.
			if (loadedImage != null) {
				RoundedBitmapHelper rbh = new RoundedBitmapHelper(loadedImage);
				rbh.setBlurRadius(10);
				owner.banner.setImageBitmap(rbh.process());
			}
		} else if (!owner.saveMode && owner.coupon.getStatus() == 4.0) {
			owner.statusIcon.setImageResource(R.drawable.icon_coupon_expired);
			owner.statusIcon.setVisibility(View.VISIBLE);
			if (loadedImage != null) {
				RoundedBitmapHelper rbh = new RoundedBitmapHelper(loadedImage);
				rbh.setBlurRadius(10);
				owner.banner.setImageBitmap(rbh.process());
			}
		} else {
			owner.statusIcon.setVisibility(View.GONE);
			owner.banner.setImageBitmap(loadedImage);
		}
		// Runs after every branch, so a null bitmap ends as the placeholder, even after the plain
		// branch has set it.
		if (loadedImage == null) {
			owner.banner.setImageResource(R.drawable.icon_coupon_placeholder_h139);
		}
	}

	/**
	 * Picks the badge the same way as a finished load, but the banner gets the placeholder, since
	 * there is no bitmap to blur.
	 */
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		if (!owner.saveMode && owner.coupon.getStatus() == 3.0) {
			owner.statusIcon.setImageResource(R.drawable.icon_coupon_used);
			owner.statusIcon.setVisibility(View.VISIBLE);
		} else if (!owner.saveMode && owner.coupon.getStatus() == 4.0) {
			owner.statusIcon.setImageResource(R.drawable.icon_coupon_expired);
			owner.statusIcon.setVisibility(View.VISIBLE);
		} else {
			owner.statusIcon.setVisibility(View.GONE);
		}
		owner.banner.setImageResource(R.drawable.icon_coupon_placeholder_h139);
	}
}
