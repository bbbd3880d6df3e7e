/*
 * Attaches a RestPayActivity's fields to views in its layout and routes the pay button to restPay.
 * bind must run after the content view is set, since every lookup searches the inflated hierarchy
 * in source. unbind nulls the same fields so the activity holds no view references after
 * ButterKnife.unbind in onDestroy.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class RestPayActivity$$ViewBinder<T extends RestPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the layout or the lookup fails, naming the field in its message.
    // castView then casts to the field's type, such as ImageButton for left_btn.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.restcash, "field 'restcashtv'");
    target.restcashtv = finder.castView(view, R.id.restcash, "field 'restcashtv'");
    view = finder.findRequiredView(source, R.id.paymuch, "field 'paymuchtv'");
    target.paymuchtv = finder.castView(view, R.id.paymuch, "field 'paymuchtv'");
    view = finder.findRequiredView(source, R.id.restpaybtn, "method 'restPay'");
    // Repeated taps in quick succession are filtered by the debouncing listener before they reach
    // restPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restPay();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.restcashtv = null;
    target.paymuchtv = null;
  }
}
