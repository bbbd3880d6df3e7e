/*
 * Copies views from the hotel details layout into the activity's fields. bind looks up each id as
 * a required view, then casts it to the field's widget type. unbind sets the same four fields back
 * to null.
 */
package com.solrivex.hotelactivity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

public class HotelDetailsActivity$$ViewBinder<T extends com.solrivex.hotelactivity.HotelDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The error string names the field, so a missing id or a wrong widget type fails here with that
   * field in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = (ImageButton) finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = (TextView) finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = (TextView) finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.expandableListView = null;
  }
}
