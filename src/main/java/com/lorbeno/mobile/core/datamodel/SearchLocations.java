/*
 * Holds one location hit from a search, made of a numeric id, a name and a highlight string, and
 * lets Android pass it between components inside a Parcel. writeToParcel writes the three fields,
 * and CREATOR reads them back in the same order through the setters.
 */
package com.lorbeno.mobile.core.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchLocations implements Parcelable{
	/**
	 * Rebuilds an instance by reading the double and then the two strings in exactly the order
	 * writeToParcel wrote them. Reordering either side would silently swap name and highlight.
	 */
	public static final Parcelable.Creator<SearchLocations> CREATOR = new Parcelable.Creator()
    {  @Override
    public SearchLocations createFromParcel(Parcel inParcel)
    {
      SearchLocations ret = new SearchLocations();
     ret.setId(inParcel.readDouble());
    	ret.setName(inParcel.readString());
    	ret.setHighlight(inParcel.readString());
    	return ret;
    }
     
    @Override
    public SearchLocations[] newArray(int size)
    {
      return new SearchLocations[size];
    }
    };
	private double id;
	private String name;
	private String highlight;
	@Override
	public int describeContents() {
		return 0;
	}

	public String getHighlight() {
		return highlight;
	}

	public double getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(id);
		dest.writeString(name);
		dest.writeString(highlight);
	}

}
