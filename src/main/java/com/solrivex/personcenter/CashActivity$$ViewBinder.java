/*
 * Connects CashActivity's seven view fields and the confirm button to the layout. Each field is
 * looked up as a required view by id and cast. cashtypeRadio is bound to the cashtype id. The
 * confirm button gets a DebouncingOnClickListener that calls getCash, so repeated fast taps do not
 * start several withdrawal screens. unbind clears the seven fields and leaves the button's
 * listener in place.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class CashActivity$$ViewBinder<T extends CashActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.balancetv, "field 'balancetv'");
    target.balancetv = finder.castView(view, R.id.balancetv, "field 'balancetv'");
    view = finder.findRequiredView(source, R.id.yinlianradiobtn, "field 'yinlianradiobtn'");
    target.yinlianradiobtn = finder.castView(view, R.id.yinlianradiobtn, "field 'yinlianradiobtn'");
    // The confirm button is looked up only to attach its listener, and no field stores it.
    view = finder.findRequiredView(source, R.id.confirmbtn, "method 'getCash'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getCash();
        }
      });
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.cashtypeRadio = null;
    target.zhifubaoradiobtn = null;
    target.balancetv = null;
    target.yinlianradiobtn = null;
  }
}
