/*
 * Receives merchant detail for a push popup and shows the merchant's icon in the popup's icon
 * view; errors are only logged.
 */
package com.lorbeno.mobile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantDetailResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class MerchantDetailCallback implements Callback<GetMerchantDetailResponse> {

    final BaseActivity activity;

    MerchantDetailCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        TestLogger.info(activity.tag, "fail:" + apiError);
    }

    @Override
    public void onSuccess(GetMerchantDetailResponse response) {

        try {

            // Built on first success and kept on the activity, so later pushes reuse the same
            // options; the default icon covers an empty URL, loading and failure, with memory and
            // disk caching on.
            if(activity.iconOptions == null) {
                activity.iconOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.icon_shoppo_default)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .showImageOnFail(R.drawable.icon_shoppo_default)
                        .showImageOnLoading(R.drawable.icon_shoppo_default)
                        .build();
            }

            String iconUrl;

            // A response without a merchant throws here, and the catch below swallows it, so no
            // image is requested.
            iconUrl = response.getMerchant().getIcon_url();

            TestLogger.info(activity.tag, "iconUrl = " + iconUrl);

            // Loads into the iconView that HostScreen stored when it built the current popup.
            ImageLoader.getInstance().displayImage(iconUrl, activity.iconView, activity.iconOptions);
        } catch (Exception e) {
        }
    }
}
