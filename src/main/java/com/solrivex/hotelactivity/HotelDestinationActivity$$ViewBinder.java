/*
 * Binds the five view fields of the destination activity by resource id: each view is found with
 * findRequiredView, which fails if the id is absent, then cast to the field's type. unbind sets
 * the same five fields back to null.
 */
package com.solrivex.hotelactivity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.definewidget.AssortView;

public class HotelDestinationActivity$$ViewBinder<T extends HotelDestinationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name each field so that a missing or mistyped view reports which one
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.elist, "field 'elist'");
    target.elist = finder.castView(view, R.id.elist, "field 'elist'");
    view = finder.findRequiredView(source, R.id.assort, "field 'assort'");
    target.assort = finder.castView(view, R.id.assort, "field 'assort'");
  }

  /**
   * Clearing the fields stops the activity from holding its views after ButterKnife.unbind runs in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.elist = null;
    target.assort = null;
  }
}
