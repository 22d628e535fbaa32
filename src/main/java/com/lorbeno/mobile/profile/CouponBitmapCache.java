/*
 * LRU cache whose entries are weighed in kilobytes, so the capacity that CouponAdapter passes,
 * also in KB, bounds the total bitmap memory held.
 */
package com.lorbeno.mobile.profile;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class CouponBitmapCache extends LruCache {
	final CouponAdapter adapter;
	final CouponListFragment fragment;

	CouponBitmapCache(CouponAdapter paramCouponAdapter, int paramInt, CouponListFragment paramCouponListFragment) {
		super(paramInt);
		this.adapter = paramCouponAdapter;
		this.fragment = paramCouponListFragment;
	}

	protected int sizeInKb(String paramString, Bitmap paramBitmap) {
		// Integer division: a bitmap smaller than 1024 bytes weighs 0 KB.
		return paramBitmap.getByteCount() / 1024;
	}

	@Override
	protected int sizeOf(Object paramObject1, Object paramObject2) {
		return sizeInKb((String) paramObject1, (Bitmap) paramObject2);
	}
}
