/*
 * Reacts to a released Back key on a fragment's view by moving focus to the parent fragment's view
 * and telling the fragment's lifecycle listener that it is shown again.
 */
package com.lorbeno.mobile;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.lorbeno.mobile.log.TestLogger;

class FragmentBackKeyListener implements OnKeyListener {
	final BaseFragment fragment;

	FragmentBackKeyListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Assumes the host is a BaseActivity; while it shows its loading indicator, keys are
		// ignored.
		final BaseActivity activity = (BaseActivity) this.fragment
				.getActivity();
		if (!activity.isShowingLoading()) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_BACK
					&& !this.fragment.isBackHandled()) {
				TestLogger.info("test", "test Back " + fragment.parentFragment);
				if (fragment.parentFragment != null
						&& fragment.parentFragment.getView() != null) {
					TestLogger.info("test", "test Back done");
					// Making the parent view focusable in touch mode lets requestFocus succeed
					// while the device is in touch mode.
					fragment.parentFragment.getView().setFocusableInTouchMode(
							true);
					fragment.parentFragment.getView().requestFocus();
				}
				if (fragment.lifeCycleListener != null) {
					fragment.lifeCycleListener.onFragmentShown();
					fragment.started = true;
				}
			}
		}
		// Always false, so the Back event still reaches the default handling.
		return false;
	}

}
