/*
 * Groups the brand, event and location hits of one search into three separate lists, each set and
 * read as a whole through its own accessor pair.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class SearchResults {
	/**
	 * Each list stays null until its setter is called, and the getters return the stored list
	 * itself, so callers share any later change to it.
	 */
	private ArrayList<SearchBrands> brands;
	private ArrayList<SearchEvents> events;
	private ArrayList<SearchLocations> locations;
	
	public ArrayList<SearchBrands> getBrands() {
		return brands;
	}
	public ArrayList<SearchEvents> getEvents() {
		return events;
	}
	public ArrayList<SearchLocations> getLocations() {
		return locations;
	}
	public void setBrands(ArrayList<SearchBrands> brands) {
		this.brands = brands;
	}
	public void setEvents(ArrayList<SearchEvents> events) {
		this.events = events;
	}
	public void setLocations(ArrayList<SearchLocations> locations) {
		this.locations = locations;
	}
	
	
}
