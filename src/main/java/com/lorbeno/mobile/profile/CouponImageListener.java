/*
 * Drives one coupon row's images through the image loader's callbacks. The placeholder shows on
 * start, cancel and failure, and the status badge follows the coupon's status. On a successful
 * load for a coupon whose status is not 2, a rounded copy is stored in the owner's bitmapCache and
 * shown. Status 2 shows the loaded image as it came.
 */
package com.lorbeno.mobile.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.image.util.RoundedBitmapHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CouponImageListener extends SimpleImageLoadingListener {

    final CouponAdapter owner;
    final CouponViewHolder holder;
    final Coupons coupon;

    CouponImageListener(CouponAdapter owner, CouponViewHolder holder, Coupons coupon) {
        this.owner = owner;
        this.holder = holder;
        this.coupon = coupon;
    }



    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);

        holder.mainImage.setImageResource(R.drawable.icon_coupon_placeholder_h139);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Status 3 gets the used badge and 4 the expired badge; any other status hides the badge.
        // onLoadingFailed repeats the same choice, so the badge matches the coupon whatever the
        // load outcome.
        if (coupon.getStatus() == 3) {
            holder.statusImage.setImageResource(R.drawable.icon_coupon_used);
            holder.statusImage.setVisibility(View.VISIBLE);
        } else if (coupon.getStatus() == 4) {
            holder.statusImage.setImageResource(R.drawable.icon_coupon_expired);
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }


        if (coupon.getStatus() != 2) {
            if (null != coupon.getImageUrl() && coupon.getImageUrl().length() > 0) {
                // The cache key is the URL's hashCode as a decimal string, the same key the put
                // below uses, so the old entry is dropped before a new rounded copy is stored. Two
                // URLs with equal hash codes share one entry.
                owner.bitmapCache.remove("" + coupon.getImageUrl().hashCode());
            }

            Bitmap captured_bitmap = null;
            if (null != captured_bitmap) {
                holder.mainImage.setImageBitmap(null);
            } else {

                if (null != coupon.getImageUrl() && coupon.getImageUrl().length() > 0) {

                    // cache a rounded-corner copy of the loaded image and show it
                    RoundedBitmapHelper mt = new RoundedBitmapHelper(loadedImage);
                    mt.setRadius(10);
                    owner.bitmapCache.put("" + coupon.getImageUrl().hashCode(), mt.build());
                    holder.mainImage.setImageBitmap(mt.build());
                }

            }

        } else {
            holder.mainImage.setImageBitmap(loadedImage);

        }

        // This runs after the branches above, so a null bitmap ends with the placeholder whatever
        // the status.
        if (loadedImage == null) {
            holder.mainImage.setImageResource(R.drawable.icon_coupon_placeholder_h139);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        holder.mainImage.setImageResource(R.drawable.icon_coupon_placeholder_h139);


        if (coupon.getStatus() == 3) {
            holder.statusImage.setImageResource(R.drawable.icon_coupon_used);
            holder.statusImage.setVisibility(View.VISIBLE);
        } else if (coupon.getStatus() == 4) {
            holder.statusImage.setImageResource(R.drawable.icon_coupon_expired);
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        // The row shows the placeholder until one of the completion, failure or cancel callbacks
        // replaces it.
        holder.mainImage.setImageResource(R.drawable.icon_coupon_placeholder_h139);


    }


}
