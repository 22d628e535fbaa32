/*
 * Builds the tutorial screen: a pager of three pages, a close button and a circle page indicator.
 * initViews creates the adapter and the listeners, and each of them holds this fragment and reads
 * its package-visible fields, so the arrays, views and flag here are shared state. The launching
 * intent's settings flag decides whether the close button shows from the start and whether pages
 * offer the login button.
 */
package com.lorbeno.mobile.tutorial;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialFragment extends BaseFragment {
	
    ViewPager viewPager;
    ImageView closeButton;
    CirclePageIndicator pageIndicator;
     
    TutorialPagerAdapter adapter;
    /**
     * The three arrays are read in parallel by page position; the page count comes from
     * bannerImages alone, so the other two must be at least as long.
     */
    int[] bannerImages = {R.drawable.tutorial_p1, R.drawable.tutorial_p2, R.drawable.tutorial_p3};
    
    int[] bannerTitles = {R.string.KW_TUT_P1_TITLE, R.string.KW_TUT_P2_TITLE, R.string.KW_TUT_P3_TITLE};
    int[] bannerContents = {R.string.KW_TUT_P1_CONTENT, R.string.KW_TUT_P2_CONTENT, R.string.KW_TUT_P3_CONTENT};
    
    boolean fromSettings = false;
    
    View.OnClickListener loginClickListener = new RegisterClickListener(this);
    
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tutorial;
	}
	
    @Override
    protected void initViews(View v) {
    	adapter = new TutorialPagerAdapter(this);
    	
    	closeButton = (ImageView)v.findViewById(R.id.iv_close);
    	closeButton.setOnClickListener(new CloseClickListener(this));
    	
    	viewPager = (ViewPager)v.findViewById(R.id.vp_tut);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        
        pageIndicator = (CirclePageIndicator)v.findViewById(R.id.page_indicator);
        pageIndicator.setStrokeColor(this.getResources().getColor(R.color.line_color));
        
        // The indicator is bound to a separate pager; its position is driven by PageChangeListener
        ViewPager tempPager = new ViewPager(getActivity());
        tempPager.setAdapter(adapter);
        pageIndicator.setViewPager(tempPager);
        pageIndicator.setOnTouchListener(new TouchBlocker(this));
        
    	Intent i = getActivity().getIntent();
    	
    	// This is read after the adapter is attached; the adapter checks the flag only when it
    	// builds each page view.
    	fromSettings = i.getBooleanExtra("is_tutorial_from_setting", false);
    	
    	if (fromSettings) {
    		closeButton.setVisibility(View.VISIBLE);
    	}
    }
}
