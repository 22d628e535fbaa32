/*
 * Shows one coupon and drives the action button under it. initViews either binds a coupon handed
 * in through setCoupon or requests one with couponId and sourceType; CouponDetailCallback2 then
 * stores the reply and calls bindCoupon. bindCoupon fills the texts, starts the banner load that
 * CouponImageLoadingListener finishes, and calls updateButtons, which picks the button and scan
 * code layout from saveMode, status and redeem type. Taps reach onClick behind clickLocked, which
 * onResume and a delayed ClearClickLockTask reset. The package-visible fields are shared with the
 * small listener and callback classes in this package.
 */
package com.lorbeno.mobile.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;
import com.lorbeno.mobile.qrcode.QRCodeActivity;
import app.helper.AppHelper;
import app.helper.QrCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import widget.RoundedAutoScaleImageView;

/**
 * Coupon detail screen in one of two modes. Save mode shows a coupon passed in through setCoupon,
 * and the button saves it. Redeem mode loads the coupon by couponId and sourceType.
 */
public class CouponDetailFragment extends com.lorbeno.mobile.keeweeflow.CouponDetailFragment implements View.OnClickListener, AppConfig {
	/**
	 * Set in initViews to the most recently built instance and cleared when its view is destroyed.
	 */
	public static CouponDetailFragment instance;
	
	// Views
	private TextView titleText;
	private TextView subtitleText;
	private TextView validDateText;
	private TextView descriptionText;
	private TextView contentTitle;
	RoundedAutoScaleImageView banner;
	ImageView statusIcon;
	private View bottomHolder;
	private Button merchantCouponButton;
	private Button merchantDetailButton;
	private Button redeemButton;
	private ImageButton tncButton;
	private View scancodeHolder;
	private ImageView scancodeImage;
	
	// Click Listener
	private View.OnClickListener tncListener = new TncClickListener2(this);
	/**
	 * Opens CouponListFragment for the coupon's merchant, through MerchantDetailsClickListener;
	 * initViews sets it on merchantCouponButton.
	 */
	private View.OnClickListener merchantCouponListener = new MerchantDetailsClickListener(this);
	/**
	 * Opens MerchantDetailFragment for the coupon's merchant, through MerchantCouponClickListener;
	 * initViews sets it on merchantDetailButton.
	 */
	private View.OnClickListener merchantDetailListener = new MerchantCouponClickListener(this);
	
	// Data
	Coupons coupon;
	/**
	 * Coupon handed in by setCoupon before the view exists; whether it is set decides in initViews
	 * between showing it directly and fetching one.
	 */
	private Coupons pendingCoupon;
	/**
	 * When true, updateButtons hides the merchant buttons even for a coupon that has a merchant.
	 */
	private boolean bottomHidden;
	/**
	 * True selects save mode. initViews forces it true when a coupon was handed in; otherwise it
	 * keeps the value setMode gave it.
	 */
	boolean saveMode;
	/**
	 * Sent with sourceType in the detail request, and passed to RedeemActivity as the selected
	 * coupon.
	 */
	public int couponId;
	public int sourceType;
	/**
	 * True from an accepted tap until ClearClickLockTask runs two seconds later, or until the next
	 * onResume sets it to false.
	 */
	Boolean clickLocked;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_coupon_detail;
	}

	@Override
	protected void initViews(View rootView) {
		// Records this as the live instance; onDestroyView clears it only if no newer instance has
		// replaced it since.
		instance = this;
		banner = (RoundedAutoScaleImageView) rootView.findViewById(R.id.iv_banner);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		subtitleText = (TextView) rootView.findViewById(R.id.tv_subtitle);
		validDateText = (TextView) rootView.findViewById(R.id.tv_valid_date);
		descriptionText = (TextView) rootView.findViewById(R.id.tv_desc);
		contentTitle = (TextView) rootView.findViewById(R.id.tv_content_title);
		redeemButton = (Button) rootView.findViewById(R.id.btn_redeem);
		statusIcon = (ImageView) rootView.findViewById(R.id.iv_status);
		bottomHolder = rootView.findViewById(R.id.bottomHolder);
		merchantCouponButton = (Button) rootView.findViewById(R.id.merchantCouponButton);
		merchantCouponButton.setOnClickListener(merchantCouponListener);
		merchantDetailButton = (Button) rootView.findViewById(R.id.merchantDetailButton);
		merchantDetailButton.setOnClickListener(merchantDetailListener);
		tncButton = (ImageButton) rootView.findViewById(R.id.btn_tnc);
		tncButton.setOnClickListener(tncListener);
		scancodeHolder = rootView.findViewById(R.id.scancodeHolder);
		scancodeImage = (ImageView) rootView.findViewById(R.id.scancode);
		
		// With no coupon passed in, fetch it by couponId and sourceType. Both must be set before
		// the view is built.
		if (pendingCoupon == null) {
			showRegisterTypeDialog();
		} else {
			// A handed-in coupon is shown as is, with no request, and always in save mode,
			// whatever setMode chose.
			coupon = pendingCoupon;
			saveMode = true;
			bindCoupon();
		}
		
		((BaseActivity)getActivity()).setTitle(R.string.KW_COUPON_DETAIL);
	}

	/**
	 * Only stores the coupon; it is read when initViews next builds the view, so an already built
	 * view is not rebound.
	 */
	public void setCoupon(Coupons coupon) {
		pendingCoupon = coupon;
	}

	/**
	 * After the inherited bookmarking, confirms with a dialog and marks the local coupon saved, so
	 * updateButtons turns the save button grey and disables it.
	 */
	@Override
	protected void trackBookmark(int position) {
		super.trackBookmark(position);
		
		// Set the saved flag
		AppHelper.showDialogById(R.string.KW_SUCCESS_SAVE, getActivity());
		coupon.setSaved(true);
		updateButtons();
	}

	/** 1: merchant coupon the user can save; 2: the user's own coupon, to redeem. */
	public void setMode(int mode) {
		// Any value other than 1 selects redeem mode.
		saveMode = (mode == 1);
	}

	/**
	 * Takes effect at the next bindCoupon, which onResume and the detail callback both call.
	 */
	public void setBottomHidden(boolean flag) {
		bottomHidden = flag;
	}

	/**
	 * Returns the coupon on screen, or before one is bound the coupon handed in through setCoupon;
	 * null if neither is set.
	 */
	public Coupons showTempAccountError() {
		if (coupon != null) {
			return coupon;
		}
		return pendingCoupon;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the QR code redeem started in onClick; on success the coupon is
		// fetched again so the view shows its new state.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			showRegisterTypeDialog();
		}
	}

	/**
	 * Sends the coupon detail request with couponId and sourceType as strings, for example id "15"
	 * and source_type "2"; CouponDetailCallback2 handles the reply.
	 */
	private void showRegisterTypeDialog(){
		HashMap<String, String> params = new HashMap<>();
		params.put("id", couponId + "");
		params.put("source_type", sourceType + "");
		requestTask = getDataManager().request(ApiClient.coupon, params, GetCouponDetailResponse.class, new CouponDetailCallback2(this));
	}

	@Override
	public void onClick(View view) {
		// Taps while the lock is set are ignored; the lock lasts until the delayed reset below or
		// the next onResume.
		if (!clickLocked) {
			clickLocked = true;
			if (saveMode) {
				openCoupon(coupon.getId());
			} else {
				// Redeem type 4 goes through the QR code screen with request code 0, so
				// onActivityResult reloads the coupon; every other type opens RedeemActivity.
				if (coupon.getRedeem_type() == 4) {
					// Start the QR code redeem process
					Intent intent = new Intent(getActivity(), QRCodeActivity.class);
					intent.putExtra("is_profile", false);
					intent.putExtra("qr_code", coupon.getScancode());
					startActivityForResult(intent, 0);
				} else {
					// Open Redeem Page 
					Intent intent = new Intent(getActivity(), RedeemActivity.class);
					intent.putExtra("selected_coupon", couponId);
					intent.putExtra("selected_coupon_source_type", sourceType);
					// Started from the activity, not the fragment, so the result for request 99
					// goes to the activity's onActivityResult rather than this fragment's.
					getActivity().startActivityForResult(intent, 99);
					getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
				}
				// This redeem event uses the couponId field, while the tap event below uses
				// coupon.getId(); redeem mode logs both events.
				HashMap<String, String> attributes = new HashMap<>();
				attributes.put("user_id", "" + getDataManager().getUserSession().getUserId());
				attributes.put("coupon_id", "" + couponId);
				AnalyticsTracker.getInstance().trackEvent("Redeem coupon", attributes);
			}
			// Re-enable clicks after two seconds
			new Handler().postDelayed(new ClearClickLockTask(this), 2000);
			
			// Track
			HashMap<String, String> attributes = new HashMap<>();
			// Logged on every accepted tap, in both modes, after the mode-specific action.
			attributes.put("user_id", "" + ApiClient.getInstance(getActivity()).getUserSession().getUserId());
			attributes.put("coupon_id", "" + coupon.getId());
			attributes.put("merchant_id", "" + coupon.getMerchant_id());
			AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap Use coupon", attributes);
		}
	}
	
	/**
	 * Package-visible so CouponDetailCallback2 can call it. It does nothing until coupon is set,
	 * so onResume can call it before the fetch returns.
	 */
	final void bindCoupon() {
		if (coupon != null) { 
			banner.setRadius(0);
			// The same placeholder shows while loading, on failure and for an empty URL. Caching
			// in memory and on disc serves repeat loads from each rebind without downloading
			// again.
			DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnFail(R.drawable.icon_coupon_placeholder_h139).showImageForEmptyUri(R.drawable.icon_coupon_placeholder_h139).showImageOnLoading(R.drawable.icon_coupon_placeholder_h139).cacheInMemory(true).cacheOnDisc(true).build();
			// No target view is given, so CouponImageLoadingListener puts the bitmap into banner
			// itself.
			ImageLoader.getInstance().loadImage(coupon.getImageUrl(), options, new CouponImageLoadingListener(this));
			
			titleText.setText(coupon.getTitle());
			subtitleText.setText(coupon.getSubtitle());
			// The valid-date string is formatted with the start and end dates as its two
			// arguments.
			validDateText.setText(getString(R.string.KW_COUPON_VAIL_TEXT, coupon.getStartsAt(), coupon.getEndsAt()));
			// An empty or null description hides both the text and its heading; INVISIBLE keeps
			// their space in the layout.
			if (TextUtils.isEmpty(coupon.getDescription())) {
				descriptionText.setVisibility(View.INVISIBLE);
				contentTitle.setVisibility(View.INVISIBLE);
			} else {
				contentTitle.setVisibility(View.VISIBLE);
				descriptionText.setVisibility(View.VISIBLE);
				// Each carriage return or line feed becomes its own <br /> before HTML parsing,
				// which would otherwise fold it into a space; "a\nb" becomes "a<br />b".
				descriptionText.setText(Html.fromHtml(coupon.getDescription().replaceAll("(\r|\n)", "<br />")));
			}
			titleText.setText(coupon.getTitle());
			updateButtons();
		}
	}
	
	/**
	 * Needs a non-null coupon. bindCoupon checks for one first, and trackBookmark dereferences
	 * coupon before its call.
	 */
	private void updateButtons() {
		// Setup listeners
		redeemButton.setOnClickListener(this);
		
		// Show redeem button by default
		redeemButton.setVisibility(View.VISIBLE);
		Bitmap qrCodeBitmap;
		// Save mode never shows the scan code. The button is green and enabled until the coupon is
		// saved, then grey and disabled.
		if (saveMode) {
			scancodeHolder.setVisibility(View.GONE);
			if (!coupon.isSaved()) {
				redeemButton.setBackgroundResource(R.drawable.btn_use_green);
				redeemButton.setTextColor(getResources().getColor(R.color.kw_white));
				redeemButton.setText(R.string.KW_SAVE_COUPON);
				redeemButton.setEnabled(true);
			} else {
				redeemButton.setBackgroundColor(getResources().getColor(R.color.lightx1_5_grey));
				redeemButton.setTextColor(getResources().getColor(R.color.lightx2_grey));
				redeemButton.setText(R.string.KW_SAVE_COUPON_SAVED);
				redeemButton.setEnabled(false);
			}
		} else {
			// Only status 2 offers a redeem action; any other status hides both the button and the
			// scan code. The green, enabled button set here is the default that the redeem types
			// below adjust, and a type outside 1 to 4 keeps it.
			if (coupon.getStatus() == 2.0) {
				redeemButton.setBackgroundResource(R.drawable.btn_use_green);
				redeemButton.setTextColor(getResources().getColor(R.color.kw_white));
				redeemButton.setText(R.string.KW_REDEEM_TITLE);
				redeemButton.setEnabled(true);
				switch(coupon.getRedeem_type()) {
					// Type 1: a disabled button with a dashed border and the present-coupon text,
					// with nothing to tap.
					case 1:
						redeemButton.setEnabled(false);
						scancodeHolder.setVisibility(View.GONE);
						redeemButton.setBackgroundResource(R.drawable.dashed_border);
						redeemButton.setTextColor(getResources().getColor(R.color.themeColor));
						redeemButton.setText(R.string.KW_COUPON_PRESENT_TEXT);
						break;
					case 2:
						redeemButton.setBackgroundResource(R.drawable.btn_use_green);
						redeemButton.setTextColor(getResources().getColor(R.color.kw_white));
						redeemButton.setText(R.string.KW_REDEEM_TITLE);
						redeemButton.setEnabled(true);
						scancodeHolder.setVisibility(View.GONE);
						break;
					// Type 3 replaces the button with a PDF 417 code of the scancode, or shows
					// nothing if there is no scancode.
					case 3:
						redeemButton.setVisibility(View.GONE);
						if (TextUtils.isEmpty(coupon.getScancode())) {
							scancodeHolder.setVisibility(View.GONE);	
						} else {
							scancodeHolder.setVisibility(View.VISIBLE);
							// Sized from the banner's current width: a 400 pixel banner gives a
							// 360 by 360 bitmap.
							int currentWidth = banner.getWidth();
							int qrWidth = (int) (currentWidth * 0.9);
							int qrHeight = (int) (currentWidth * 0.9);
							qrCodeBitmap = null;
							try {
								qrCodeBitmap = QrCodeEncoder.encodeQrCode(coupon.getScancode(), 
																	  BarcodeFormat.PDF_417, 
																	  qrWidth, 
																	  qrHeight);
							} catch (WriterException e) {
								e.printStackTrace();
							}
							// After a failed encode the bitmap is still null, and passing null
							// clears the image view.
							scancodeImage.setImageBitmap(qrCodeBitmap);
						}
						break;
					// Type 4 looks the same as type 2 here; the difference is in onClick, which
					// sends type 4 to the QR code screen.
					case 4:
						redeemButton.setBackgroundResource(R.drawable.btn_use_green);
						redeemButton.setTextColor(getResources().getColor(R.color.kw_white));
						redeemButton.setText(R.string.KW_REDEEM_TITLE);
						redeemButton.setEnabled(true);
						scancodeHolder.setVisibility(View.GONE);
						break;
				}
				
			} else {
				redeemButton.setVisibility(View.GONE);
				scancodeHolder.setVisibility(View.GONE);
			}
		}
		
		// The merchant buttons need a merchant id above 0 and setBottomHidden not set to true.
		if (coupon.getMerchant_id() > 0 && !bottomHidden) {
			bottomHolder.setVisibility(View.VISIBLE);
		} else {
			bottomHolder.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resets the tap lock each time the screen returns, then rebinds the current coupon, which
		// reapplies updateButtons.
		clickLocked = false;
		bindCoupon();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Checks identity, so destroying an older view does not clear a newer instance.
		if (instance == this) {
			instance = null;
		}
	}
}
