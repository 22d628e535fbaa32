package com.lorbeno.mobile;

import com.lorbeno.mobile.core.datamodel.CouponToOpen;

public class AppSession {

  private static AppSession instance;

  public static int NO_VALUE = -999999;

  public int pendingId = NO_VALUE;
  public String pendingLink;
  public CouponToOpen pendingCoupon = null;
  public String pendingCode=null;
  public String pendingShop;
  public String pendingReward;

  public static synchronized AppSession getInstance() {
    if (instance == null) {
      instance = new AppSession();
    }
    return instance;
  }
}
