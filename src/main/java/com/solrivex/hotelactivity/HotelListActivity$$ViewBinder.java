/*
 * Binds four views of a HotelListActivity. bind looks up each required view by resource id in the
 * source and casts it into the target field of the same name. unbind sets those same four fields
 * back to null, and the activity's asynchronous callbacks test for that null.
 */
package com.solrivex.hotelactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class HotelListActivity$$ViewBinder<T extends HotelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description goes into its error message.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlist_view'");
    target.xlist_view = finder.castView(view, R.id.xlist_view, "field 'xlist_view'");
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.xlist_view = null;
  }
}
