/*
 * Copies the five row views of an order item from a source onto a MyordereleAdapter.ViewHolder.
 * Each view is found with findRequiredView and cast to its field's type, and unbind nulls the same
 * five.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MyordereleAdapter$ViewHolder$$ViewBinder<T extends MyordereleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // R.id.ordereve fills ordereveTv; the field name, not the id, appears in the description used
    // if the view is missing.
    view = finder.findRequiredView(source, R.id.ordereve, "field 'ordereveTv'");
    target.ordereveTv = finder.castView(view, R.id.ordereve, "field 'ordereveTv'");
  }

  /**
   * After this the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.orderdate = null;
    target.orderprice = null;
    target.title = null;
    target.imgiv = null;
    target.ordereveTv = null;
  }
}
