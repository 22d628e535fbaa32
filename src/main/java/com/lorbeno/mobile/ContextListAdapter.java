/*
 * Abstract list adapter that answers BaseAdapter's count and item queries from a held list. It
 * also keeps a weak reference to its Context and a click listener; subclasses supply the views.
 */
package com.lorbeno.mobile;

import android.content.Context;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * @param <T>	underlying item's type
 */
public abstract class ContextListAdapter<T> extends BaseAdapter {
	public WeakReference<Context> contextRef;
	protected List<? extends T> items;
	public ItemClickListener listener;

	public ContextListAdapter(Context ctx) {
		contextRef = new WeakReference<Context>(ctx);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the caller's list as given and notifies nobody, so call notifyDataSetChanged
	 * afterwards to refresh views.
	 */
	public void setItems(List<? extends T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list.
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
