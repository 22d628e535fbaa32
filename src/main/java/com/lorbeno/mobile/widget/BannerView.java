/*
 * Inflates a banner cell and fills it: setBannerContent sets the title and subtitle and loads an
 * image through Universal Image Loader, and setBannerDetails adds an optional logo with its mask
 * and a row of facility icons. Child views are looked up in onFinishInflate, so every setter needs
 * inflation to have finished. The placeholder and rounding setters only take effect on the next
 * setBannerContent call, because that is where their values are read.
 */
package com.lorbeno.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import widget.RoundedAutoScaleImageView;

public class BannerView extends RelativeLayout {
	TextView headlineView;
	
	View parkingIcon;
	View disableIcon;
	View babyIcon;
	View bowlingIcon;
	View cinemaIcon;
	View karaokeIcon;
	View iceskatingIcon;
	
	private TextView subtitleView;
	private TextView title;
	
	private RelativeLayout rootView;
	private LinearLayout container;
	View maskView;
	private View lineView;
	ImageView logoView;
	
	private String titleText;
	private String subtitleText;
	private String imageUrl;
	
	private String logoUrl;
	private List<Integer> iconIds;
	
	private RoundedAutoScaleImageView bannerImage;
	
	/**
	 * Drawable shown while loading, on failure and for an empty URI.
	 */
	int placeholderId = R.drawable.icon_event_placeholder_h140;
    
    private boolean bannerVisible = true;
    
    private boolean shouldRoundImage = true;

	public BannerView(Context context) {
		super(context);
	}
	
	public BannerView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * Maps facility codes 1 to 7 to their icon views; any other code matches no view and is
	 * ignored.
	 */
	private void setIconVisible(int element, boolean visible) {
		View v = null;
		
		switch(element) {
			case 1: {
				v = parkingIcon;
				break;
			}
			case 2: {
				v = disableIcon;
				break;
			}
			case 3: {
				v = babyIcon;
				break;
			}
			case 4: {
				v = bowlingIcon;
				break;
			}
			case 5: {
				v = cinemaIcon;
				break;
			}
			case 6: {
				v = karaokeIcon;
				break;
			}
			case 7: {
				v = iceskatingIcon;
				break;
			}
			default: {
				break;
			}
		}
		
		if (v != null) {
			if (visible) {
				v.setVisibility(View.VISIBLE);
			}
			else {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Also hides the mask, so a later setBannerDetails call decides its final visibility.
	 */
	public void setBannerContent(String title, String subtitle, String imageUrl) {
		this.title.setText(title);
		this.subtitleView.setText(subtitle);
		
		maskView.setVisibility(View.GONE);
		
		// Only the non-rounded case changes the views: the image radius goes to zero and the root
		// loses its background and padding.
		if (!shouldRoundImage) {
			bannerImage.setRadius(0);
			
			rootView.setBackgroundDrawable(null);
			rootView.setPadding(0, 0, 0, 0);
		}
		
		// Built anew on each call so the current placeholderId is used; images are cached both in
		// memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
										.showImageOnFail(placeholderId)
										.showImageForEmptyUri(placeholderId)
										.cacheInMemory(true)
										.cacheOnDisc(true)
										.showImageOnLoading(placeholderId)
										.build();
		
		
		ImageLoader.getInstance().displayImage(imageUrl, bannerImage, options);
		
		this.titleText = title;
		this.subtitleText = subtitle;
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Calls setBannerContent first, then sets the logo, mask and icons, overriding the mask state
	 * that call left.
	 */
	public void setBannerDetails(String title, String subtitle, String imageUrl, String logoUrl, List<Integer> iconIds) {
		setBannerContent(title, subtitle, imageUrl);
		
		this.logoUrl = logoUrl;
		container = container;
		
		// When logoUrl is empty, the mask becomes INVISIBLE rather than GONE, so it keeps its
		// layout space while the logo is removed.
		if (StringUtils.isEmpty(logoUrl)) {
			maskView.setVisibility(View.INVISIBLE);
			logoView.setVisibility(View.GONE);
		}
		else {
			maskView.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.VISIBLE);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisc(true)
											.build();
			
			ImageLoader.getInstance().displayImage(logoUrl, (ImageView)logoView, options);
		}
		
		// Every known facility icon is hidden first, so icons from an earlier binding do not
		// remain.
		for(int id : AppConfig.facilityTypes) {
			setIconVisible(id, false);
		}
		
		// A null iconIds leaves all icons hidden. Example: if iconIds holds 1 and 5 and both are
		// in facilityTypes, only the parking and cinema icons end up visible; ids outside
		// facilityTypes are skipped.
		if (iconIds != null) {
			for(int id : AppConfig.facilityTypes) {
				if (iconIds.contains(id)) {
					setIconVisible(id, true);
				}
			}
		}
		
		this.logoUrl = logoUrl;
		this.iconIds = iconIds;
	}

    public RoundedAutoScaleImageView getBannerImageView() {
        return bannerImage;
    }

    public int getPlaceholder_id() {
        return placeholderId;
    }
    
    public TextView getTitleView() {
    	return title;
    }

	/**
	 * Inflates cell_banner into this layout and caches the child views; until this runs, every
	 * view field is null.
	 */
	@Override
	public void onFinishInflate() {
		inflate(getContext(), R.layout.cell_banner, this);
		
		rootView = (RelativeLayout)findViewById(R.id.rl_rootview);
		
		maskView = (View)findViewById(R.id.mask_view);
		logoView = (ImageView)findViewById(R.id.logo);
		
		headlineView = (TextView)findViewById(R.id.headline);
		
        bannerImage = (RoundedAutoScaleImageView) findViewById(R.id.iv_banner);
		lineView = (View)findViewById(R.id.line);
		
		subtitleView = (TextView)findViewById(R.id.subtitle);
		
		title = (TextView)findViewById(R.id.title);
		
		parkingIcon = (View)findViewById(R.id.parking);
		disableIcon = (View)findViewById(R.id.disable);
		babyIcon = (View)findViewById(R.id.baby);
		bowlingIcon = (View)findViewById(R.id.bowling);
		cinemaIcon = (View)findViewById(R.id.cinema);
		karaokeIcon = (View)findViewById(R.id.karaoke);
		iceskatingIcon = (View)findViewById(R.id.iceskating);
		
		super.onFinishInflate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setAdjectViewSize(boolean b) {
		bannerImage.setAdjectViewSize(b);
	}

    public void setPlaceholder_id(int placeholderId) {
        this.placeholderId = placeholderId;
    }
    
    /**
     * Read by setBannerContent; with false, that call zeroes the image radius and strips the root
     * background and padding.
     */
    public void setSetShouldRoundImage(boolean shouldRoundImage) {
    	this.shouldRoundImage = shouldRoundImage;
    }

    /**
     * Shows or hides the mask, logo, image and line view together, which overrides the logo and
     * mask states set by setBannerDetails.
     */
    public void setShowBannerImage(boolean visible) {
        bannerVisible = visible;

        if (visible) {
        	this.maskView.setVisibility(View.VISIBLE);
        	this.logoView.setVisibility(View.VISIBLE);
        	this.bannerImage.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.VISIBLE);
        }
        else{
        	this.maskView.setVisibility(View.GONE);
        	this.logoView.setVisibility(View.GONE);
        	this.bannerImage.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
        }
    }
	
}
