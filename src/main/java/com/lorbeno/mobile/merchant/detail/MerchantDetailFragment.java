/*
 * Shows one merchant: a banner pager with indicator, a grid of function shortcuts, events, info
 * links, a head-branch map and an offer web view. initViews binds the views, and every onResume
 * requests the merchant detail. MerchantDetailCallback later calls showMerchant, which fills each
 * section from the Merchant. The helper listener and callback classes keep a reference to this
 * fragment and read its package-private fields (merchant, merchantId, adapters, views) and call
 * its open methods, so these fields are state shared with them.
 */
package com.lorbeno.mobile.merchant.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Shop;
import com.lorbeno.mobile.core.datamodel.locationDetail.AppsAo;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.lorbeno.mobile.core.datamodel.locationDetail.LocationDetail;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantDetailResponse;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.lorbeno.mobile.core.datamodel.merchants.MerchantFunction;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.location.detail.widget.EventClickListener;
import com.lorbeno.mobile.location.detail.widget.EventsSectionView;
import com.lorbeno.mobile.location.detail.widget.InfoSectionListener;
import com.lorbeno.mobile.location.detail.widget.InfoSectionView;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.merchant.OnlineShopActivity;
import com.lorbeno.mobile.profile.CouponListFragment;
import com.lorbeno.mobile.profile.MemberCardDetailFragment;
import com.lorbeno.mobile.punchcard.PunchCardListActivity;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.widget.MapAddressView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;
import widget.ExpandableHeightGridView;
import widget.LoopPagerAdapter;

public class MerchantDetailFragment extends BaseFragment
    implements ViewPager.OnPageChangeListener, AppConfig {
  /**
   * Sent as the request id by DetailParamMap and reported in analytics events; no code here
   * assigns it.
   */
  public int merchantId;
  /**
   * Last merchant shown; null until showMerchant first receives one, yet openMemberCard, openEshop
   * and openPunchCard dereference it.
   */
  Merchant merchant;
  LocationDetail locationDetail;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_merchant_detail;
  }

  /**
   * Returns the first shop flagged as head branch. It returns null when none is flagged, the list
   * is empty, or the list or an element is null (the NullPointerException is caught).
   */
  public Shop findHeadBranch(List<Shop> shops) {
    try {
      for (int i = 0; i < shops.size(); i++) {
        if (shops.get(i).is_head_branch()) return shops.get(i);
      }
      return null;
    } catch (NullPointerException ex) {
      return null;
    }
  }

  /**
   * Opens event detail with id and title in the container holding this fragment's view; an event
   * with a null id is ignored.
   */
  void showEvent(Event event) {
    if (event.getId() != null) {
      Bundle bundle = new Bundle();
      bundle.putInt("id", event.getId());
      bundle.putString("title", event.getName());

      addFragmentWithCallback(((ViewGroup) getView().getParent()).getId(), EventDetailFragment.class, bundle, true, null);
      TestLogger.info("MerchantDetail", "event: " + event);
    }
  }

  /**
   * Members go to the member card screen and non-members to registration. The card screen is
   * launched through FragmentContainerActivity's static fragmentClass and fragmentCallback,
   * assigned just before startActivity. MemberCardCallback then sets the merchant id on the new
   * fragment.
   */
  final void openMemberCard() {
    if (merchant.is_member()) {
      java.util.HashMap<String, String> params = new java.util.HashMap<>();
      params.put("user_id", "" + ApiClient.getInstance(getActivity()).getUserSession().getUserId());
      params.put("entry_type", "1");
      params.put("merchant_id", "" + merchantId);
      AnalyticsTracker.getInstance()
          .trackEvent("Member Card_Entry point", params);

      FragmentContainerActivity.fragmentClass = MemberCardDetailFragment.class;
      FragmentContainerActivity.fragmentCallback =
          new MemberCardCallback(MerchantDetailFragment.this);
      Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
      getActivity().startActivity(intent);
      getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
    } else {
      registerPending = true;
      Intent intent = new Intent(getActivity(), RegisterActivity.class);
      intent.putExtra("is_merchant_flow", true);
      intent.putExtra("merchant_id", (int) merchant.getId());
      intent.putExtra("Merchant name", merchant.getName());

      startActivity(intent);

      getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }
  }

  final void openEshop() {
    Intent intent = new Intent(getActivity(), OnlineShopActivity.class);
    intent.putExtra("eshop_url", merchant.getEshopUrl());
    startActivity(intent);
    getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
  }

  /**
   * Shows the coupon list for this merchant in this fragment's container, flagged as opened from a
   * merchant and with the gift image shown.
   */
  final void openCoupons() {
    Bundle coupons = new Bundle();
    coupons.putBoolean("from merchant", true);
    coupons.putInt("merchant_id", merchantId);
    coupons.putBoolean("show_gift_img", true);

    openFragment(((ViewGroup) getView().getParent()).getId(), CouponListFragment.class, coupons);
  }

  final void openPunchCard() {
    Intent i = new Intent(getActivity(), PunchCardListActivity.class);
    i.putExtra("merchant_id", (int) merchant.getId());
    getActivity().startActivity(i);
    getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
  }

  /**
   * Stamped when each request starts; MerchantDetailCallback measures the elapsed time against it.
   */
  long requestStartTime;
  /**
   * Called from onResume, so the merchant is fetched again each time the fragment resumes; the
   * returned task is kept in requestTask.
   */
  private void loadMerchantDetail() {
    requestStartTime = System.currentTimeMillis();
    requestTask =
        getDataManager()
            .request(ApiClient.merchant, new DetailParamMap(this),
                GetMerchantDetailResponse.class,new MerchantDetailCallback(this));
  }

  /**
   * Stores the merchant and refreshes each section from it; null leaves the screen as it was.
   * MerchantDetailCallback's error path calls it with the stored merchant to redraw.
   */
  public void showMerchant(Merchant merchant) {
    if (merchant != null) {
      this.merchant = merchant;
      // Any banner count except one, including zero, gets the looping adapter. A single banner or
      // a null list uses the plain adapter and does not wrap.
      if (this.merchant.getBanners() != null && this.merchant.getBanners().size() != 1) {
        bannerPager.setAdapter(new LoopPagerAdapter(bannerAdapter));
      } else {
        bannerPager.setAdapter(bannerAdapter);
      }
      ((BaseActivity) getActivity()).setTitleText(this.merchant.getName());

      eventsSection.setup(this.merchant.getEvents());

      // Rebuilt from scratch on each call, so repeated responses don't duplicate items. The add
      // order (member card, e-shop, coupon, point card, punch card, then web functions) is the
      // grid order.
      functionItems.clear();
      if (this.merchant.isHas_member_card())
        functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_MEMBER_CARD, null));
      if (this.merchant.isHas_eshop())
        functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_ESHOP, null));
      if (this.merchant.isHas_coupon())
        functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_COUPON, null));
      if (this.merchant.isHas_point_card())
        functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_POINT_CARD, null));
      // Punch card appears only for an authenticated user.
      if (this.merchant.isHas_punch_card() && getDataManager().isAuthenticated())
        functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_PUNCH_CARD, null));

      if (this.merchant.getFunctions() != null && this.merchant.getFunctions().size() > 0) {
        for (MerchantFunction function : this.merchant.getFunctions()) {
          functionItems.add(new Pair<Integer, MerchantFunction>(TYPE_FUNCTION, function));
        }
      }
      // A new adapter replaces the field that FunctionItemClickListener and FunctionUrlCallback
      // read through owner.functionAdapter.
      functionAdapter = new MerchantFunctionAdapter(this);
      if (!functionItems.isEmpty()) {
        functionGrid.setAdapter(functionAdapter);
        functionGrid.setVisibility(View.VISIBLE);
        functionAdapter.notifyDataSetChanged();
      } else {
        functionGrid.setVisibility(View.GONE);
      }

      infoSection.setLinks(this.merchant.getWebsite(), new ArrayList<AppsAo>());
      infoSection.setDescription(this.merchant.getDescription());
      infoSection.setPhoneNo(this.merchant.getTelephone());
      bannerAdapter.notifyDataSetChanged();

      // Hides the line above events when there are none; skipped when the fragment has no view.
      if ((this.merchant.getEvents() == null || this.merchant.getEvents().size() == 0)
          && getView() != null) {
        View eventSepecterView = getView().findViewById(R.id.v_line_event);
        eventSepecterView.setVisibility(View.GONE);
      }

      Shop headShop = findHeadBranch(this.merchant.getShops());
      // Coordinates stay 0,0 unless the location has at least two values; index 0 is latitude and
      // index 1 is longitude.
      double latitude = 0, longitude = 0;
      if (headShop != null && headShop.getLocation() != null) {
        com.lorbeno.mobile.core.datamodel.Location location = headShop.getLocation();
        if (location != null && location.getCoordinate() != null
            && location.getCoordinate().size() >= 2) {
          latitude = location.getCoordinate().get(0);
          longitude = location.getCoordinate().get(1);
        }
        // Bound with this fragment's child fragment manager; onDestroyView calls release on this
        // view.
        mapAddressView.bindAddress(
            location.getAddress(),
            location.getMtr_exits(),
            location.getName(),
            latitude,
            longitude,
            getChildFragmentManager());
        mapAddressView.setVisibility(View.VISIBLE);
      } else {
        mapAddressView.setVisibility(View.GONE);
      }
      showOffer();
    }
  }

  /**
   * Sets the offer title and loads the offer's HTML value into the web view. Any exception,
   * including one from a null offer, hides the whole offer block. Links in the offer are handled
   * by MerchantWebViewClient.
   */
  public void showOffer() {
    try {
      offerTitle.setText(merchant.getOffer().getDisplay_name());
      AppHelper.configureWebView(
          getActivity(), offerWebView, new MerchantWebViewClient(this, getActivity()));
      offerWebView.loadData(merchant.getOffer().getValue(), "text/html; charset=utf-8", "UTF-8");
      offerContainer.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      offerContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Runs only when locationDetail is set. It fills events from its location and shows the info
   * section only when there is a website or at least one app link.
   */
  private void showLocationInfo() {
    if (locationDetail != null) {
      Location location = locationDetail.getLocation();
      eventsSection.setup(location.getEvents());

      if (org.apache.commons.lang3.StringUtils.isEmpty(location.getWebSite()) && (location.getAppsAos() == null
          || location.getAppsAos().size() == 0)) {
        infoSection.setVisibility(View.GONE);
      } else {
        infoSection.setVisibility(View.VISIBLE);
        infoSection.setLinks(location.getWebSite(), location.getAppsAos());
      }
    }
  }

  /**
   * Bound in initViews and read by the listener classes as well as by showMerchant.
   */
  BannerPagerAdapter bannerAdapter;
  ViewPager bannerPager;
  CirclePageIndicator pageIndicator;
  GridView functionGrid;
  MerchantFunctionAdapter functionAdapter;
  MapAddressView mapAddressView;
  EventsSectionView eventsSection;
  InfoSectionView infoSection;

  ViewGroup offerContainer;
  TextView offerTitle;
  WebView offerWebView;

  @Override
  protected void initViews(View view) {
    pageIndicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
    bannerPager = (ViewPager) view.findViewById(R.id.vp_banner);
    bannerAdapter = new BannerPagerAdapter(MerchantDetailFragment.this);
    bannerPager.setOnPageChangeListener(new BannerPageChangeListener(MerchantDetailFragment.this));

    // The indicator follows a separate pager that shares the banner adapter, not bannerPager, so
    // its dot count comes from the banner adapter itself. BannerPageChangeListener moves its
    // selection.
    ViewPager dummyPager = new ViewPager(getActivity());
    dummyPager.setAdapter(bannerAdapter);
    pageIndicator.setViewPager(dummyPager);
    pageIndicator.setOnTouchListener(new BannerTouchListener(MerchantDetailFragment.this));

    functionGrid = (ExpandableHeightGridView) view.findViewById(R.id.gv_function);
    // Hidden until showMerchant finds at least one function item.
    functionGrid.setVisibility(View.GONE);

    functionGrid.setOnItemClickListener(new FunctionItemClickListener(MerchantDetailFragment.this));
    eventsSection = (EventsSectionView) view.findViewById(R.id.events_section);
    infoSection = (InfoSectionView) view.findViewById(R.id.info_section);

    eventsSection.setListener(eventListener);
    infoSection.setListener(infoListener);
    mapAddressView = (MapAddressView) view.findViewById(R.id.map_section);

    mapAddressView.setMapClickListener(mapListener);

    offerContainer = (ViewGroup) view.findViewById(R.id.ll_offer);
    offerTitle = (TextView) view.findViewById(R.id.tv_offerTitle);
    offerWebView = (WebView) view.findViewById(R.id.wv_offer);

    // Runs last because it writes into eventsSection and infoSection, which must already be bound.
    showLocationInfo();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    TestLogger.info("MerchantDetail", "onDestroyView");
    mapAddressView.release();
    super.onDestroyView();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetched on every resume, so the merchant, including is_member, is reloaded after returning
    // from any screen this one opens.
    loadMerchantDetail();
  }

  /**
   * Left empty; banner page events go to BannerPageChangeListener instead.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  /**
   * Type codes stored as the first value of each functionItems pair. FunctionItemClickListener
   * switches on the same literal numbers, so a change here must be matched there.
   */
  private final int TYPE_MEMBER_CARD = 0;
  private final int TYPE_ESHOP = 1;
  private final int TYPE_COUPON = 2;
  private final int TYPE_POINT_CARD = 3;
  private final int TYPE_FUNCTION = 4;
  private final int TYPE_PUNCH_CARD = 5;
  private boolean registerPending;

  /**
   * The second value is null except in TYPE_FUNCTION entries.
   */
  ArrayList<Pair<Integer, MerchantFunction>> functionItems =
      new ArrayList<Pair<Integer, MerchantFunction>>();

  EventClickListener eventListener = new MerchantEventListener(this);

  InfoSectionListener infoListener = new MerchantInfoListener(this);

  com.google.android.gms.maps.GoogleMap.OnMapClickListener mapListener = new MerchantMapListener(this);

}
