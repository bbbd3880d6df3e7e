/*
 * Connects VipUpdateActivity's five annotated views and two click handlers to the views in the
 * given source. bind looks up each id as required, casts the view into the matching field, and
 * attaches debounced listeners so taps on vip1 and vip2 call the activity's vip1() and vip2().
 * unbind nulls the fields only.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class VipUpdateActivity$$ViewBinder<T extends com.solrivex.personcenter.VipUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    // Field names differ from the ids here: vp1 fills normalvip and vp2 fills diamondvip, while
    // the clickable ids vip1 and vip2 are separate views.
    view = finder.findRequiredView(source, R.id.vp1, "field 'normalvip'");
    target.normalvip = finder.castView(view, R.id.vp1, "field 'normalvip'");
    view = finder.findRequiredView(source, R.id.vp2, "field 'diamondvip'");
    target.diamondvip = finder.castView(view, R.id.vp2, "field 'diamondvip'");
    view = finder.findRequiredView(source, R.id.vip1, "method 'vip1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.vip1();
      }
    });
    view = finder.findRequiredView(source, R.id.vip2, "method 'vip2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.vip2();
      }
    });
  }

  /**
   * Listeners set in bind stay attached to their views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.normalvip = null;
    target.diamondvip = null;
  }
}
