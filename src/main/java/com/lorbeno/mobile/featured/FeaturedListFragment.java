/*
 * Shows the featured items as cards in a ViewPager and requests them from the API when its views
 * are built. The list, adapter, pager, indicator and card size are package fields shared with the
 * helpers. FeaturedDataCallback fills featuredLists and rebinds the pager, FeaturedPagerAdapter
 * reads the list and card size, and FeaturedItemClickListener reads the list and calls
 * openSupporter and setDummyTitleVisible. On each resume, a supporter URL pending in AppSession is
 * opened.
 */
package com.lorbeno.mobile.featured;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.FeaturedList;
import com.lorbeno.mobile.core.datamodel.GetFeatureResponse;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.supporter.SupporterActivity;

import java.util.List;

import widget.CirclePageIndicatorExtraSpace;
import widget.LoopPagerAdapter;

public class FeaturedListFragment extends BaseFragment implements AppConfig {

    /**
     * Null until the featured request succeeds; the adapter's getCount reports 0 pages for null.
     */
    List<FeaturedList> featuredLists;
    FeaturedPagerAdapter pagerAdapter;
    ViewPager viewPager;
    CirclePageIndicatorExtraSpace pageIndicator;
    View dummyTitleView;
    /**
     * Card size in dp, set by updatePageSizing and read by the adapter as it builds each card.
     */
    int itemWidth;
    int itemHeight;

    /**
     * One listener serves all cards and finds the item through each view's tag.
     */
    View.OnClickListener itemClickListener = new FeaturedItemClickListener(this);

    /**
     * Starts the supporter screen, or registration when the data manager is not authenticated,
     * with the URL and a flow flag as extras. It is called from the type-4 click branch and from
     * showPendingSupporter.
     */
    void openSupporter(String supporterUrl) {
        // who is not a verified member is asked to log in first (RegisterActivity opens the page after it)
        Intent i = new Intent(getActivity(), getDataManager().isAuthenticated() ? SupporterActivity.class : RegisterActivity.class);
        i.putExtra("is_support_flow", true);
        i.putExtra("supporter_url", supporterUrl);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
    }

    /**
     * The pending URL is cleared before it is opened, so a later resume does not open it again.
     */
    private void showPendingSupporter() {
        String pending = AppSession.getInstance().pendingSupporter;
        AppSession.getInstance().pendingSupporter = null;
        if (pending != null) {
            openSupporter(pending);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_list;
    }

    @Override
    protected void initViews(View container) {
        pagerAdapter = new FeaturedPagerAdapter(this);
        viewPager = (ViewPager) container.findViewById(R.id.view_pager);
        // Without clipping to the padding, neighbouring cards are drawn in the side padding and
        // show at the edges.
        viewPager.setClipToPadding(false);
        // Must run after viewPager is found, since it sets the padding on it.
        updatePageSizing();

        // On a rebuilt view the list may already be loaded, so the pager is bound now with the
        // same one-versus-many rule FeaturedDataCallback uses. The request below still runs and
        // rebinds it.
        if (featuredLists != null) {
            if (featuredLists.size() <= 1) {
                viewPager.setAdapter(pagerAdapter);
            } else {
                viewPager.setAdapter(new LoopPagerAdapter(pagerAdapter));
            }
        }
        viewPager.setOnPageChangeListener(new FeaturedPageChangeListener(this));
        pageIndicator = (CirclePageIndicatorExtraSpace) container.findViewById(R.id.page_indicator);
        pageIndicator.setOnTouchListener(new FeaturedTouchBlocker(this));
        // The indicator is bound to a separate pager so it counts the real items, not the looped ones
        ViewPager indicatorPager = new ViewPager(getContext());
        // This pager is not added to any layout. FeaturedPageChangeListener moves the indicator
        // from the visible pager's events.
        indicatorPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(indicatorPager);
        pageIndicator.setExtraSpacing(AppHelper.dpToPx(8));
        // The response reaches FeaturedDataCallback, which stores the list and rebinds the pager.
        requestTask = getDataManager().request(ApiClient.featured, null, GetFeatureResponse.class, new FeaturedDataCallback(this));

        dummyTitleView = container.findViewById(R.id.dummyTitleView);
    }

    public void setDummyTitleVisible(boolean visible) {
        if (visible) {
            dummyTitleView.setVisibility(View.VISIBLE);
        } else {
            dummyTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the toolbar's back arrow, which the back stack put there while a card's screen was open.
     */
    public void closeNavigation() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideNavigationIcon();
        }
    }

    public void updatePageSizing() {
        // Screen pixels are divided by density and truncated to whole dp.
        int screenHeightDP = (int) (SeldeliaApp.screenHeight / SeldeliaApp.screenDensity);
        int screenWidthDP = (int) (SeldeliaApp.screenWidth / SeldeliaApp.screenDensity);

        // Card size in dp, chosen by screen height
        if (screenHeightDP < 600) {
            itemWidth = 270;
            itemHeight = 390;
        } else if (screenHeightDP >= 600 && screenHeightDP <= 640) {
            itemWidth = 310;
            itemHeight = 447;
        } else {
            itemWidth = 340;
            itemHeight = 491;
        }

        // Padding is 70% of the space beside a card, halved with integer division first. A 360 dp
        // wide screen under 600 dp tall gives (360 - 270) / 2 = 45, and 45 * 0.7 = 31.5, truncated
        // to 31 dp on each side.
        int pagePadding = (int) (((screenWidthDP - itemWidth) / 2 * 0.7));
        viewPager.setPadding(AppHelper.dpToPx(pagePadding), 0, AppHelper.dpToPx(pagePadding), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a URL stored in AppSession while this fragment was hidden
        // opens when it returns.
        showPendingSupporter();
    }
}
