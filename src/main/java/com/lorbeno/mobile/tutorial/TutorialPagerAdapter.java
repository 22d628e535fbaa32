/*
 * Supplies the tutorial pages from the fragment's arrays: each page inflates a cell layout, fills
 * in the image, title and content for its position and adds itself to the container, and
 * destroyItem removes it again.
 */
package com.lorbeno.mobile.tutorial;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.R;

class TutorialPagerAdapter extends PagerAdapter {
	
	final TutorialFragment fragment;
	
	public TutorialPagerAdapter(TutorialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.bannerImages.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Page keys are the inflated views themselves, since instantiateItem returns the view it
		// added.
		return (arg0 == arg1);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.cell_tutorial, container, false);
		ImageView ivBanner = (ImageView)v.findViewById(R.id.iv_banner);
		
		ivBanner.setImageResource(fragment.bannerImages[position]);
		
        TextView tv1 = (TextView)v.findViewById(R.id.tv_title);
        tv1.setText(fragment.bannerTitles[position]);
        
        TextView tv2 = (TextView)v.findViewById(R.id.tv_content);
        tv2.setText(fragment.bannerContents[position]);
		
		Button button = (Button)v.findViewById(R.id.btn_login);
		
		// When opened from settings, the login button is hidden and its listener cleared;
		// otherwise every page shares the fragment's single login listener.
		if (fragment.fromSettings) {
			button.setVisibility(View.GONE);
			button.setOnClickListener(null);
		}
		else {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(fragment.loginClickListener);
		}
		
		container.addView(v);
		return v;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
