/*
 * Lists online shops and filters them by subscription type. loadShops requests them through the
 * data manager, and EShopLoadCallback fills allShops, displayedShops and hasMixedSubscriptions,
 * attaches the filter header when needed and reapplies the filter. The header then calls
 * onFilterChanged with 0 for monthly or 1 for single. A shop tap or a pending URL from AppSession
 * opens FullScreenWebViewActivity through openWebPage.
 */
package com.lorbeno.mobile.eshop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.eshop.EShop;
import com.lorbeno.mobile.core.datamodel.eshop.EShopResponse;
import com.lorbeno.mobile.eshop.adapter.EShopAdapter;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class EShopListFragment extends BaseFragment implements FilterChangeListener {

	EShopAdapter adapter;
	ViewGroup emptyView;
	ListView listView;
	List<EShop> allShops;
	List<EShop> displayedShops;
	List<EShop> filteredShops;
	/**
	 * 0 and 1 match the values FilterHeaderView's click listeners and EShopLoadCallback use for
	 * monthly and single.
	 */
	private final int TYPE_MONTHLY = 0;
	private final int TYPE_SINGLE = 1;
	private final int TYPE_ALL = 2;
	/**
	 * Starts at 0, monthly, which matches the header's monthly button being selected on creation.
	 */
	int selectedType;
	Boolean hasMixedSubscriptions;
	FilterHeaderView headerView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_eshop;
	}

	@Override
	public void onFilterChanged(int filterType) {
		selectedType = filterType;
		// The list is created once and reused; after the first call displayedShops refers to this
		// same list.
		if(filteredShops == null) {
			filteredShops = new ArrayList<EShop>();
		}
		filteredShops.clear();
		// Until shops have loaded, the filter only records selectedType.
		if(allShops != null) {
			for(int i = 0; i < allShops.size(); i++) {
				EShop eshop = allShops.get(i);
				int type;
				if(eshop.is_monthly_sub()) {
					type = TYPE_MONTHLY;
				}
				else {
					type = TYPE_SINGLE;
				}
				// without mixed subscription types every shop is shown
				if(hasMixedSubscriptions == false || type == selectedType) {
					// For example, with shops [monthly A, single B] and selectedType 1, only B is
					// kept; if every shop were monthly, both would be kept regardless of the
					// selection.
					filteredShops.add(eshop);
				}
			}
			displayedShops = filteredShops;
			adapter.setItems(displayedShops);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initViews(View view) {
		emptyView = (ViewGroup) view.findViewById(R.id.ll_empty_view);
		listView = (ListView) view.findViewById(R.id.lv_eshop);
		listView.setHeaderDividersEnabled(false);
		headerView = new FilterHeaderView(this, getActivity());
		// The fragment itself receives filter changes from the header's buttons.
		headerView.listener = this;
		this.adapter = new EShopAdapter(getActivity());
		adapter.setListener(new ShopClickListener(this));
		listView.setAdapter(adapter);

		// When the view is recreated, shops kept from an earlier load are shown at once while the
		// new request runs.
		if(displayedShops != null && displayedShops.size() > 0) {
			adapter.setItems(displayedShops);
			adapter.notifyDataSetChanged();
		}

		loadShops();
	}

	@Override
	public void onContentReady() {
		super.onContentReady();
		((BaseActivity) getActivity()).setTitleRes(R.string.KW_TAB_ESHOP);
	}

	public void loadShops() {
		emptyView.setVisibility(View.GONE);
		// The task is stored in requestTask, and EShopLoadCallback receives the result.
		requestTask = getDataManager().request(ApiClient.onlineShops, null, EShopResponse.class, new EShopLoadCallback(this));
	}

	final void updateEmptyState() {
		// A null or empty list shows the empty view and leaves the adapter's items untouched.
		if(displayedShops == null || displayedShops.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			adapter.setItems(displayedShops);
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		openPendingUrl();
	}

	private void openPendingUrl() {
		String pendingUrl = AppSession.getInstance().pendingUrl;
		// The shared value is cleared before opening, so a pending URL opens only once even across
		// later resumes.
		AppSession.getInstance().pendingUrl = null;
		if(pendingUrl != null) {
			openWebPage(pendingUrl);
		}
	}

	void openWebPage(String url) {
		// Cookies are cleared before each shop page opens.
		AppHelper.clearCookies(getActivity());
		Intent intent = new Intent(getActivity(), FullScreenWebViewActivity.class);
		intent.putExtra("web_type_url", url);
		intent.putExtra("web_js_interface_name", "seldeliaJSInterface");
		// Turns off in-page back navigation, so the back key is consumed by the page.
		intent.putExtra("web_allow_back", false);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
	}
}
