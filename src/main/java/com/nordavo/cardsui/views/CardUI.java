package com.nordavo.cardsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nordavo.cardsui.objects.Card;
import com.nordavo.cardsui.objects.CardStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list view (small replacement of the card list library's view, whose scroll listener and
 * list are vendored beside it): shows the cards of its stacks in a QuickReturnListView below a
 * quick-return header that CardUiScrollListener moves.
 */
public class CardUI extends FrameLayout {

    // read and written by CardUiScrollListener
    int scrollOffset;
    int totalHeight;
    int state;
    int threshold;
    int anchorY;
    QuickReturnListView listView;
    View headerView;
    View contentView;

    private final List<CardStack> stacks = new ArrayList<CardStack>();
    private final List<Card> cards = new ArrayList<Card>();
    private final CardAdapter adapter = new CardAdapter();
    private boolean swipeable = true;

    public CardUI(Context context) {
        super(context);
        init(context);
    }

    public CardUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        threshold = (int) (10 * context.getResources().getDisplayMetrics().density);
        listView = new QuickReturnListView(context);
        headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(new CardUiScrollListener(this));
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public void clearCards() {
        stacks.clear();
    }

    public void addStack(CardStack stack) {
        stacks.add(stack);
    }

    /** Adds the card to the last stack (a new one when there is none). */
    public void addCard(Card card) {
        if (stacks.isEmpty()) {
            stacks.add(new CardStack());
        }
        stacks.get(stacks.size() - 1).add(card);
    }

    /** Shows the cards of all stacks, in order. */
    public void refresh() {
        cards.clear();
        for (CardStack stack : stacks) {
            cards.addAll(stack.getCards());
        }
        adapter.notifyDataSetChanged();
        listView.measureItems();
        totalHeight = listView.getListHeight();
    }

    private class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return cards.get(position).getView(getContext(), parent);
        }
    }
}
