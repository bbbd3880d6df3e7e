/*
 * Wires a RechargeActivity's widget fields and its confirm-button handler to views found in a
 * layout source, and clears those fields again. bind assigns eight fields in turn and attaches one
 * click listener. unbind nulls the same eight fields, so the two methods must be kept in step
 * whenever a binding is added or removed.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source. castView casts the found view to the field's declared type, so a layout mismatch shows
   * up at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.cashtype, "field 'cashtypeRadio'");
    target.cashtypeRadio = finder.castView(view, R.id.cashtype, "field 'cashtypeRadio'");
    view = finder.findRequiredView(source, R.id.zhifubaoradiobtn, "field 'zhifubaoradiobtn'");
    target.zhifubaoradiobtn = finder.castView(view, R.id.zhifubaoradiobtn, "field 'zhifubaoradiobtn'");
    view = finder.findRequiredView(source, R.id.yinlianradiobtn, "field 'yinlianradiobtn'");
    target.yinlianradiobtn = finder.castView(view, R.id.yinlianradiobtn, "field 'yinlianradiobtn'");
    view = finder.findRequiredView(source, R.id.wechatradiobtn, "field 'wechatradiobtn'");
    target.wechatradiobtn = finder.castView(view, R.id.wechatradiobtn, "field 'wechatradiobtn'");
    view = finder.findRequiredView(source, R.id.rechargeet, "field 'rechargeet'");
    target.rechargeet = finder.castView(view, R.id.rechargeet, "field 'rechargeet'");
    view = finder.findRequiredView(source, R.id.confirmbtn, "method 'reCharge'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on confirm reaches reCharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reCharge();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set on the confirm button stays in place.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.cashtypeRadio = null;
    target.zhifubaoradiobtn = null;
    target.yinlianradiobtn = null;
    target.wechatradiobtn = null;
    target.rechargeet = null;
  }
}
