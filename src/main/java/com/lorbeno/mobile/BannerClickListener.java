/*
 * On a banner tap, asks SeldeliaManager to present its first action, collapses the banner if that
 * fails, and records a 'Tap Banner' analytics event.
 */
package com.lorbeno.mobile;

import android.view.View;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.datamodel.Zone;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

class BannerClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final Zone zone;

    BannerClickListener(BaseActivity activity, Zone zone) {
        this.activity = activity;
        this.zone = zone;
    }

    @Override
    public void onClick(View v) {

        TestLogger.info("test", "BannerClicked");

        SeldeliaManager kwm = SeldeliaManager.getInstance();

        boolean bHandled = kwm.presentFirstAction();

        // False means no action was presented, so the banner is shrunk to zero height instead of
        // staying tappable.
        if (!bHandled) {
            activity.showBanner(false);
        }

        AnalyticsTracker.getInstance().trackEvent("Tap Banner", new BannerTapParamsMap(this));
    }
}
