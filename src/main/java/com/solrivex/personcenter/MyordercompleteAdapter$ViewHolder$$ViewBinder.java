/*
 * Copies the six row views of a completed-order item from a source onto a
 * MyordercompleteAdapter.ViewHolder and later clears them. bind looks up each id with
 * findRequiredView and casts it to the field's declared type, and unbind nulls the same six
 * fields.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MyordercompleteAdapter$ViewHolder$$ViewBinder<T extends MyordercompleteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, not the id, so R.id.img is reported as imgiv
   * and R.id.delbtn as deltv in ButterKnife's error for a missing view.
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
    view = finder.findRequiredView(source, R.id.delbtn, "field 'deltv'");
    target.deltv = finder.castView(view, R.id.delbtn, "field 'deltv'");
    view = finder.findRequiredView(source, R.id.statetv, "field 'statustv'");
    target.statustv = finder.castView(view, R.id.statetv, "field 'statustv'");
  }

  /**
   * After this the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.orderdate = null;
    target.orderprice = null;
    target.title = null;
    target.imgiv = null;
    target.deltv = null;
    target.statustv = null;
  }
}
