/*
 * Binds VipPayActivity's four @Bind views and its @OnClick handler. bind finds each id in the
 * source, requires it to exist and casts it into the matching field. The restpayll view gets a
 * click listener that calls gorestpay. unbind clears only the four fields, so the listener stays
 * on the view.
 */
package com.solrivex.vip;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;
import com.solrivex.definewidget.CheckedItemContainer;

public class VipPayActivity$$ViewBinder<T extends VipPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.pay_way_layout, "field 'payWay'");
    target.payWay = finder.castView(view, R.id.pay_way_layout, "field 'payWay'");
    view = finder.findRequiredView(source, R.id.restpayll, "method 'gorestpay'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // RestPayActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
