/*
 * Binds the views of the account cash-out screen onto CashToZhifubaoActivity's fields by resource
 * id and wires the submit button to the activity's submit method. bind is expected to run once the
 * layout is set, and unbind clears the same six fields afterwards.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class CashToZhifubaoActivity$$ViewBinder<T extends com.solrivex.personcenter.CashToZhifubaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and the quoted text
    // names the field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.cashnumet, "field 'cashnumet'");
    target.cashnumet = finder.castView(view, R.id.cashnumet, "field 'cashnumet'");
    view = finder.findRequiredView(source, R.id.zhifubaonumet, "field 'zhifubaonumet'");
    target.zhifubaonumet = finder.castView(view, R.id.zhifubaonumet, "field 'zhifubaonumet'");
    view = finder.findRequiredView(source, R.id.balancetv, "field 'balancetv'");
    target.balancetv = finder.castView(view, R.id.balancetv, "field 'balancetv'");
    // The submit button is only looked up to attach a listener and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submitbtn, "method 'submit'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run submit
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
   * Nulls every bound field so the activity keeps no view references after teardown; the submit
   * button's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.cashnumet = null;
    target.zhifubaonumet = null;
    target.balancetv = null;
  }
}
