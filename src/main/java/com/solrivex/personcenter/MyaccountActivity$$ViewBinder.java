/*
 * Binds MyaccountActivity's refund list, title bar and balance views by id, and attaches click
 * handlers that call recharge() and cash() from the recharge and cash buttons. unbind nulls the
 * five field references; the button listeners stay on their views.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class MyaccountActivity$$ViewBinder<T extends com.solrivex.personcenter.MyaccountActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refundlist, "field 'refundlist'");
    target.refundlist = finder.castView(view, R.id.refundlist, "field 'refundlist'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.balancetv, "field 'balancetv'");
    target.balancetv = finder.castView(view, R.id.balancetv, "field 'balancetv'");
    view = finder.findRequiredView(source, R.id.rechargebtn, "method 'recharge'");
    // The debouncing listener drops a second click posted in the same frame, so a quick double tap
    // starts RechargeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.recharge();
      }
    });
    // The cash button is bound by method only, so there is no field for it to clear on unbind.
    view = finder.findRequiredView(source, R.id.cashbtn, "method 'cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cash();
      }
    });
  }

  @Override public void unbind(T target) {
    target.refundlist = null;
    target.midtitle = null;
    target.left_btn = null;
    target.righttitle = null;
    target.balancetv = null;
  }
}
