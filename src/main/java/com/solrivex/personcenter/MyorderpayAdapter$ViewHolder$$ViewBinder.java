/*
 * Binds the six views of one unpaid-order row to the fields of MyorderpayAdapter.ViewHolder, and
 * clears them again. bind looks up each id under source through the finder, which fails when a
 * required view is absent, and then casts the view to the field's declared type. unbind nulls the
 * same six fields, so the holder stops referencing that row's views.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

// Generated code from Butter Knife. Do not modify!
public class MyorderpayAdapter$ViewHolder$$ViewBinder<T extends MyorderpayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id and then casts it. The quoted field name only appears
   * in error messages. The image view is looked up under img but stored in imgiv, and the pay and
   * cancel buttons are stored as payview and cancelview.
   */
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
    view = finder.findRequiredView(source, R.id.paybtn, "field 'payview'");
    target.payview = finder.castView(view, R.id.paybtn, "field 'payview'");
    view = finder.findRequiredView(source, R.id.cancalbtn, "field 'cancelview'");
    target.cancelview = finder.castView(view, R.id.cancalbtn, "field 'cancelview'");
  }

  /**
   * Sets to null exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.orderdate = null;
    target.orderprice = null;
    target.title = null;
    target.imgiv = null;
    target.payview = null;
    target.cancelview = null;
  }
}
