package com.nordavo.cardsui.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a CardUI (the vendored part of the card list library lacks its model classes; this
 * is the small replacement the app's cells build on): a view inflated from getCardContentId(),
 * bound by applyTo, with an optional click listener.
 */
public abstract class Card {

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /** @return the layout of the card's content */
    protected abstract int getCardContentId();

    /** Binds the card's data to its inflated content view. */
    protected abstract void applyTo(View convertView);

    /** Inflates and binds the card's view. */
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getCardContentId(), parent, false);
        applyTo(view);
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        return view;
    }
}
