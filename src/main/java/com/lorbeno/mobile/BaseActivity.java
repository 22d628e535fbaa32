package com.lorbeno.mobile;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiRequest;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.Zone;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantDetailResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.seldelia.engine.KWProtocol;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;
import widget.RoundedImageView;

public class BaseActivity extends android.support.v7.app.AppCompatActivity implements AppConfig {


    /** 当前显示的fragment */
    protected BaseFragment currentFragment;
    protected int containerId;

    protected ImageButton closeButton2;

    /** title text view on toolbar */
    protected TextView titleView;

    public Toolbar toolbar;

    /** a callback invoked when the back stack changes */
    protected ActionCallback backStackListener;

    protected ActionListener backHandler;

    protected View bannerView;

    /** touch-blocking loading overlay */
    View loadingView;

    ApiRequest pendingRequest;
    ApiRequest merchantRequest;

    ViewGroup pushContainer;
    View pushView;
    ViewGroup pushLayout;
    LayoutInflater inflater;

    RoundedImageView iconView;

    DisplayImageOptions iconOptions;

    /** Contains a log tag that indicates the current activity class. */
    String tag = getClass().toString();

    /** Whether this activity has been destroyed. */
    public boolean destroyed = false;
    protected boolean visibilityEnabled = true;
    /** set to false by screens that leave back navigation to their own handling (RedeemActivity) */
    protected boolean backNavigationEnabled = true;
    boolean loadingShowing = false;
    List<ApiRequest> pendingRequests = new ArrayList<ApiRequest>();
    List<String> fragmentTags = new ArrayList<String>();

    private BroadcastReceiver pushReceiver = new HostScreen(this);
    private BroadcastReceiver visibilityReceiver;

    Runnable dismissRunnable = new SlideOutRunnable(this);

    void loadMerchantDetail(String id) {

        if (merchantRequest != null) {
            // cancel the old request
            merchantRequest.cancel();
            pendingRequests.remove(merchantRequest);
        }

        merchantRequest = getApiService().request(
                ApiClient.merchant,
                new MerchantParamsMap(this, id),
                GetMerchantDetailResponse.class,
                new MerchantDetailCallback(this)
        );

        pendingRequests.add(this.merchantRequest);

    }

    private void updateBanner() {
        if (SeldeliaManager.getInstance().isVisible()) {
            showBanner(true);
        } else {
            showBanner(false);
        }
    }

    /**
     * Modify the visibility of close button.
     *
     * @param visibility
     */
    public void setCloseButtonVisibility(int visibility) {
        if (closeButton2 != null) {
            closeButton2.setVisibility(visibility);
        }
    }

    /**
     * Replace the fragment, and use default animation settings.
     *
     * @param containerId id of fragment container.
     * @param clazz       fragment class to be replaced.
     * @param args        the arguments pass to target fragment.
     * @param <T>         clazz's type.
     */
    public <T extends BaseFragment> void replaceFragment(int containerId, Class<T> clazz, Bundle args) {
        replaceFragment(containerId, clazz, args, true);
    }

    /**
     * Replace the fragment, and use default animation settings.
     *
     * @param containerId      id of fragment container.
     * @param fragmentClass    fragment class to be replaced.
     * @param args             the arguments pass to target fragment.
     * @param <T>              clazz's type.
     * @param addToBackStack   if add to back stack.
     *
     */
    public <T extends BaseFragment> void replaceFragment(
            int containerId, Class<T> fragmentClass, Bundle args, boolean addToBackStack) {
        replaceFragment(containerId, fragmentClass, args, addToBackStack, null);
    }

    /**
     * Replace the fragment, and use default animation settings.
     *
     * @param containerId      id of fragment container.
     * @param fragmentClass    fragment class to be replaced.
     * @param args             the arguments pass to target fragment.
     * @param <T>              clazz's type.
     * @param addToBackStack   if add to back stack.
     * @param callback         the call back need to run in the replace action.
     */
    public <T extends BaseFragment> void replaceFragment(int containerId, Class<T> fragmentClass, Bundle args,
                                                         boolean addToBackStack, FragmentReadyCallback callback) {
        replaceFragment(containerId, fragmentClass, args, addToBackStack, true, callback);
    }

    /**
     * Replace the fragment.
     *
     * @param containerId      id of fragment container.
     * @param fragmentClass    fragment class to be replaced.
     * @param args             the arguments pass to target fragment.
     * @param <T>              clazz's type.
     * @param addToBackStack   if add to back stack.
     * @param useAnimation     if use animation when replace.
     * @param callback         the call back need to run in the replace action.
     */
    public <T extends BaseFragment> void replaceFragment(
            int containerId, Class<T> fragmentClass, Bundle args,
            boolean addToBackStack, boolean useAnimation, FragmentReadyCallback callback) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        this.containerId = containerId;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (useAnimation) {
            transaction.setCustomAnimations(
                    R.anim.push_right_to_middle,
                    R.anim.push_middle_to_left,
                    R.anim.push_left_to_middle,
                    R.anim.push_middle_to_right
            );
        }

        BaseFragment fragment = null;

        if (fragment == null) {
            try {
                TestLogger.info("BaseActivity", "Create new fragment");

                fragment = fragmentClass.newInstance();

                if (args != null)
                    fragment.setArguments(args);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            TestLogger.info("BaseActivity", "Use old fragment");
        }

        if (callback != null)
            callback.onFragmentReady(fragment);

        if (currentFragment != null){
            fragment.parentFragment = currentFragment;
        }

        currentFragment = fragment;

        fragmentTags.add(fragmentClass.getName());

        transaction.replace(containerId, fragment, fragmentClass.getName());

        if (addToBackStack)
            transaction.addToBackStack(fragmentClass.getName());

        transaction.commit();
    }

    /**
     * Set a call back which will be called after backstack state changes.
     *
     * @param backStackListener call back.
     */
    public void setBackStackListener(ActionCallback backStackListener) {
        this.backStackListener = backStackListener;
    }

    /**
     * Set event handler for back action.
     *
     * @param backHandler handler.
     */
    public void setBackHandler(ActionListener backHandler) {
        this.backHandler = backHandler;
    }

    /**
     * Set a listener asked to refresh the screen after each back stack change.
     *
     * @param refreshListener listener.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        setBackStackListener(new RefreshAction(refreshListener));
    }

    /**
     * Set text on the primary toolbar.
     *
     * @param text text to be set in toolbar.
     */
    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void showBanner(boolean show) {
        if(bannerView == null) {
            bannerView = findViewById(R.id.v_banner);
        }

        if(bannerView != null) {
            if(show) {
                TextView tvTitle = (TextView) bannerView.findViewById(R.id.tv_title);
                TextView tvDesc = (TextView) bannerView.findViewById(R.id.tv_subtitle);
                final Zone zone = SeldeliaManager.getInstance().getZoneData();
                if (zone != null && zone.getActions() != null && zone.getActions().size() > 0) {
                    Actions presenceDetectionAction = null;

                    for (Actions action : zone.getActions()) {
                        switch (action.getType()) {
                            case 1:
                                break;
                            default:
                                presenceDetectionAction = action;
                                break;
                        }
                    }

                    if(presenceDetectionAction == null) {
                        presenceDetectionAction = zone.getActions().get(0);
                    }

                    String title = presenceDetectionAction.getPresence_detection_message();
                    String description = "";

                    tvTitle.setText(title);
                    tvDesc.setText(description);

                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                    layoutParams.height = (int) (60 * SeldeliaApp.screenDensity);
                    bannerView.setLayoutParams(layoutParams);

                    bannerView.setOnClickListener(new BannerClickListener(this, zone));
                }
            } else {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                layoutParams.height = 0;
                bannerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Set text in resource on the primary toolbar.
     *
     * @param resource resource text to be set in toolbar.
     */
    public void setTitleRes(int resource) {
        setTitleText(getString(resource));
    }

    /**
     * Tracks the analytics event named by a string resource, with no parameters.
     */
    public void trackEvent(int resource) {
        AnalyticsTracker.getInstance().trackEvent(getString(resource), new java.util.HashMap<String, String>());
    }

    /**
     * Titles given by resource go to the toolbar's title view.
     */
    @Override
    public void setTitle(int resource) {
        setTitleRes(resource);
    }

    /**
     * Modify the visibility setting of Seldelia banner.
     *
     * @param enabled if the banner can show/hide automatically.
     */
    public void setVisibilityEnabled(boolean enabled) {
        visibilityEnabled = enabled;
    }

    public void showLoading() {
        if (loadingView == null) {
            runOnUiThread(new ShowLoadingRunnable(this));
            loadingShowing = true;
        }
    }

    public void hideLoading() {

        if (loadingView != null) {
            runOnUiThread(new HideLoadingRunnable(this));
        }
        loadingShowing = false;
    }

    /**
     * Get ApiClient which bind to this activity.
     *
     * @return the client may used in this activity.
     */
    public ApiClient getApiService() {
        return ApiClient.getInstance(this);
    }

    public void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.themeColor));
        }
    }

    public void clearStatusBarTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Sets the toolbar's navigation icon for the current back stack, as after a back stack change. */
    public void refreshToolbar() {
        new BackStackListener(this).onBackStackChanged();
    }

    public void hideNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    public boolean onBackAction() {

        boolean bHandled = false;

        if (backHandler != null) {
            backHandler.onEvent();
            bHandled = true;
        }

        return bHandled;
    }

    public void sendBackKeyEvent() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Look up the toolbar, the title and the close button of the layout.
     */
    public void setupBaseViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton2 = (ImageButton) findViewById(R.id.ibtn_close);
    }

    /**
     * Hand the toolbar's navigation button and the close button on to the back and close actions.
     */
    public void setupBaseListeners() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        }
        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new CloseClickListener(this));
        }
    }

    public Toolbar getToolbar() {
        return toolbar != null ? toolbar : (Toolbar) findViewById(R.id.toolbar);
    }

    /** set while the supporter login prompt is on screen; nothing reads it yet */
    public boolean loginScreenShown;

    public void setLoginScreenShown(boolean shown) {
        loginScreenShown = shown;
    }

    @Override
    public void onBackPressed() {

        if (isShowingLoading())
            return;

        if (getCurrentFragment() != null && !getCurrentFragment().isDetached()) {

            if (!getCurrentFragment().isBackHandled()) {
                super.onBackPressed();
                popCurrentFragment();
            }
        } else {
            super.onBackPressed();
            popCurrentFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AnalyticsTracker.initTracking(this);

        SeldeliaApp.setActiveSession(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (visibilityReceiver != null) {
            unregisterReceiver(visibilityReceiver);
        }

        // cancel any pending requests

        if (pendingRequest != null && !pendingRequest.isDone())
            pendingRequest.cancel();

        if (pendingRequests != null) {
            TestLogger.info(tag, "additionalApiRequestList size = " + pendingRequests.size());

            for (int i = 0; i < pendingRequests.size(); i++) {
                ApiRequest request = pendingRequests.get(i);

                if (request != null) {
                    if (!request.isDone())
                        request.cancel();
                }
            }

            pendingRequests.clear();
        }

        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        AnalyticsTracker.pauseSession2();
        unregisterReceiver(pushReceiver);

        super.onPause();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton2 = (ImageButton) findViewById(R.id.ibtn_close);

        if (closeButton2 != null)
            closeButton2.setOnClickListener(new CloseClickListener(this));

        IntentFilter filter = new IntentFilter("com.lorbeno.mobile.SELDELIA_VISIBILITY_ACTION");
        visibilityReceiver = new VisibilityReceiver(this);
        this.registerReceiver(visibilityReceiver, filter);
    }

    @Override
    protected void onResume() {

        AnalyticsTracker.resumeSession2();

        SeldeliaApp.setActiveSession(this);

        if (SeldeliaApp.debugEnabled) {
            SeldeliaApp.debugEnabled = false;
            SeldeliaManager.getInstance().onResume();
        }

        updateBanner();


        SeldeliaManager.getInstance().setReadyToPresent(visibilityEnabled);

        registerReceiver(pushReceiver, new IntentFilter("intent_filter_push"));


        initBeaconScanning();

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        AnalyticsTracker.startTracking();

        super.onStart();
    }

    @Override
    protected void onStop() {

        AnalyticsTracker.stopTracking();

        super.onStop();
    }

    public void popAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // 1 pops inclusively, clearing the whole back stack
        fm.popBackStack(null, 1);

    }

    public void removePushPopup() {
        if (pushContainer != null) {
            if (pushView != null) {
                pushView.clearAnimation();
            }

            pushContainer.removeView(pushView);
        }

        pushContainer = null;
        inflater = null;
        pushView = null;
        pushLayout = null;
        iconView = null;
    }

    public void initBeaconScanning() {

        boolean start = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            boolean permission = AppHelper.checkPermission(
                    SeldeliaApp.instance,
                    Manifest.permission.RECORD_AUDIO
            );

            // restart the engine when the protocol does not match the audio permission
            if (permission) {
                start = SeldeliaManager.getInstance().getProtocol() != KWProtocol.HybridComplex;
            } else {
                start = SeldeliaManager.getInstance().getProtocol() != KWProtocol.iBeacon;
            }

            if (start) {
                SeldeliaManager.getInstance().stopEngine();
                SeldeliaManager.getInstance().configureEngine();
                SeldeliaManager.getInstance().startEngine();
            }
        }
    }

    public void popCurrentFragment() {

        FragmentManager fm = getSupportFragmentManager();

        fm.getFragments();
        currentFragment = null;

        if (!fragmentTags.isEmpty()) {

            fragmentTags.remove(fragmentTags.size() - 1);

            if (!fragmentTags.isEmpty()) {

                String tag = fragmentTags.get(fragmentTags.size() - 1);

                currentFragment = (BaseFragment)fm.findFragmentByTag(tag);
            }
        }

        TestLogger.info(tag, "currentFragment = " + currentFragment);
    }

    public boolean isShowingLoading() {
        TestLogger.info(tag, "isShowingLoadingView = " + loadingShowing);
        return loadingShowing;
    }



}
