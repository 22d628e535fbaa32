/*
 * Lists the user's member cards in a non-swipeable card stack and shows a message when there are
 * none. Each resume requests the card list from the data manager; MemberCardListCallback stores
 * the result in memberCards and calls renderCards and updateEmptyMessage. Each rendered cell gets
 * a MemberCardClickListener, which uses the package-visible fields here (selectedCard, emptyView,
 * cardEntry, entryInProgress) to hand the tapped card to the detail screen.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.nordavo.cardsui.views.CardUI;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardListResponse;
import com.lorbeno.mobile.core.datamodel.membercard.MemberCard;
import com.lorbeno.mobile.profile.membercard.MemberCardCell;

import java.util.List;

/**
 * Shows all member cards belong to the user.
 */
public class MemberCardFragment extends BaseFragment implements AppConfig {

    /**
     * Card last opened in the detail screen; set by MemberCardEntryResultCallback.
     */
    MemberCard selectedCard;
    /**
     * Latest list from the server; null before the first successful reply.
     */
    List<MemberCard> memberCards;

    private CardUI cardView;
    TextView emptyMessage;
    // the view of the card that was tapped.
    View emptyView;
    // the cell of the card that was tapped.
    MemberCardCell cardEntry;
    // only allow one entry operation at a time.
    boolean entryInProgress;

    private void loadMemberCards() {
        // Keeps the returned task in requestTask; results arrive in MemberCardListCallback.
        requestTask = getDataManager().request(ApiClient.userMemberCards, null,
                GetMemberCardListResponse.class, new MemberCardListCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membercard;
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardUI) view.findViewById(R.id.cv_member);
        emptyMessage = (TextView) view.findViewById(R.id.empty_member_card);
        cardView.setSwipeable(false);
    }

    public void renderCards() {
        // Returns without drawing when the views are not yet bound or no list has arrived.
        if (cardView == null || memberCards == null)
            return;
        // Clears previous cells first so a repeated load does not add duplicates; all cells go
        // into one stack.
        cardView.clearCards();
        final com.nordavo.cardsui.objects.CardStack mCard = new com.nordavo.cardsui.objects.CardStack();
        cardView.addStack(mCard);
        for (MemberCard card : memberCards) {
            MemberCardCell cell = new MemberCardCell(card);
            cell.setOnClickListener(new MemberCardClickListener(this, card, cell));
            cardView.addCard(cell);
        }
        cardView.refresh();
    }
    
    public void updateEmptyMessage() {
        // Message priority: temporary users see the login prompt, unverified users the verify
        // prompt, and everyone else the no-cards text.
        if (getDataManager().getUserSession().getUserType() == UserType.Temp) {
            emptyMessage.setText(getActivity().getResources().getString(R.string.KW_LOGIN_GET_COUPON));
            return;
        }
    
        if (!getDataManager().getUserSession().isEmailVerified()) {
            emptyMessage.setText(getActivity().getResources().getString(R.string.KW_VERIFY_GET_COUPON));
            return;
        }
        
        emptyMessage.setText(getActivity().getResources().getString(R.string.KW_NO_MEMBER_CARD));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuInflater = inflater;
        menuInflater.inflate(R.menu.menu_profile, menu);
    }

    public void onDestroy() {
        super.onDestroy();

    }

    public void onPause() {
        super.onPause();

    }

    public void onResume() {
        super.onResume();
        Toolbar toolbar = ((BaseActivity) getActivity()).toolbar;
        // Reloads on every resume, so returning from the detail screen shows fresh cards; the
        // message is set now and again when the reply arrives.
        loadMemberCards();
        updateEmptyMessage();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

}
