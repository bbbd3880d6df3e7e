/*
 * Connects RespasActivity's view fields to its layout and attaches its two click handlers. bind
 * looks up each id in source, casts it to the field's type and stores it on target; a click on
 * vcodetv calls sendvcode, and a click on the submitpas view calls resetPas. unbind clears the
 * fields but leaves the listeners on the views.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class RespasActivity$$ViewBinder<T extends RespasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is missing from source and names the field in its
    // message, so the layout must contain every one of these views.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.newpaset, "field 'newpaset'");
    target.newpaset = finder.castView(view, R.id.newpaset, "field 'newpaset'");
    view = finder.findRequiredView(source, R.id.confirmet, "field 'confirmet'");
    target.confirmet = finder.castView(view, R.id.confirmet, "field 'confirmet'");
    view = finder.findRequiredView(source, R.id.phoneet, "field 'phoneet'");
    target.phoneet = finder.castView(view, R.id.phoneet, "field 'phoneet'");
    view = finder.findRequiredView(source, R.id.vcodeet, "field 'vcodeet'");
    target.vcodeet = finder.castView(view, R.id.vcodeet, "field 'vcodeet'");
    view = finder.findRequiredView(source, R.id.vcodetv, "field 'vcodetv' and method 'sendvcode'");
    target.vcodetv = finder.castView(view, R.id.vcodetv, "field 'vcodetv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendvcode();
      }
    });
    // submitpas has no field on target; it is looked up only to attach the resetPas listener,
    // which filters rapid repeat taps like the one on vcodetv.
    view = finder.findRequiredView(source, R.id.submitpas, "method 'resetPas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.resetPas();
      }
    });
  }

  /**
   * submitpas is not cleared because no field on target holds it.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.newpaset = null;
    target.confirmet = null;
    target.phoneet = null;
    target.vcodeet = null;
    target.vcodetv = null;
  }
}
