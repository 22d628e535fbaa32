/*
 * Lists coupons: the user's own, or one merchant's when the arguments carry a merchant_id above 0.
 * Each onResume sends a fresh request; CouponListCallback puts the reply into coupons and
 * couponsCopy and refreshes CouponAdapter, and row taps go to CouponItemClickListener. merchantId
 * also picks the title and whether the settings menu appears. The empty state is a text chosen
 * from the user's account state or, for temporary users when show_gift_img is set, a gift image
 * with an arrow.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetUserCouponResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponListFragment extends BaseFragment implements AppConfig {
	
	// Views
	private ListView listView;
	/**
	 * Package-visible so CouponListCallback and CouponItemClickListener can refresh it and read
	 * coupons by position.
	 */
	CouponAdapter adapter;
	private TextView emptyText;
	private Boolean loading;
	private ImageView giftImage;
	private ImageView arrowImage;
	
	// Data
	int merchantId;
	/**
	 * Passed on to the detail screens, and turns on the analytics event in
	 * CouponItemClickListener.
	 */
	boolean fromMerchant;
	ArrayList<Coupons> coupons;
	ArrayList<Coupons> couponsCopy;
	/**
	 * Lets updateEmptyState show the gift image instead of the text for temporary users.
	 */
	private boolean showGiftImg = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_coupon;
	}

	@Override
	protected void initViews(View rootView) {
		// Arguments are optional; without them the fragment lists the user's own coupons, with no
		// gift image.
		Bundle b = getArguments();
		if (b != null) {
			// A merchant_id above 0 switches to the merchant coupon request, the merchant title
			// and no options menu; it defaults to 0.
			merchantId = b.getInt("merchant_id", 0);
			fromMerchant = b.getBoolean("from merchant", false);
			showGiftImg = b.getBoolean("show_gift_img", false);
		}
		
		listView = (ListView) rootView.findViewById(R.id.lv_coupon);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		adapter = new CouponAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		emptyText = (TextView) rootView.findViewById(R.id.empty_list_item);
		giftImage = (ImageView) rootView.findViewById(R.id.iv_gift);
		arrowImage = (ImageView) rootView.findViewById(R.id.iv_arrow);
	}

	/**
	 * The flag only decides whether an empty state shows; CouponListCallback also passes true for
	 * an empty successful list. false hides both the text and the gift image.
	 */
	public void updateEmptyState(boolean networkError) {
		if (networkError){
			// The gift image replaces the text only for temporary users on a list opened with
			// show_gift_img.
			if (showGiftImg && getDataManager().getUserSession().getUserType() == UserType.Temp ) {
				setGiftVisible(true);
				emptyText.setVisibility(View.GONE);
			} else {
				setGiftVisible(false);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			setGiftVisible(false);
			emptyText.setVisibility(View.GONE);
		}
	}
	
	public void setGiftVisible(boolean isVisible) {
		if (isVisible) {
			giftImage.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.VISIBLE);
		} else {
			giftImage.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the title by list kind: the merchant coupon title when merchantId is above 0, the
	 * profile tab title otherwise.
	 */
	@Override
	public void onContentReady() {
		super.onContentReady();
		((BaseActivity)getActivity()).setTitle(merchantId > 0 ? R.string.KW_PROFILE_COUPON : R.string.KW_TAB_PROFILE);
	}
	
	public void updateEmptyText() {
		// Checked in this order: a temporary user is asked to log in even if unverified, and only
		// a verified user gets the plain no-coupon text.
		if (getDataManager().getUserSession().getUserType() == UserType.Temp) {
			emptyText.setText(getActivity().getResources().getString(R.string.KW_LOGIN_GET_COUPON));
		} else if (!getDataManager().getUserSession().isEmailVerified() ) {
			emptyText.setText(getActivity().getResources().getString(R.string.KW_VERIFY_GET_COUPON));
		} else {
			emptyText.setText(getActivity().getResources().getString(R.string.KW_NO_COUPON));
		}
	}
	
	/**
	 * Does nothing until initViews has built the adapter.
	 */
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	    // Only the user's own list gets the settings menu.
	    if (merchantId <= 0) {
	    	inflater.inflate(R.menu.menu_profile, menu);
	    }
    }
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
            	// Settings opens in R.id.fl_content; SettingsCallback2 attaches a lifecycle
            	// listener once the settings fragment is ready.
            	addFragmentWithCallback(R.id.fl_content, SettingsFragment.class, null, true, new SettingsCallback2(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Requests the list again on every resume. updateEmptyText runs right away, so the message is
	 * set before the reply decides whether it shows.
	 */
	public void onResume() {
		super.onResume();
		loading = false;
		// The user coupon request sends no parameters; only the merchant request carries an id.
		HashMap<String, String> params = null;
		android.support.v4.util.Pair<String, Integer> apiPath;
		if (merchantId > 0) {
			apiPath = ApiClient.merchantCoupons; 
			params = new HashMap<>();
			params.put("id", "" + merchantId);
		} else {
			apiPath = ApiClient.userCoupons;
		}
		requestTask = getDataManager().request(apiPath, params, GetUserCouponResponse.class, new CouponListCallback(this));
		updateEmptyText();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
}
