/*
 * Wires LoginActivity's views and click handlers from a view source. bind looks up each required
 * view by id, casts it into the matching target field, and attaches debounced click listeners that
 * call the activity's handler methods. unbind clears only the field references. bind must run
 * before any bound field is read, and after unbind those fields are null again.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so every view listed here must
    // exist in the layout. The string labels the field for that failure.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    // righttitle is both stored as a field and given a click listener, so one lookup serves both
    // uses, and the label names both.
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle' and method 'goRegister'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneet, "field 'phoneet'");
    target.phoneet = finder.castView(view, R.id.phoneet, "field 'phoneet'");
    view = finder.findRequiredView(source, R.id.passwordet, "field 'passwordet'");
    target.passwordet = finder.castView(view, R.id.passwordet, "field 'passwordet'");
    view = finder.findRequiredView(source, R.id.vcodeet, "field 'vcodeet'");
    target.vcodeet = finder.castView(view, R.id.vcodeet, "field 'vcodeet'");
    view = finder.findRequiredView(source, R.id.autologin, "field 'autologin'");
    target.autologin = finder.castView(view, R.id.autologin, "field 'autologin'");
    view = finder.findRequiredView(source, R.id.vcodeiv, "field 'vcodeiv'");
    target.vcodeiv = finder.castView(view, R.id.vcodeiv, "field 'vcodeiv'");
    // refreshcode, resetpas and loginbtn get listeners only and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.refreshcode, "method 'reFreshcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reFreshcode();
      }
    });
    view = finder.findRequiredView(source, R.id.resetpas, "method 'resetpas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetpas();
      }
    });
    view = finder.findRequiredView(source, R.id.loginbtn, "method 'signIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  /**
   * Clears only the eight view fields. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.phoneet = null;
    target.passwordet = null;
    target.vcodeet = null;
    target.autologin = null;
    target.vcodeiv = null;
  }
}
