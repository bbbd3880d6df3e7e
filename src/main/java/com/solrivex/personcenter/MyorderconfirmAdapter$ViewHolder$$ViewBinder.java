/*
 * Copies the seven row views of a confirmed-order item from a source onto a
 * MyorderconfirmAdapter.ViewHolder. Each view is looked up with findRequiredView and cast to its
 * field's type, and unbind nulls all seven.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MyorderconfirmAdapter$ViewHolder$$ViewBinder<T extends MyorderconfirmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderdate, "field 'orderdate'");
    target.orderdate = finder.castView(view, R.id.orderdate, "field 'orderdate'");
    view = finder.findRequiredView(source, R.id.orderprice, "field 'orderprice'");
    target.orderprice = finder.castView(view, R.id.orderprice, "field 'orderprice'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img, "field 'imgiv'");
    target.imgiv = finder.castView(view, R.id.img, "field 'imgiv'");
    // Here the field names differ from the ids: refundbtn fills cancelview, usebtn fills payview,
    // and orderstate below fills statustv. The description strings in any missing-view error use
    // the field names.
    view = finder.findRequiredView(source, R.id.refundbtn, "field 'cancelview'");
    target.cancelview = finder.castView(view, R.id.refundbtn, "field 'cancelview'");
    view = finder.findRequiredView(source, R.id.usebtn, "field 'payview'");
    target.payview = finder.castView(view, R.id.usebtn, "field 'payview'");
    view = finder.findRequiredView(source, R.id.orderstate, "field 'statustv'");
    target.statustv = finder.castView(view, R.id.orderstate, "field 'statustv'");
  }

  /**
   * After this the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.orderdate = null;
    target.orderprice = null;
    target.title = null;
    target.imgiv = null;
    target.cancelview = null;
    target.payview = null;
    target.statustv = null;
  }
}
