/*
 * Binds ten view fields of InputOrderInfoActivity by id and attaches click handlers for goPay and
 * showDatePickerDialog. bind runs once per activity, when ButterKnife.bind is called, and unbind
 * clears the same ten fields. Each required lookup throws if the id is missing from the layout,
 * and the quoted description appears only in that error.
 */
package com.solrivex.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;
import com.solrivex.definewidget.CountLayout;

/**
 * T is bounded to the activity so these assignments compile against its package-private fields,
 * which is why the binder must stay in the same package.
 */
public class InputOrderInfoActivity$$ViewBinder<T extends InputOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    // castView casts the found view to the declared type of the field being assigned, so a layout
    // widget of another class fails here rather than later.
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.lyContent, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.lyContent, "field 'lyContent'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.input_order_info_money_tv, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.input_order_info_money_tv, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.input_order_info_date_et, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.input_order_info_date_et, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.input_order_info_num_ct, "field 'countLayout'");
    target.countLayout = finder.castView(view, R.id.input_order_info_num_ct, "field 'countLayout'");
    view = finder.findRequiredView(source, R.id.input_order_info_name_et, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.input_order_info_name_et, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.input_order_info_phone_et, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.input_order_info_phone_et, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.titletv, "field 'titletv'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap on the pay button calls goPay once.
    view = finder.findRequiredView(source, R.id.go_pay_btn, "method 'goPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goPay();
        }
      });
    view = finder.findRequiredView(source, R.id.input_order_info_date_iv, "method 'showDatePickerDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showDatePickerDialog();
        }
      });
  }

  /**
   * Only the fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.lyContent = null;
    target.righttitle = null;
    target.moneyView = null;
    target.dateView = null;
    target.countLayout = null;
    target.nameView = null;
    target.phoneView = null;
    target.titletv = null;
  }
}
