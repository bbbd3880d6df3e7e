/*
 * Connects RegisterActivity's annotated view fields to the views in its layout and wires the code
 * button to its handler. ButterKnife.bind on the activity calls bind, which looks up every id in
 * source, casts each view to its field's type and stores it on target. unbind clears those same
 * fields so the activity no longer holds the views. bind must run after the layout is set, because
 * every lookup requires its view to exist.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for an id that is absent from source and uses the quoted text to name
   * the field; castView then checks the view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.nameet, "field 'nameet'");
    target.nameet = finder.castView(view, R.id.nameet, "field 'nameet'");
    view = finder.findRequiredView(source, R.id.passwordet, "field 'passwordet'");
    target.passwordet = finder.castView(view, R.id.passwordet, "field 'passwordet'");
    view = finder.findRequiredView(source, R.id.phoneet, "field 'phoneet'");
    target.phoneet = finder.castView(view, R.id.phoneet, "field 'phoneet'");
    view = finder.findRequiredView(source, R.id.adresset, "field 'adresset'");
    target.adresset = finder.castView(view, R.id.adresset, "field 'adresset'");
    view = finder.findRequiredView(source, R.id.idcardet, "field 'idcardet'");
    target.idcardet = finder.castView(view, R.id.idcardet, "field 'idcardet'");
    view = finder.findRequiredView(source, R.id.vcodeet, "field 'vcodeet'");
    target.vcodeet = finder.castView(view, R.id.vcodeet, "field 'vcodeet'");
    // vcodetv is both stored and given a listener, so one lookup serves the field and the
    // sendvcode click.
    view = finder.findRequiredView(source, R.id.vcodetv, "field 'vcodetv' and method 'sendvcode'");
    target.vcodetv = finder.castView(view, R.id.vcodetv, "field 'vcodetv'");
    // The debouncing listener filters rapid repeat taps before doClick forwards to sendvcode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendvcode();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the vcodetv view itself.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.nameet = null;
    target.passwordet = null;
    target.phoneet = null;
    target.adresset = null;
    target.idcardet = null;
    target.vcodeet = null;
    target.vcodetv = null;
  }
}
