package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

/**
 * Follows the terms page opened over a punch card. Once it is gone, the punch card title is shown
 * again.
 */
class TncLifeCycleListener implements FragmentLifeCycleListener {
	final TncFragmentCallback owner;

	TncLifeCycleListener(TncFragmentCallback owner) {
		this.owner = owner;
	}

	private void restoreTitle() {
		PunchCardDetailFragment fragment = owner.clickListener.fragment;
		if (fragment.getActivity() != null) {
			((BaseActivity) fragment.getActivity()).setTitleRes(R.string.KW_PUNCH_CARD_DETAIL);
		}
	}

	@Override
	public void onFragmentShown() {
		restoreTitle();
	}

	@Override
	public void onFragmentDestroyed() {
		restoreTitle();
	}
}
