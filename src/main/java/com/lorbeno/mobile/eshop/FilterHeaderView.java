/*
 * Header row with monthly and single buttons and a sliding indicator image. A button click goes
 * through MonthlyClickListener or SingleClickListener, which first notify the listener and then
 * call updateSelection. updateSelection swaps the selected state and text colours and moves the
 * indicator between the left and right halves.
 */
package com.lorbeno.mobile.eshop;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbeno.mobile.R;

class FilterHeaderView extends LinearLayout {

	final EShopListFragment fragment;
	/**
	 * Assigned by EShopListFragment.initViews; the click listeners call it without a null check.
	 */
	FilterChangeListener listener;
	private ImageView indicatorImage;
	private Button monthlyButton;
	private Button singleButton;

	public FilterHeaderView(EShopListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		initViews();
	}

	public void initViews() {
		// The layout is inflated directly into this LinearLayout, so findViewById below searches
		// that content.
		inflate(getContext(), R.layout.eshop_filter_header_view, this);

		MonthlyClickListener monthlyClickListener = new MonthlyClickListener(this);
		monthlyButton = (Button) findViewById(R.id.monthlyButton);
		// Monthly starts selected, in line with the fragment's default selectedType of 0.
		monthlyButton.setSelected(true);
		monthlyButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_selected_text));
		monthlyButton.setOnClickListener(monthlyClickListener);

		SingleClickListener singleClickListener = new SingleClickListener(this);
		singleButton = (Button) findViewById(R.id.singleButton);
		singleButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_text));
		singleButton.setOnClickListener(singleClickListener);

		indicatorImage = (ImageView) findViewById(R.id.lineImageView);
	}

	public void updateSelection(int selectedType) {
		Animation a = null;
		if (selectedType == 0) {
			// monthly selected
			a = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT,
					0.5f, Animation.RELATIVE_TO_PARENT,
					0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			monthlyButton.setSelected(true);
			monthlyButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_selected_text));
			singleButton.setSelected(false);
			singleButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_text));
		} else if (selectedType == 1) {
			// single selected
			a = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT,
					0.0f, Animation.RELATIVE_TO_PARENT,
					0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			singleButton.setSelected(true);
			singleButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_selected_text));
			monthlyButton.setSelected(false);
			monthlyButton.setTextColor(getContext().getResources().getColor(R.color.eshop_filter_text));
		}
		a.setDuration(300);
		// fillAfter keeps the indicator at its end position once the 300 ms animation finishes.
		a.setFillAfter(true);
		indicatorImage.startAnimation(a);
	}
}
