/*
 * Wires VipPay2Activity's annotated view fields and its click handler to views found in the given
 * source, and clears those fields on teardown. bind looks up each required id, casts it to the
 * field's type and assigns it, then attaches a debounced listener that forwards restpayll clicks
 * to gorestpay; unbind only nulls the four fields.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class VipPay2Activity$$ViewBinder<T extends com.solrivex.personcenter.VipPay2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field or method, so a failed lookup can report which binding had
    // no matching view.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.pay_way_layout, "field 'payWay'");
    target.payWay = finder.castView(view, R.id.pay_way_layout, "field 'payWay'");
    view = finder.findRequiredView(source, R.id.restpayll, "method 'gorestpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gorestpay();
      }
    });
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.payWay = null;
  }
}
