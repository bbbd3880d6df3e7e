/*
 * Binds one inflated row to a holder through the row's tag, so a recycled row gives back the same
 * holder and its cache of found views. getView looks each id up with findViewById once per row and
 * then serves it from the cache.
 */
package com.solrivex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one row of a CommonAdapter and caches the views found in it by id.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get relies on this tag, so rows passed back as convertView must come from this class.
		mConvertView.setTag(this);
	}

	/**
	 * Returns the holder of a recycled row, or inflates a new row of layoutId.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The caller chooses V; a view of another type fails with ClassCastException at the call
		// site.
		return (V) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

}
