/*
 * Fills the four TextView fields of one list-row ViewHolder from a row view: bind finds each id
 * within source, casts it and assigns it, and unbind clears the same fields. The ViewHolder
 * constructor triggers bind through ButterKnife.bind(this, view), passing the row that was just
 * inflated as source.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

// Generated code from Butter Knife. Do not modify!
public class ViporderlistActivity$ViewHolder$$ViewBinder<T extends com.solrivex.personcenter.ViporderlistActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout that lacks any of these ids makes bind fail and name the field.
    view = finder.findRequiredView(source, R.id.ordernum, "field 'ordernum'");
    target.ordernum = finder.castView(view, R.id.ordernum, "field 'ordernum'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.desorder, "field 'desorder'");
    target.desorder = finder.castView(view, R.id.desorder, "field 'desorder'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  @Override public void unbind(T target) {
    target.ordernum = null;
    target.time = null;
    target.desorder = null;
    target.price = null;
  }
}
