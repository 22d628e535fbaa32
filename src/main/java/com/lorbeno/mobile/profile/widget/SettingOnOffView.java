/*
 * A settings row that inflates cell_setting_on_off into itself once XML inflation finishes.
 * Callers can then set a description, hide the whole row, hide the bottom divider for the last
 * row, and switch between an on state and an off label. setDescription, setIsLast and setOnOff
 * touch child views found in onFinishInflate, so they only work on an instance inflated from XML.
 */
package com.lorbeno.mobile.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class SettingOnOffView extends RelativeLayout{
	RelativeLayout container;
	TextView onView, descriptionView, offView;
	View bottomLine;
	
	/**
	 * These hold the last values passed to setRowVisible and setIsLast. rowVisible starts true and
	 * last starts false.
	 */
	boolean rowVisible = true;
	boolean last = false;
	
	public SettingOnOffView(Context context) {
		super(context);
	}
	public SettingOnOffView(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
	}

	public SettingOnOffView(Context context, AttributeSet attributeSet, int i){
		super(context, attributeSet, i);
	}
	
	public void  setRowVisible(boolean rowVisible){
		this.rowVisible = rowVisible;
		if(rowVisible){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}
	}
	
	public boolean isRowVisible(){
		return rowVisible;
	}
	
	@Override
	protected void onFinishInflate() {
		// Children are attached to this layout itself, so the XML element becomes the parent of
		// the inflated content.
		inflate(getContext(), R.layout.cell_setting_on_off, this);
		container = (RelativeLayout)findViewById(R.id.rl_on);
		descriptionView = (TextView)findViewById(R.id.tv_desc);
		onView = (TextView)findViewById(R.id.tv_on);
		offView = (TextView)findViewById(R.id.tv_off);
		// The off label starts hidden until setOnOff(false) is called.
		offView.setVisibility(View.GONE);
		bottomLine = findViewById(R.id.v_bottomLine);
		
		super.onFinishInflate();
	}
	
	public void setDescription(int resId){
		descriptionView.setText(resId);
	}
	
	public void setIsLast(boolean last){
		this.last = last;
		if(last){
			bottomLine.setVisibility(View.GONE);
		}else{
			bottomLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * On shows the rl_on container and the on label and hides the off label; off reverses all
	 * three. Either way, exactly one of the two labels is visible.
	 */
	public void setOnOff(boolean onOff){
		if(onOff){
			container.setVisibility(View.VISIBLE);
			onView.setVisibility(View.VISIBLE);
			offView.setVisibility(View.GONE);
		}else{
			container.setVisibility(View.GONE);
			onView.setVisibility(View.GONE);
			offView.setVisibility(View.VISIBLE);
		}
	}

}
