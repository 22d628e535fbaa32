/*
 * Main tabbed screen. onCreate builds a toolbar holding a logo, title text and search bar, then a
 * FragmentTabHost with four tabs: featured, merchant, e-shop and profile at indices 0 to 3. Helper
 * classes call back into it: TabChangeListener resets the header for each tab, MainRefreshCallback
 * re-runs the email check, scan icon update and profile refresh, and IndicatorVisibilityReceiver
 * toggles the profile badge. onResume acts on redirect targets left in AppSession, switching tabs
 * after clearing the back stack. It then checks email verification and shows either the tutorial
 * on first launch or a promotion dialog.
 */
package com.lorbeno.mobile;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiRequest;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;
import com.lorbeno.mobile.featured.FeaturedListFragment;
import com.lorbeno.mobile.eshop.EShopListFragment;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.merchant.MerchantListFragment;
import com.lorbeno.mobile.profile.ProfileSource;
import com.lorbeno.mobile.tutorial.TutorialPagerActivity;

public class MainActivity extends BaseActivity {
	
	/**
	 * Log tag, also read by ScanQrClickListener.
	 */
	String logTag = this.getClass().toString();
	
	/**
	 * After onCreate this refers to the profile tab's indicator; IndicatorVisibilityReceiver
	 * toggles it.
	 */
	ImageView profileIndicator;
	SearchView searchView;
	RelativeLayout toolbarContainer;
	private ImageView scanIcon;
	private BroadcastReceiver indicatorReceiver = new IndicatorVisibilityReceiver(this);
	private OnClickListener scanClickListener;
	private ImageView titleImage;
	private TextView titleText;
	private FragmentTabHost tabHost;
	/**
	 * The email-status request in flight, kept so checkEmailVerification can cancel it before
	 * sending another.
	 */
	private ApiRequest emailCheckRequest;
	
	public void openPendingTab() {
		// Any value other than AppSession.NO_VALUE triggers the switch. The whole back stack is
		// popped first, then index 3, the profile tab, is selected.
		final int tabIndex = AppSession.getInstance().pendingTab;
		TestLogger.info(logTag, "tabIndex = " + tabIndex);
		if (tabIndex != AppSession.NO_VALUE) {
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			tabHost.setCurrentTab(3);
		}
	}
	
	public void showScanIcon() {
		scanIcon = getScanIcon();
		// The icon is built once and shared. It is inserted at toolbar position 0 only when it has
		// no parent, that is, when it was never added or hideScanIcon detached it; the navigation
		// icon is cleared at the same time.
		if (scanIcon.getParent() == null) {
			Toolbar toolbar = getToolbar();
			toolbar.addView(scanIcon, 0);
			toolbar.setNavigationIcon(null);
		}
		if(scanIcon != null) {
			scanIcon.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideScanIcon() {
		scanIcon = getScanIcon();
		if (scanIcon != null) {
			scanIcon.setVisibility(View.GONE);
			Toolbar toolbar = getToolbar();
			// Detaching the icon from the toolbar lets showScanIcon insert it at the front again
			// later.
			toolbar.removeView(scanIcon);
		}
	}
	
	public ImageView getScanIcon() {
		// Built once and reused: wrap-content size, left gravity, a 10 dp right margin, the scan
		// drawable and the shared scan click listener.
		if (scanIcon == null) {
			scanIcon = new ImageView(this);
			android.support.v7.widget.Toolbar.LayoutParams layoutParams = new android.support.v7.widget.Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT;
			layoutParams.setMargins(0, 0, AppHelper.dpToPx(10), 0);
			scanIcon.setLayoutParams(layoutParams );
			scanIcon.setImageResource(R.drawable.header_icon_scan);
			scanIcon.setOnClickListener(getScanClickListener());
		}
		return scanIcon;
	}
	
	public OnClickListener getScanClickListener() {
		if (scanClickListener == null) {
			// Created once; a click opens ScanQRActivity.
			scanClickListener = new ScanQrClickListener(this);
		}
		return scanClickListener;
	}

	/**
	 * Runs only for non-Temp users whose email is unverified or empty. Any earlier check is
	 * cancelled and dropped from pendingRequests first, so at most one check is tracked at a time.
	 */
	public void checkEmailVerification() {
		TestLogger.info(logTag, "emailVerify called");

		if (getApiService().getUserSession().getUserType() != UserType.Temp) {
			if (!getApiService().getUserSession().isEmailVerified() || TextUtils.isEmpty(getApiService().getUserSession().getEmail())) {
				if (emailCheckRequest != null) {
					emailCheckRequest.cancel();
					pendingRequests.remove(emailCheckRequest);
				}
				// EmailStatusCallback handles the reply and refreshes the profile tab once the
				// email is verified.
				emailCheckRequest = getApiService().request(ApiClient.checkVerification, null, CheckEmailStatusResponse.class, new EmailStatusCallback(this), false);
				pendingRequests.add(emailCheckRequest);
			}
		}
	}
	
	public void refreshProfileTab() {
		// Acts only when the profile fragment is the visible tab content and the back stack is
		// empty, and then calls onContentReady only if isTabsDirty reports true.
		final int fmSize = getSupportFragmentManager().getBackStackEntryCount();
		if (isTabShowing(ProfileSource.class) && fmSize == 0) {
			ProfileSource source = (ProfileSource) getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			if (source.isTabsDirty()) {
				source.onContentReady();
			}
		}
	}

	public void updateScanIcon() {
		// Always hides the icon first, so it stays only if the profile tab is showing, the user is
		// authenticated and the back stack is empty. For example, after a detail fragment is
		// pushed the count is 1 and the icon disappears.
		final int fmSize = getSupportFragmentManager().getBackStackEntryCount();
		hideScanIcon();
		if (isTabShowing(ProfileSource.class) && getApiService().isAuthenticated() && fmSize == 0) {
			showScanIcon();
		}
	}
	
	public void showTutorial() {
		Intent intent = new Intent(this, TutorialPagerActivity.class);
		intent.putExtra("leave_anim", 1);
		startActivity(intent);
	}
	
	/**
	 * Checks the fragment in realtabcontent against c. isInstance returns false for null, and any
	 * exception is logged and treated as false.
	 */
	public boolean isTabShowing(final Class c) {
		boolean show = false;
		try {
			if (c.isInstance(getSupportFragmentManager().findFragmentById(R.id.realtabcontent))) {
				show = true;
			}
		} catch (Exception e) {
			TestLogger.info(logTag, e.toString());
		}
		return show;
	}
	
	public void showTitleText(String title) {
		// Hides the logo image so only the text title shows; the search bar is left as it is.
		titleImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}
	
	public void openTabWithMerchant(String merchantId) {
		// The merchant id is stored in AppSession before the merchant tab (index 1) is selected.
		AppSession.getInstance().pendingMerchantId = merchantId;
		tabHost.setCurrentTab(1);
	}
	
	public void setToolbarVisible(boolean visible) {
		if(visible) {
			toolbarContainer.setVisibility(View.VISIBLE);
		}else {
			toolbarContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		toolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);

		titleImage = (ImageView) this.findViewById(R.id.iv_title);
		titleText = (TextView) this.findViewById(R.id.tv_title);

		setupBaseViews();
		setupBaseListeners();
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		searchView = (SearchView) this.findViewById(R.id.searchview);
		searchView.setIconifiedByDefault(false);
		searchView.setQueryHint(getString(R.string.KW_SEARCH_PLACEHOLDER));
		// The search field's inner views are looked up by platform id name. getIdentifier returns
		// 0 for an unknown name, which is why the lookups are null-checked.
		int l = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View v = searchView.findViewById(l);
		if (v != null) {
			// The plate loses its background and padding and wraps its content, and the text field
			// is pulled up by app_small_padding through a negative top margin.
			final int smallPadding = getResources().getDimensionPixelOffset(R.dimen.app_small_padding);
			((MarginLayoutParams) v.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
			v.setBackgroundColor(Color.TRANSPARENT);
			v.setPadding(0, 0, 0, 0);
			v.requestLayout();
			l = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			EditText et = (EditText) searchView.findViewById(l);
			if (et != null) {
				((MarginLayoutParams) et.getLayoutParams()).setMargins(0, -smallPadding, 0, 0);
				et.requestLayout();
			}
		}
		// The toolbar becomes the action bar with an empty title, because titleText and titleImage
		// show the heading instead.
		this.setSupportActionBar(toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));
		this.getSupportActionBar().setTitle("");
		toolbar.setTitleTextColor(getResources().getColor(R.color.kw_white));

		// remove dividers between tab
		TabWidget tw = (TabWidget) this.findViewById(android.R.id.tabs);
		tw.setBackgroundColor(Color.WHITE);
		tw.setShowDividers(0);
		tw.setGravity(Gravity.BOTTOM);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// setup must run before any addTab; every tab fragment is placed in realtabcontent.
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.setBackgroundColor(getResources().getColor(R.color.light_grey));

		// dashboard tab
		View tabview1 = getLayoutInflater().inflate(R.layout.tab_layout, null);
		TextView tv1 = (TextView) tabview1.findViewById(R.id.tv_name);
		tv1.setText(R.string.KW_TAB_DASHBOARD);
		ImageView iv1 = (ImageView) tabview1.findViewById(R.id.iv_icon);
		iv1.setImageResource(R.drawable.tab_logo_dashboard);
		// Tags matter: TabChangeListener picks the header by tag, TabAnalyticsParams turns the
		// number into the analytics type, and EmailStatusCallback looks up "Tab5".
		TabSpec ts1 = tabHost.newTabSpec("Tab1");

		ts1.setIndicator(tabview1);
		tabHost.addTab(ts1, FeaturedListFragment.class, null);

		// merchant tab
		View tabview2 = getLayoutInflater().inflate(R.layout.tab_layout, null);
		TextView tv2 = (TextView) tabview2.findViewById(R.id.tv_name);
		tv2.setText(R.string.KW_TAB_MERCHANT);
		ImageView iv2 = (ImageView) tabview2.findViewById(R.id.iv_icon);
		iv2.setImageResource(R.drawable.tab_logo_activity);
		// The merchant tab sits at index 1 but is tagged "Tab3", so its analytics type is 2.
		TabSpec ts2 = tabHost.newTabSpec("Tab3");

		ts2.setIndicator(tabview2);
		tabHost.addTab(ts2, MerchantListFragment.class, null);	
		
		// e-shop tab
		
		View tabview6 = getLayoutInflater().inflate(R.layout.tab_layout, null);
		TextView tv6 = (TextView) tabview6.findViewById(R.id.tv_name);
		// profileIndicator is assigned here and again for the profile tab below, so after onCreate
		// it refers to the profile tab's indicator.
		profileIndicator = (ImageView) tabview6.findViewById(R.id.iv_indicator);
		tv6.setText(R.string.KW_TAB_ESHOP);
		ImageView iv6 = (ImageView) tabview6.findViewById(R.id.iv_icon);
		iv6.setImageResource(R.drawable.tab_logo_eshop);
		TabSpec ts6 = tabHost.newTabSpec("Tab6");

		ts6.setIndicator(tabview6);
		tabHost.addTab(ts6, EShopListFragment.class, null);

		// profile tab
		View tabview5 = getLayoutInflater().inflate(R.layout.tab_layout, null);
		TextView tv5 = (TextView) tabview5.findViewById(R.id.tv_name);
		profileIndicator = (ImageView) tabview5.findViewById(R.id.iv_indicator);
		tv5.setText(R.string.KW_TAB_PROFILE);
		ImageView iv5 = (ImageView) tabview5.findViewById(R.id.iv_icon);
		iv5.setImageResource(R.drawable.tab_logo_account);
		TabSpec ts5 = tabHost.newTabSpec("Tab5");
		ts5.setIndicator(tabview5);
		tabHost.addTab(ts5, ProfileSource.class, null);

		// Starts visible when ApiClient reports unread coupons; otherwise the layout's own
		// visibility stays.
		if(ApiClient.getInstance(this).shouldShowUnreadCoupons()){
			profileIndicator.setVisibility(View.VISIBLE);
		}
		
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(indicatorReceiver, new IntentFilter("set_profile_indicator_visibility"));
		setRefreshListener(new MainRefreshCallback(this));
		
		// Without RECORD_AUDIO the user is shown a dialog; nothing here requests the permission.
		if(!AppHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
			AppHelper.showDialogById(R.string.KW_PERMISSION_ERR_MICRO_PHONE, this);
		}
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(indicatorReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		hideNavigationIcon();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Order matters, because each redirect that applies clears the back stack and switches
		// tab, so the later one wins. For example, with a pending merchant id and a pending reward
		// URL, tab 1 is selected and then tab 0, and a pending tab then makes openPendingTab
		// select tab 3.
		checkMerchantRedirect();
		checkOnlineShopRedirect();
		checkRewardRedirect();
		openPendingTab();
		checkEmailVerification();

		// The flag defaults to true, so the tutorial shows on the first resume. commit writes
		// false synchronously before the tutorial opens, so later resumes show the promotion
		// dialog instead.
		if (AppHelper.getPrefs().getBoolean("first_time_open_app", true)) {
			AppHelper.getPrefs().edit().putBoolean("first_time_open_app", false).commit();
			showTutorial();
		} else {
			AppHelper.showPromotionDialog(this);
		}
	}
   
	@Override
	public void setTitle(int r) {
		// Resource titles go through showTitleText, so the logo hides and titleText shows the
		// string.
		showTitleText(getString(r));
	}
	
	public void showSearchBar() {
		searchView.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		titleImage.setVisibility(View.GONE);
		
	}
	
	public void showTitleOnly() {
		searchView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
	}
	
	public void showLogoOnly() {
		searchView.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		// The text is cleared too, so a later showTitleOnly shows an empty title until a new one
		// is set.
		titleText.setText("");
		titleImage.setVisibility(View.VISIBLE);
	}

	public void checkMerchantRedirect() {
		// Filled by SplashActivity from the push_merchant_id extra or by openTabWithMerchant; when
		// set, the merchant tab (index 1) is selected.
		String merchantId = AppSession.getInstance().pendingMerchantId;
		TestLogger.info(logTag, "merchantId = " + merchantId);
		if (merchantId != null) {
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			tabHost.setCurrentTab(1);
		}
	}
	
	public void checkOnlineShopRedirect() {
		// A pending URL from SplashActivity's push_online_shop_url extra selects the e-shop tab
		// (index 2).
		String onlineShopUrl = AppSession.getInstance().pendingUrl;
		TestLogger.info(logTag, "online shop url = " + onlineShopUrl);
		if (onlineShopUrl != null) {
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			tabHost.setCurrentTab(2);
		}
	}
	
	public void checkRewardRedirect() {
		// pendingSupporter, taken from the push_reward_url extra, selects the featured tab (index
		// 0).
		String onlineShopUrl = AppSession.getInstance().pendingSupporter;
		TestLogger.info(logTag, "online shop url = " + onlineShopUrl);
		if (onlineShopUrl != null) {
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			tabHost.setCurrentTab(0);
		}
	}
}
