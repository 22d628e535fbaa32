/*
 * Lists a merchant's punch cards. initViews finds the list and builds an adapter whose click
 * listener opens the detail screen. Cards are requested on every onResume, with parameters from
 * CardIdParams, and the reply goes to PunchCardListCallback.
 */
package com.lorbeno.mobile.punchcard;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.punchcard.adapter.PunchCardAdapter;

import java.util.List;

public class PunchCardListFragment extends BaseFragment implements AppConfig{
	ListView listView;
	PunchCardAdapter adapter;  
	/**
	 * Set by ListActivityCallback from the merchant_id extra, and 0 when the extra is missing.
	 */
	int merchantId;
	
	List<PunchCard> punchCards;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_punch_card; 
	}

	@Override
	protected void initViews(View v) {
		listView = (ListView)v.findViewById(R.id.lv_punchCard);
		adapter = new PunchCardAdapter(this.getActivity());
		adapter.setListener(new PunchCardItemClickListener(this));
	}
	
	private void loadPunchCards(){
		requestTask = getDataManager().request(ApiClient.merchantPunchCards, new CardIdParams(this), GetPunchCardListResponse.class, new PunchCardListCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The request runs on every resume, so returning to this screen fetches the list again.
		loadPunchCards();
	}
}
