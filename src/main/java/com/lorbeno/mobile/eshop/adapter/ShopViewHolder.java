/*
 * Holds one shop row's root layout, banner image and name text, found once at inflation and kept
 * as the row view's tag for reuse.
 */
package com.lorbeno.mobile.eshop.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.BaseViewHolder;

import widget.RoundedAutoScaleImageView;

public class ShopViewHolder extends BaseViewHolder {

    RelativeLayout rootLayout;
    RoundedAutoScaleImageView bannerImage;
    TextView messageText;

}
