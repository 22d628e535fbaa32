/*
 * Shop list for a location, filtered by category tabs. initViews builds one tab per category id
 * plus an "All" tab tagged -1 at the front, selects the tab matching the "type" argument and
 * requests the shops. ShopsLoadCallback sorts the shops and shows them, and TabClickListener
 * changes selectedType and rebuilds the adapter. selectedType, shops, adapter and tabViews are the
 * state these classes share, and refreshList turns shops plus selectedType into the list's
 * adapter.
 */
package com.lorbeno.mobile.location.detail.shop;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shops;
import com.lorbeno.mobile.woozzu.android.widget.IndexableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopsFragment extends BaseFragment implements AppConfig {



    /**
     * Icon maps keyed by category id. Every id iterated in initViews needs an entry in both,
     * because each lookup is unboxed to int.
     */
    public static final Map<Integer, Integer> unselectedIcons = new UnselectedIconMap();
    public static final Map<Integer, Integer> selectedIcons = new SelectedIconMap();
    Shops shops;
    HorizontalScrollView tabScroll;
    LinearLayout tabsLayout;
    IndexableListView listView;
    ShopListAdapter adapter;
    List<View> tabViews;
    /**
     * -1 means no category filter; any other value keeps only shops whose category id equals it.
     */
    int selectedType = -1;

    View.OnClickListener tabClickListener = new TabClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

    /**
     * Builds a fresh adapter from either all shops or those in the selected category; type 3 keeps
     * only category-3 shops. The list data is left as it is while shops is null.
     */
    final void refreshList() {
        if(shops != null) {
            if (selectedType == -1) {
                adapter = new ShopListAdapter(this, getActivity(), 0, shops.getShops());
                listView.setAdapter(adapter);
            } else {
                ArrayList<Shop> list = new ArrayList<>();
                for (Shop s : shops.getShops()) {
                    if (s.getShopCategoryId() == selectedType) {
                        list.add(s);
                    }
                }
                adapter = new ShopListAdapter(this, getActivity(), 0, list);
                listView.setAdapter(adapter);
            }
        }
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cat;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search event is reported on every resume, not only on first display.
        trackSearchEvent();
    }

    final void trackSearchEvent() {
        if(getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.trackEvent(R.string.KW_SEARCH_EVENT);
        }
    }

    @Override
    protected void initViews(View rootView) {
        tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.sv_tab_holder);
        listView  = (IndexableListView) rootView.findViewById(R.id.lv_shop_cat);
        listView.setOnItemClickListener(itemClickListener);
        listView.setFastScrollEnabled(true);
        tabsLayout = (LinearLayout) rootView.findViewById(R.id.tabs);



        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int sidePadding = getResources().getDimensionPixelOffset(R.dimen.app_normal_padding);

        List<View> tabs = new ArrayList<>();

        // Each id becomes the tab's tag and is the key for its name and both icons.
        for(int i : shopCategoryIds) {
            View tab = getActivity().getLayoutInflater().inflate(R.layout.tab_location_layout, null);
            TextView tabText = (TextView) tab.findViewById(R.id.tv_name);
            tabText.setText(this.getString(shopCategoryNames.get(i)));
            tab.setTag(i);
            tab.setOnClickListener(tabClickListener);
            tabText.setPadding(sidePadding, 0, sidePadding, 0);
            tabsLayout.addView(tab, params);
            int resId = unselectedIcons.get(i);
            int selectedResId = selectedIcons.get(i);
            // The state list shows the selected icon while the tab is selected and the plain one
            // otherwise. Bounds are set by hand because setCompoundDrawables uses the drawable's
            // existing bounds.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] {android.R.attr.state_selected}, getResources().getDrawable(selectedResId));
            drawable.addState(StateSet.WILD_CARD, getResources().getDrawable(resId));
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), height);
            tabText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.app_small_padding));
            tabText.setCompoundDrawables(drawable, null, null, null);
            tabs.add(tab);
        }

        // The All tab has no icon. It is appended last to tabs but inserted at index 0 of the
        // layout, so it appears first on screen.
        View tab = getActivity().getLayoutInflater().inflate(R.layout.tab_location_layout, null);
        TextView tabText = (TextView) tab.findViewById(R.id.tv_name);
        tabText.setText(this.getString(R.string.KW_ALL));
        tab.setTag(-1);
        tab.setOnClickListener(tabClickListener);
        tabText.setPadding(sidePadding, 0, sidePadding, 0);
        tab.setSelected(true);
        tabs.add(tab);
        tabsLayout.addView(tab, 0, params);

        tabViews = tabs;

        Bundle args = getArguments();
        selectedType = args.getInt("type", -1);

        // Selection is reapplied from the "type" argument, so the earlier selection of All holds
        // only when type is -1 or missing. Only tabs whose tag equals selectedType end up
        // selected.
        for (View t : tabViews) {
            if((Integer) t.getTag() == selectedType) {
                t.setSelected(true);
                // The scroll is delayed 500 ms so that the strip has been laid out and the tab has
                // a real left position.
                new Handler().postDelayed(new ScrollToTabRunnable(this, t), 500);
            }
            else {
                t.setSelected(false);
            }
        }

        // The load callback reads the fragment through this weak reference when the response
        // arrives.
        WeakReference<ShopsFragment> ref = new WeakReference<ShopsFragment>(this);

        // Shops are requested after selectedType is set, so the callback's refreshList applies the
        // chosen filter.
        requestTask = getDataManager().request(ApiClient.locationShops, new ShopsParams(this, args), Shops.class, new ShopsLoadCallback(this, ref));
    }
}
