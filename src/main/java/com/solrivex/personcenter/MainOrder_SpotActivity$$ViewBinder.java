/*
 * Binds MainOrder_SpotActivity's title views and two ticket rows. tv_spot calls viporderrl and
 * tv_wanle calls airorderrl through debounced listeners. Only the title fields are stored, so
 * unbind nulls just those.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class MainOrder_SpotActivity$$ViewBinder<T extends MainOrder_SpotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    // The handler names repeat those in MainOrderActivity, but here they open ticket lists, so the
    // id decides the behaviour.
    view = finder.findRequiredView(source, R.id.tv_spot, "method 'viporderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viporderrl();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wanle, "method 'airorderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.airorderrl();
      }
    });
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
  }
}
