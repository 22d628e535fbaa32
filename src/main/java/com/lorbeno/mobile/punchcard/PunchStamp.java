/*
 * One stamp slot in the punch card grid. It holds the card's punch image URL, its finish-punch
 * image URL, and whether the slot counts as punched; buildStamps sets all three.
 */
package com.lorbeno.mobile.punchcard;

public class PunchStamp {
	final PunchCardDetailFragment owner;
	
	String imageUrl; 
	String finishImageUrl;
	
	boolean filled;

	public PunchStamp(PunchCardDetailFragment owner){
		this.owner = owner;
	}
	
	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public void setFilled(boolean filled){
		this.filled = filled;
	}
	
	public boolean isFilled(){
		return filled;
	}
	
	public String getImageUrl(){
		return imageUrl;
	}
	
	public void setFinishImageUrl(String url){
		finishImageUrl = url;
	}
	
	public String getFinishImageUrl(){
		return finishImageUrl;
	}
}
