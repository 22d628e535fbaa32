/*
 * Shows one punch card: a banner, texts, a stamp grid, and buttons whose visibility depends on the
 * card's completion, status and types. setPunchCard must be called before initViews, since
 * initViews does nothing without a card; DetailActivityCallback and the host activity supply it.
 * initViews both finds and fills every view, so refreshView and RedeemCodeCallback call it again
 * to redraw after the card changes. The redeem methods send the card's id to the code or coupon
 * endpoint and leave the reply to RedeemCodeCallback or RedeemCouponCallback.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.core.datamodel.punchcard.RedeemPunchCardCodeResponse;
import com.lorbeno.mobile.core.datamodel.punchcard.RedeemPunchCardCouponResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.punchcard.adapter.StampAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import widget.ExpandableHeightGridView;
import widget.RoundedAutoScaleImageView;

public class PunchCardDetailFragment extends BaseFragment implements AppConfig {

	RoundedAutoScaleImageView banner;
	/**
	 * The card being shown. It is read by the click listeners and redeem callbacks, and
	 * RedeemCodeCallback changes its status and code.
	 */
	PunchCard punchCard;
	DisplayImageOptions imageOptions;
	TextView subtitleView;
	ImageView statusIcon;
	TextView couponContentView;
	TextView tncView;
	TextView titleView;
	ViewGroup redeemCodeContainer;
	TextView redeemCodeView;
	Button btnScanQR;
	Button btnRedeem;
	GridView gridView; 
	ViewGroup couponContainer;
	ImageView tncIcon;

	/**
	 * Rebuilt by buildStamps each time initViews runs with a card.
	 */
	List<PunchStamp> stamps;
	StampAdapter stampAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_punchcard_detail;
	}

	@Override
	protected void initViews(View v) {
		// Without a card, no view is filled or wired, and the layout stays as inflated.
		if(punchCard != null ){
			// Stamps are rebuilt on every pass, so the grid follows the card's current punch
			// count.
			buildStamps();

			TestLogger.info(tag, "punchCard id=" + punchCard.getPunch_card_id());

			banner = (RoundedAutoScaleImageView)v.findViewById(R.id.iv_banner);
			banner.setRadius(0);

			// The placeholder is shown while loading, for an empty URL, and when loading fails.
			imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_coupon_placeholder_h139)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showImageOnFail(R.drawable.icon_coupon_placeholder_h139)
			.showImageOnLoading(R.drawable.icon_coupon_placeholder_h139)
			.build();
			ImageLoader.getInstance().displayImage(punchCard.getImage_url(), banner, imageOptions);

			statusIcon = (ImageView)v.findViewById(R.id.iv_status);


			subtitleView = (TextView)v.findViewById(R.id.tv_subtitle);
			subtitleView.setText(punchCard.getSubtitle());

			titleView = (TextView)v.findViewById(R.id.tv_title);
			titleView.setText(punchCard.getName());

			couponContentView = (TextView)v.findViewById(R.id.tv_couponContent);
			couponContentView.setText(punchCard.getDescription());

			redeemCodeContainer = (ViewGroup)v.findViewById(R.id.rl_redeemCode);
			redeemCodeView = (TextView)v.findViewById(R.id.tv_redeemCode);
			// With no redeemed code set, the code view keeps whatever text it already held.
			if(punchCard.getRedeemed_code()!= null){
				redeemCodeView.setText(punchCard.getRedeemed_code().getStock_code());
			}
			tncView = (TextView)v.findViewById(R.id.tv_tnc);
			tncView.setText(punchCard.getTnc());

			btnScanQR = (Button)v.findViewById(R.id.btn_scanQR);
			btnScanQR.setOnClickListener(new ScanQRClickListener(this));

			btnRedeem = (Button)v.findViewById(R.id.btn_redeem);
			btnRedeem.setOnClickListener(new RedeemClickListener(this));

			couponContainer = (ViewGroup)v.findViewById(R.id.ll_coupon);
			// There are three layouts. A completed card with status 1 shows only the redeem
			// button. A completed card with any other status shows the status icon, plus the
			// coupon block only when the reward type is 0. An incomplete card shows only the scan
			// button, and only for punch card type 2.
			if(punchCard.isCompleted()){
				if(punchCard.getCard_status() == 1){
					couponContainer.setVisibility(View.GONE);
					btnRedeem.setVisibility(View.VISIBLE);
					btnScanQR.setVisibility(View.GONE);
					statusIcon.setVisibility(View.GONE);
				}else{
					//disable redeem 
					if(punchCard.getReward_type() == 0){ //code
						couponContainer.setVisibility(View.VISIBLE); 
					}else{
						couponContainer.setVisibility(View.GONE);
					}
					btnRedeem.setVisibility(View.GONE);
					btnScanQR.setVisibility(View.GONE);

					statusIcon.setVisibility(View.VISIBLE);
				}
			}else{
				couponContainer.setVisibility(View.GONE);
				if(punchCard.getPunch_card_type() == 2){
					btnScanQR.setVisibility(View.VISIBLE);
				}else{
					btnScanQR.setVisibility(View.GONE);
				}  
				
				btnRedeem.setVisibility(View.GONE);
				statusIcon.setVisibility(View.GONE);
			}

			tncIcon = (ImageView)v.findViewById(R.id.iv_tnc);
			tncIcon.setOnClickListener(new TncClickListener(this));

			// A new adapter is built over the new stamp list on every pass rather than updating
			// the old one.
			gridView = (ExpandableHeightGridView)v.findViewById(R.id.gv_stmp);
			stampAdapter = new StampAdapter(this.getActivity());
			stampAdapter.setItems(stamps);
			gridView.setAdapter(stampAdapter);
		}

	}

	public void setPunchCard(PunchCard punchCard){
		this.punchCard = punchCard;
	}

	/**
	 * Must run after the fragment's view exists, since initViews looks up every child in
	 * getView().
	 */
	public void refreshView(){
		initViews(getView());
	}
	/**
	 * Used for reward type 0. The card's getId value is sent as a string under "id", and the
	 * running task is kept in requestTask.
	 */
	public void redeemPunchCard(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", punchCard.getId() + "");

		// On success, RedeemCodeCallback marks the card redeemed and redraws this fragment.
		requestTask = getDataManager().request(ApiClient.redeemedCode, params, RedeemPunchCardCodeResponse.class, new RedeemCodeCallback(this));
	}

	public void redeemPunchCardCoupon(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", punchCard.getId() + "");

		// On success, RedeemCouponCallback records the coupon as unread and opens MainActivity.
		requestTask = getDataManager().request(ApiClient.redeemedCoupon, params, RedeemPunchCardCouponResponse.class, new RedeemCouponCallback(this));
	}

	@Override
	public void onResume() { 
		super.onResume(); 
	}

	/**
	 * Creates max_punch_per_card stamps that all share the card's punch and finish-punch image
	 * URLs, and fills the first current_punch of them. For example, a maximum of 10 with 3 punches
	 * gives 10 stamps with indices 0 to 2 filled. A maximum of 0 or less gives an empty list.
	 */
	public void buildStamps(){
		stamps = new ArrayList<PunchStamp>();
		for(int i=0; i < punchCard.getMax_punch_per_card(); i++){
			PunchStamp stamp = new PunchStamp(this);
			stamp.setImageUrl(punchCard.getPunch_image_url());
			stamp.setFinishImageUrl(punchCard.getFinish_punch_image_url());
			if(i < punchCard.getCurrent_punch()){
				stamp.setFilled(true);
			}
			stamps.add(stamp);
		}
	}
}
