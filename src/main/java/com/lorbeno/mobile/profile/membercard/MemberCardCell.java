/*
 * Turns a MemberCard into a card cell. The constructor copies the image URL, logo URL, name and
 * bookmark flag. Later, applyTo binds the card image and the bookmark marker onto the inflated
 * cell_membercard layout. The image view found there is kept so getCardImage can return it, so
 * getCardImage gives null until applyTo has run.
 */
package com.lorbeno.mobile.profile.membercard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.cardsui.objects.Card;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.membercard.MemberCard;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedAutoScaleImageView;

public class MemberCardCell extends Card{
	private String imageUrl;
	private String logoUrl;
	private String name;
	private boolean bookmarked;
	private RoundedAutoScaleImageView cardImage;
	private View rootView;

	public MemberCardCell(MemberCard mc){
		imageUrl = mc.getImage_url();
		logoUrl = mc.getLogo_url();
		name = mc.getName();
		bookmarked = mc.isBookmarked();
	}
	@Override
	protected void applyTo(View view) {
		rootView = view;
		cardImage = (RoundedAutoScaleImageView)view.findViewById(R.id.iv_card);
		cardImage.setOval(true);
		// The radius is 10 multiplied by the app-wide screenDensity value, so a value of 2.0 gives
		// 20.
		cardImage.setRadius(10 * SeldeliaApp.screenDensity);
		TextView  textView =  (TextView)view.findViewById(R.id.tv_icon);
		textView.setVisibility(View.GONE);
		ImageView iconImage = (ImageView)view.findViewById(R.id.iv_icon);
		// resetViewBeforeLoading clears a recycled view first, so a previous cell's picture is not
		// shown while this URL loads. Results are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
        .resetViewBeforeLoading(true)  
        .cacheOnDisc(true)
        .cacheInMemory(true)
        .build();  
		ImageLoader.getInstance().displayImage(imageUrl, cardImage, options);

		iconImage.setVisibility(View.GONE);
		
		View v = view.findViewById(R.id.iv_bookmark);
		// The marker follows the flag copied at construction, and later changes to the MemberCard
		// are not re-read.
		v.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getCardContentId() {
		return R.layout.cell_membercard;
	}
	
	public ImageView getCardImage(){
		return cardImage;
	}

}
