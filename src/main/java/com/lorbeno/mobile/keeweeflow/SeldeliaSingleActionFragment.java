/*
 * Presents the action currently held by SeldeliaManager and routes the next-button tap by the
 * action's type. initViews takes the first coupon, punch and message of that action, wires the
 * close and next buttons to CloseClickListener2 and NextClickListener, starts the background image
 * load and fills the texts. handleNextAction then does one of three things: it opens registration,
 * it stores a pending coupon or merchant in AppSession and starts MainActivity, or it requests the
 * merchant's punch cards. The activity is finished in every branch except a punch card request or
 * an unknown type.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.ActionMesasge;
import com.lorbeno.mobile.core.datamodel.ActionPunch;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.CouponToOpen;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.profile.ProfileSource;
import com.lorbeno.mobile.register.RegisterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the current action from SeldeliaManager as a background image, texts and a next button. What
 * the button does depends on the action type.
 */
public class SeldeliaSingleActionFragment extends BaseFragment {

    /**
     * Assigned in initViews; updateTexts needs nextButton, subtitleView and titleView set before
     * it runs.
     */
    ImageView backgroundImage;
    TextView titleView;
    TextView subtitleView;
    ImageButton closeButton;
    Button nextButton;

    /**
     * coupon, punch and message stay null when the matching list on the action is null or empty,
     * and handleNextAction branches on coupon and punch being null.
     */
    Actions actions;
    Coupons coupon;
    ActionPunch punch;
    ActionMesasge message;

    /**
     * Set on the first loadPunchCards call and never reset here, so repeated next taps send at
     * most one punch card request per fragment instance.
     */
    boolean punchCardRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seldelia_single_action;
    }

    @Override
    protected void initViews(View view) {

        // Expects SeldeliaManager to already hold a current action, because every later step reads
        // from it.
        actions = SeldeliaManager.getInstance().getCurrentAction();

        // Only the first element of each list is kept; an action with three coupons keeps just the
        // first one.
        if (actions.getCoupons() != null && actions.getCoupons().size() > 0) {
            coupon = (Coupons) actions.getCoupons().get(0);
        }
        if (actions.getPunches() != null && actions.getPunches().size() > 0) {
            punch = (ActionPunch) actions.getPunches().get(0);
        }

        if (actions.getMessages() != null && actions.getMessages().size() > 0) {
            message = (ActionMesasge) actions.getMessages().get(0);
        }

        backgroundImage = (ImageView) view.findViewById(R.id.iv_bg);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        closeButton = (ImageButton) view.findViewById(R.id.ibtn_welcome_close);
        closeButton.setOnClickListener(new CloseClickListener2(this));

        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new NextClickListener(this));

        // The image load runs asynchronously, so the texts are set at once without waiting for the
        // image.
        loadBackgroundImage();
        updateTexts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBackgroundImage() {
        ImageLoader loader = ImageLoader.getInstance();
        // The URL comes from the action itself, and the loaded result is delivered to
        // CouponImageListener, which is given this fragment.
        loader.loadImage(actions.getImageUrl(), new CouponImageListener(this));
    }

    /**
     * Ends the host activity with its default transition, unlike finishWithTransition.
     */
    public void closeFlow() {
        getActivity().finish();
    }

    public void finishWithTransition() {
        getActivity().finish();
        // Applies the two slide animations to the finish requested on the line above.
        getActivity().overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
    }

    public void loadPunchCards(int merchantId, int defaultCardId) {

        if (!punchCardRequested) {
            punchCardRequested = true;
            // The response is parsed as GetPunchCardListResponse and handed to
            // PunchCardListCallback together with defaultCardId; the request handle is kept in
            // requestTask.
            requestTask = getDataManager().request(ApiClient.merchantPunchCards, new IdParamMap(this, merchantId), GetPunchCardListResponse.class, new PunchCardListCallback(this, defaultCardId));
        }
    }

    public void returnToMainIfRequested() {

        // Runs only when the launching intent carried back_to_main set to true, since a missing
        // extra counts as false. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the
        // task and clears the activities above it.
        if (getActivity().getIntent().getBooleanExtra("back_to_main", false)) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void handleNextAction() {

        // Types other than 1, 2, 5 and 6 fall to default and do nothing, which leaves the screen
        // open.
        switch (actions.getType()) {

            // coupon actions
            case 1: {
                // Without a coupon the user is sent to registration with is_new_seldelia_flow set.
                // In both branches the flow closes afterwards.
                if (coupon == null) {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("is_new_seldelia_flow", true);
                    startActivity(intent);
                } else {

                    // The coupon id and source type come from the launching intent, not from the
                    // coupon object, and fall back to AppSession.NO_VALUE when missing. The
                    // session fields are filled before MainActivity starts.
                    AppSession.getInstance().pendingCoupon = new CouponToOpen();
                    AppSession.getInstance().pendingCoupon.setId(getActivity().getIntent().getIntExtra("selected_coupon", AppSession.NO_VALUE));
                    AppSession.getInstance().pendingCoupon.setSource_type(getActivity().getIntent().getIntExtra("selected_coupon_source_type", AppSession.NO_VALUE));

                    AppSession.getInstance().pendingTab = ProfileSource.TAB_INDEX_SECOND;
                    startActivity(new Intent(getActivity(), MainActivity.class));

                }

                closeFlow();
            }
            break;
            // Type 2 runs exactly the same steps as type 1.
            case 2: {
                if (coupon == null) {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("is_new_seldelia_flow", true);
                    startActivity(intent);
                } else {
                    AppSession.getInstance().pendingCoupon = new CouponToOpen();
                    AppSession.getInstance().pendingCoupon.setId(getActivity().getIntent().getIntExtra("selected_coupon", AppSession.NO_VALUE));
                    AppSession.getInstance().pendingCoupon.setSource_type(getActivity().getIntent().getIntExtra("selected_coupon_source_type", AppSession.NO_VALUE));

                    AppSession.getInstance().pendingTab = ProfileSource.TAB_INDEX_SECOND;
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                closeFlow();
            }
            break;
            // punch card action
            case 5: {
                // Without a punch the flow closes after registration starts. With a punch this
                // branch does not call closeFlow, so the screen stays open while the punch cards
                // load.
                if (punch == null) {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("is_new_seldelia_flow", true);
                    startActivity(intent);
                    closeFlow();
                } else {

                    // merchant_id and selected_punch_card_id come from the launching intent and
                    // default to AppSession.NO_VALUE when missing.
                    loadPunchCards(getActivity().getIntent().getIntExtra("merchant_id", AppSession.NO_VALUE),
                            getActivity().getIntent().getIntExtra("selected_punch_card_id", AppSession.NO_VALUE));
                }

                break;

            }
            case 6: {
                // The merchant id is taken from the action, not from the intent as in the other
                // branches.
                AppSession.getInstance().pendingMerchantId = actions.getMerchant_id();
                finishWithTransition();
                // finish() only schedules the end of the activity, so getActivity() is still
                // available here to read the intent and start MainActivity.
                returnToMainIfRequested();
                break;
            }
            default:
                break;
        }
    }

    public void updateTexts() {
        // The button, subtitle and title texts come straight from the action, with no fallback
        // when a value is missing.
        nextButton.setText(actions.getButtonText());
        subtitleView.setText(actions.getSubtitle());
        titleView.setText(actions.getTitle());
    }

}
