/*
 * Builds the profile screen: a header with the user's name, avatar, verification warning,
 * login/register buttons and QR code, above a tab host with a member-card tab and a coupon tab.
 * refreshUserInfo recomputes the header on resume, on content ready and when LoginStateReceiver
 * hears a login or logout broadcast. That receiver also sets tabsDirty, so the next onContentReady
 * rebuilds both tabs. IndicatorReceiver and TabSwitchListener keep the coupon badge in step with
 * the unread count held by ApiClient. initViews registers the receivers and onDestroy unregisters
 * them; the register and login listeners share the navigationPending flag, which onResume clears.
 */
package com.lorbeno.mobile.profile;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.log.TestLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedImageView;

public class ProfileSource extends BaseFragment implements AppConfig {

    // Tab indices
    public static int TAB_MEMBER_CARD = 0;

    /**
     * Tab positions follow the order initViews adds them: "tab1" (member card) is index 0 and
     * "tab2" (coupon) is index 1, the index setCurrentTab expects in syncCurrentTab.
     */
    public static int TAB_COUPON = 1;

    public static int TAB_ORDER_HISTORY = 2;

    public static final int TAB_INDEX_SECOND = 1;

    private RoundedImageView userIconView;

    private RoundedImageView defaultIconView;

    private TextView nameText;

    private TextView emailNotVerifyText;

    private LinearLayout loginHolder;

    private FragmentTabHost tabHost;

    private BroadcastReceiver loginReceiver;

    private BroadcastReceiver indicatorReceiver;

    /**
     * initViews assigns this to the tab host, then replaces it there with TabSwitchListener, which
     * creates its own ProfileTabListener on each change.
     */
    private TabHost.OnTabChangeListener tabChangeListener = new ProfileTabListener(this);

    /**
     * LoginStateReceiver sets this after a login or logout. onContentReady clears it and rebuilds
     * the tabs, so the tab fragments are created again.
     */
    boolean tabsDirty;

    private ImageView qrCodeView;

    /**
     * The badge on the coupon tab's indicator. It is reassigned whenever the tabs are rebuilt, so
     * it points at the view on screen.
     */
    TextView couponBadge;

    /**
     * Guards LoginClickListener and RegisterClickListener against starting a second activity from
     * repeated taps. Those listeners set it, and onResume clears it.
     */
    Boolean navigationPending;

    /**
     * Shows the unread-coupon count on the coupon tab unless that tab is current, where
     * TabSwitchListener has already hidden the badge. Example: 7 unread gives the round background
     * and "7"; 150 gives the rectangular background and "99+"; 0, or shouldShowUnreadCoupons
     * returning false, hides the badge.
     */
    final void updateCouponBadge() {
        if (!tabHost.getCurrentTabTag().equals("tab2")) {
            if (ApiClient.getInstance(getActivity()).shouldShowUnreadCoupons()) {
                int count = ApiClient.getInstance(getActivity()).getUnreadCouponCount();
                // Counts of two or more digits use the wider rectangular background.
                if (count >= 10) {
                    couponBadge.setBackgroundResource(R.drawable.icon_notice_number_orange_rec);
                } else {
                    couponBadge.setBackgroundResource(R.drawable.icon_notice_number_orange);
                }
                couponBadge.setText("" + ApiClient.getInstance(getActivity()).getUnreadCouponCount());
                // This replaces the text set just above, so counts above 99 are capped only in
                // what is displayed.
                if (count > 99) {
                    couponBadge.setText("99+");
                }
                if (count <= 0) {
                    couponBadge.setVisibility(View.GONE);
                } else {
                    couponBadge.setVisibility(View.VISIBLE);
                }
            } else {
                couponBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initViews(View rootView) {
        // All header views are looked up inside v_header, not across the whole root.
        View userHeader = rootView.findViewById(R.id.v_header);
        defaultIconView = (RoundedImageView) userHeader.findViewById(R.id.iv_default_icon);
        userIconView = (RoundedImageView) userHeader.findViewById(R.id.iv_user_icon);
        nameText = (TextView) userHeader.findViewById(R.id.tv_name);
        emailNotVerifyText = (TextView) userHeader.findViewById(R.id.tv_email_not_verify);
        loginHolder = (LinearLayout) userHeader.findViewById(R.id.ll_login_holder);
        userIconView.setBorderColor(getResources().getColor(R.color.kw_white));
        // The border width is 2 dp converted to pixels: at a density of 3.0 it is 6 px.
        userIconView.setBorderWidth((int) (2.0F * SeldeliaApp.screenDensity));

        Button btnRgs = (Button) userHeader.findViewById(R.id.btn_register);
        Button btnLgi = (Button) userHeader.findViewById(R.id.btn_login);

        btnRgs.setOnClickListener(new RegisterClickListener(this));
        btnLgi.setOnClickListener(new LoginClickListener(this));

        tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call. Tab fragments go into android.R.id.tabcontent
        // through the child fragment manager.
        tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(tabChangeListener);

        // Each tab indicator is its own inflated copy of the same layout, labelled through its
        // tv_name.
        View mmemberCardView = getActivity().getLayoutInflater().inflate(R.layout.tab_conbine_layout, null);
        ((TextView) mmemberCardView.findViewById(R.id.tv_name)).setText(getString(R.string.KW_PROFILE_MEMBER_CARD));

        View couponView = getActivity().getLayoutInflater().inflate(R.layout.tab_conbine_layout, null);
        ((TextView) couponView.findViewById(R.id.tv_name)).setText(getString(R.string.KW_PROFILE_COUPON));
        couponBadge = (TextView) couponView.findViewById(R.id.tv_indicator);

        // updateCouponBadge, TabSwitchListener and ProfileTabListener compare against the tags
        // "tab1" and "tab2", so renaming a tag breaks those checks.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(mmemberCardView),
                MemberCardFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(couponView),
                CouponListFragment.class, null);

        // Login and logout broadcasts share one receiver, and coupon indicator broadcasts go to a
        // second one.
        IntentFilter filter = new IntentFilter();
        filter.addAction("log_out_notification");
        filter.addAction("log_in_notification");
        loginReceiver = new LoginStateReceiver(this);

        IntentFilter indicatorFilter = new IntentFilter();
        indicatorFilter.addAction("set_profile_indicator_visibility");
        indicatorReceiver = new IndicatorReceiver(this);

        // Both receivers are registered on the host activity, so onDestroy must unregister them or
        // the activity keeps this fragment reachable.
        getActivity().registerReceiver(loginReceiver, filter);
        getActivity().registerReceiver(indicatorReceiver, indicatorFilter);

        tabHost.setOnTabChangedListener(new TabSwitchListener(this));

        qrCodeView = (ImageView) rootView.findViewById(R.id.iv_QRCode);
        qrCodeView.setOnClickListener(new QRCodeClickListener(this));
        // The Settings entry (menu_profile) is offered only with an options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        ((BaseActivity) getActivity()).setTitle(R.string.KW_TAB_PROFILE);
        // The header is refreshed every time content becomes ready, before any tab rebuild.
        refreshUserInfo();
        // The rebuild mirrors the tab setup in initViews: clear the tabs, inflate both indicators
        // again, and add the same tags and fragment classes.
        if (tabsDirty) {
            tabsDirty = false;
            tabHost.clearAllTabs();

            View mmemberCardView = getActivity().getLayoutInflater().inflate(R.layout.tab_conbine_layout, null);
            ((TextView) mmemberCardView.findViewById(R.id.tv_name)).setText(getString(R.string.KW_PROFILE_MEMBER_CARD));

            View couponView = getActivity().getLayoutInflater().inflate(R.layout.tab_conbine_layout, null);
            ((TextView) couponView.findViewById(R.id.tv_name)).setText(getString(R.string.KW_PROFILE_COUPON));
            // This must be reassigned, because clearAllTabs discarded the old badge view.
            couponBadge = (TextView) couponView.findViewById(R.id.tv_indicator);

            tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(mmemberCardView),
                    MemberCardFragment.class, null);
            tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(couponView),
                    CouponListFragment.class, null);
        }
        // Runs after any rebuild, so the badge update lands on the current coupon indicator.
        updateCouponBadge();
    }

    /**
     * Fills the header from the user session. A Temp user's name shows only if one is set, and
     * Temp users always see the login/register holder. Other users see their name, or their email
     * when the name is empty or a single space. Email users who are not verified also see the
     * warning.
     */
    public void refreshUserInfo() {
        if (getDataManager().getUserSession().getUserType() == UserType.Temp) {
            if (TextUtils.isEmpty(getDataManager().getUserSession().getName())) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setText(getDataManager().getUserSession().getName().trim());
                nameText.setVisibility(View.VISIBLE);
            }
            loginHolder.setVisibility(View.VISIBLE);
            emailNotVerifyText.setVisibility(View.GONE);
        } else {
            String name = getDataManager().getUserSession().getName();
            String displayName = TextUtils.isEmpty(name) || name.equals(" ")
                    ? getDataManager().getUserSession().getEmail()
                    : name;
            nameText.setText(displayName);
            nameText.setVisibility(View.VISIBLE);
            loginHolder.setVisibility(View.GONE);
            if (getDataManager().getUserSession().getUserType() == UserType.Email
                    && !getDataManager().getUserSession().isEmailVerified()) {
                emailNotVerifyText.setVisibility(View.VISIBLE);
            } else {
                emailNotVerifyText.setVisibility(View.GONE);
            }
        }

        // Avatar: Facebook users get their large profile picture from the Facebook Graph API,
        // keyed by the current access token's user id, and this branch also hides the warning for
        // them. Email users with gender 2 get the female default icon and everyone else gets the
        // male one; the user image is cleared in both cases.
        if (getDataManager().getUserSession().getUserType() == UserType.Facebook) {
            emailNotVerifyText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("https://graph.facebook.com/" + AccessToken.getCurrentAccessToken().getUserId() + "/picture?type=large",
                    userIconView);
        } else if (getDataManager().getUserSession().getUserType() == UserType.Email && getDataManager().getUserSession().getGender() == 2) {
            userIconView.setImageBitmap(null);
            defaultIconView.setImageResource(R.drawable.icon_profile_female);
        } else {
            userIconView.setImageBitmap(null);
            defaultIconView.setImageResource(R.drawable.icon_profile_male);
        }

        // The QR code entry needs all three conditions: a logged-in session, a verified email and
        // a non-empty QR code string.
        if (getDataManager().getUserSession().isLoggedIn() &&
                getDataManager().getUserSession().isEmailVerified() &&
                !TextUtils.isEmpty(getDataManager().getUserSession().getQrCode())) {
            qrCodeView.setVisibility(View.VISIBLE);
        } else {
            qrCodeView.setVisibility(View.GONE);
        }

        ((MainActivity) getActivity()).updateScanIcon();
    }

    /**
     * Applies a tab index requested elsewhere through AppSession.pendingTab. The value is reset to
     * NO_VALUE before it is used, so each request is applied at most once.
     */
    public void syncCurrentTab() {
        int pendingTab = AppSession.getInstance().pendingTab;
        TestLogger.info(tag, "tabIndex = " + pendingTab);
        AppSession.getInstance().pendingTab = AppSession.NO_VALUE;
        if (pendingTab != AppSession.NO_VALUE) {
            tabHost.setCurrentTab(pendingTab);
        }
    }

    public boolean isTabsDirty() {
        return tabsDirty;
    }

    public void refreshCouponTab() {
        // Refreshes only the fragment currently in the tab content area, and only when it is an
        // attached CouponListFragment; otherwise nothing happens.
        BaseFragment currentTab = (BaseFragment) getChildFragmentManager().findFragmentById(android.R.id.tabcontent);

        if (currentTab != null && !currentTab.isDetached() && currentTab instanceof CouponListFragment) {
            ((CouponListFragment) currentTab).refreshAdapter();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public void onDestroy() {
        // The fields stay null if initViews never ran, and then there is nothing to unregister.
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        if (indicatorReceiver != null) {
            getActivity().unregisterReceiver(indicatorReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens a SettingsFragment in fl_content, and SettingsCallback attaches its
        // lifecycle listener once that fragment is ready. The item is then reported as handled.
        if (item.getItemId() == R.id.action_settings) {
            addFragmentWithCallback(R.id.fl_content, SettingsFragment.class, null, true, new SettingsCallback(this));

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, including after LoginActivity or RegisterActivity closes, this clears
        // the double-tap guard, refreshes the header and applies any pending tab.
        navigationPending = false;
        refreshUserInfo();
        syncCurrentTab();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
