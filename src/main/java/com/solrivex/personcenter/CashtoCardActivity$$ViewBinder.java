/*
 * Binds the views of the bank-card cash-out screen onto CashtoCardActivity's fields by resource id
 * and hooks the submit button to the activity's submit method. This covers the amount, card
 * number, bank name and holder name inputs, along with the title bar and balance views. unbind
 * later nulls all eight of these fields so the activity keeps no view references once it is
 * destroyed.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class CashtoCardActivity$$ViewBinder<T extends com.solrivex.personcenter.CashtoCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is absent from the layout, and the quoted text names the field
    // in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.cashnumet, "field 'cashnumet'");
    target.cashnumet = finder.castView(view, R.id.cashnumet, "field 'cashnumet'");
    view = finder.findRequiredView(source, R.id.cardnumet, "field 'cardnumet'");
    target.cardnumet = finder.castView(view, R.id.cardnumet, "field 'cardnumet'");
    view = finder.findRequiredView(source, R.id.cardtypeet, "field 'cardtypeet'");
    target.cardtypeet = finder.castView(view, R.id.cardtypeet, "field 'cardtypeet'");
    view = finder.findRequiredView(source, R.id.balancetv, "field 'balancetv'");
    target.balancetv = finder.castView(view, R.id.balancetv, "field 'balancetv'");
    view = finder.findRequiredView(source, R.id.cardownernameet, "field 'cardownernameet'");
    target.cardownernameet = finder.castView(view, R.id.cardownernameet, "field 'cardownernameet'");
    // The submit button is found only to attach a listener and is not kept in a field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submitbtn, "method 'submit'");
    // DebouncingOnClickListener filters rapid repeat clicks so a double tap cannot fire submit
    // twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Clears the eight bound fields; the listener set on the submit button is left attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.cashnumet = null;
    target.cardnumet = null;
    target.cardtypeet = null;
    target.balancetv = null;
    target.cardownernameet = null;
  }
}
