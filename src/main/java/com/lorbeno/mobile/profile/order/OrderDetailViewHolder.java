/*
 * Caches a row's product ImageView so recycled order rows skip the lookup.
 */
package com.lorbeno.mobile.profile.order;

import android.widget.ImageView;

import com.lorbeno.mobile.BaseViewHolder;

public class OrderDetailViewHolder extends BaseViewHolder{
	ImageView image;
}
