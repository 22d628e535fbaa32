/*
 * Base activity that hosts one fragment in the fl_content container under a toolbar; subclasses
 * supply that fragment through loadContainerFragment. Startup runs onPreCreate, then the base
 * onCreate, the layout and toolbar setup, and finally the fragment load. onPostCreate then applies
 * the launch extras for the title, the close button and the back arrow. Closing, either by a back
 * press or by a back action that has nothing to pop, picks its exit animation from the leave_anim
 * extra.
 */
package com.lorbeno.mobile.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public abstract class BaseFragmentActivity extends BaseActivity implements AppConfig {
	boolean showBackButton = true;
	
	protected void onCreate(Bundle savedInstanceState) {
		// Running before super.onCreate and setContentView is the only point where setFullScreen
		// can still request a window feature.
		onPreCreate();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		setupBaseViews();
		setupBaseListeners();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		toolbar.setTitleTextColor(getResources().getColor(R.color.kw_white));

		loadContainerFragment(R.id.fl_content);
	}
	
	/**
	 * Callback method to let sub-class load main conainter fragment.
	 * 
	 * @param containerId
	 *            container id to be specified in fragment transaction call
	 */
	protected abstract void loadContainerFragment(int containerId);
	
	public BaseFragment getCurrentFragment() {
		return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}
	
	/**
	 * Always reports the action as handled; when the base class pops nothing, the activity
	 * finishes and plays the exit animation.
	 */
	public boolean onBackAction() {
		boolean poped = super.onBackAction();
		if (!poped) {
			closeWithAnimation();
		}
		return true;
	}

	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = getIntent();
		// leave_anim 1 slides the page down instead of to the right
		if (intent.getIntExtra("leave_anim", 0) == 1) {
			overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
		} else {
			overridePendingTransition(R.anim.push_out_parent, R.anim.push_middle_to_right);
		}
	}
	
	private void closeWithAnimation() {
			finish();
			Intent intent = getIntent();
			// Same animation choice as onBackPressed, made here after finish(); a missing extra
			// reads as 0 and slides right.
			if (intent.getIntExtra("leave_anim", 0) == 1) {
				overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
			} else {
				overridePendingTransition(R.anim.push_out_parent, R.anim.push_middle_to_right);
			}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		String title = getIntent().getStringExtra("intent_title");
		if (title != null) {
			setTitleText(title);
		} else {
			setTitleText("");
		}

		boolean showCloseButton = getIntent().getBooleanExtra("show_close_btn", false);
		if (showCloseButton) {
			setCloseButtonVisibility(View.VISIBLE);
			setupBaseListeners();
		} else {
			setCloseButtonVisibility(View.INVISIBLE);
		}
		// The back arrow is shown by default, and show_back_btn false clears it, but the back
		// stack listener added below sets the arrow again on any back stack change.
		showBackButton = getIntent().getBooleanExtra("show_back_btn", true);
		if(showBackButton) {
			toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
		} else {
			// Remove back button
			toolbar.setNavigationIcon(null);
		}

		getSupportFragmentManager().addOnBackStackChangedListener(new BaseActivityBackStackListener(this));
	}
	
	/**
	 * Callback method to do onCreate processing before super.onCreate.
	 */
	public void onPreCreate() {
		// Sub classes can override this method to do some pre-processing before onCreate
	}

	public void hideToolbar() {
		toolbar.setVisibility(View.GONE);
	}

	/**
	 * Must be called before setContentView, so a subclass calls it from onPreCreate;
	 * requestWindowFeature throws once content has been set.
	 */
	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
