/*
 * Inflates the layout_item layout into this LinearLayout and keeps two of its text views, with
 * setters for both and a getter for the center one.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * Common item layout view
 *
 */
public class ItemLayoutView extends LinearLayout {
    private TextView mLeftTv;
    private TextView mCenterTv;

    public ItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly here, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context,"layout","layout_item"), this);

        // mLeftTv is bound to the view whose id is item_right_tv, so setLeftTvValue writes into
        // that view.
        mLeftTv = (TextView) findViewById(Na517Resource.getIdByName(context,"id","item_right_tv"));
        mCenterTv = (TextView) findViewById(Na517Resource.getIdByName(context,"id","item_center_iv"));
    }

    public String getCenterTvValue()
    {
        return mCenterTv.getText().toString();
    }

    public void setCenterTvValue(String value)
    {
        mCenterTv.setText(value);
    }

    public void setLeftTvValue(String value)
    {
        mLeftTv.setText(value);
    }
}
