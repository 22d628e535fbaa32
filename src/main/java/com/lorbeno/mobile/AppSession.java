/*
 * Lazily created, synchronized single holder of navigation targets waiting to be acted on; the
 * push popup's click handler sets one pending field before starting MainActivity. NO_VALUE marks
 * pendingTab as unset.
 */
package com.lorbeno.mobile;

import com.lorbeno.mobile.core.datamodel.CouponToOpen;

public class AppSession {

  private static AppSession instance;

  public static final int NO_VALUE = -999999;

  public int pendingTab = NO_VALUE;
  public String pendingMerchantId;
  public CouponToOpen pendingCoupon = null;
  public String pendingCode=null;
  public String pendingUrl;
  public String pendingSupporter;
  public String pendingCategoryId;

  public static synchronized AppSession getInstance() {
    if (instance == null) {
      instance = new AppSession();
    }
    return instance;
  }
}
