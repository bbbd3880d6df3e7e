/*
 * Connects MainOrderActivity's title bar and six order-menu rows. bind looks up each required id,
 * stores the three title views in the activity, and gives each row a debounced listener that calls
 * the matching handler. The rows are not stored as fields, so unbind only nulls the title views.
 * Every id here must exist in the activity's layout, or bind fails at the first missing one.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class MainOrderActivity$$ViewBinder<T extends MainOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    // righttitle is only stored and gets no listener here; the activity hides it.
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.viporderrl, "method 'viporderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viporderrl();
      }
    });
    view = finder.findRequiredView(source, R.id.airorderrl, "method 'airorderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.airorderrl();
      }
    });
    // Row ids and handler names differ in style, for example rl_hotel_orders calls hotelOrders.
    // The id, not the method name, decides which row triggers which screen.
    view = finder.findRequiredView(source, R.id.rl_hotel_orders, "method 'hotelOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hotelOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_subway_orders, "method 'subwayOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subwayOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.vipupdateorderrl, "method 'vipupdateorderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vipupdateorderrl();
      }
    });
    // This row's handler opens a further menu screen rather than an order list.
    view = finder.findRequiredView(source, R.id.rl_spot_orders, "method 'spotTicketorderrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.spotTicketorderrl();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on their rows.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
  }
}
