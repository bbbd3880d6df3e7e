/*
 * Wires HomeFragment's views and clicks from its layout. Each required view is looked up by id,
 * cast to its field type and stored on the target, and click handlers forward to the fragment's
 * methods. bind must run before those fields are read, and unbind clears them afterwards.
 */
package com.solrivex.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the string only names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.air_order, "field 'air_order_ib' and method 'goAirorder'");
    target.air_order_ib = finder.castView(view, R.id.air_order, "field 'air_order_ib'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled, so a double tap does not call goAirorder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goAirorder();
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_order, "field 'hotel_order_ib' and method 'goHotelorder'");
    target.hotel_order_ib = finder.castView(view, R.id.hotel_order, "field 'hotel_order_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHotelorder();
      }
    });
    // vip_home gets a field but no listener here; its click listener is set in
    // HomeFragment.onCreateView.
    view = finder.findRequiredView(source, R.id.vip_home, "field 'vip_home_ib'");
    target.vip_home_ib = finder.castView(view, R.id.vip_home, "field 'vip_home_ib'");
    view = finder.findRequiredView(source, R.id.vip_base_data_vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vip_base_data_vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.vip_base_data_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.vip_base_data_indicator, "field 'indicator'");
    // spot and subway are only needed for their clicks, so no field is stored for them.
    view = finder.findRequiredView(source, R.id.spot, "method 'goSpot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSpot();
      }
    });
    view = finder.findRequiredView(source, R.id.subway, "method 'gosubway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gosubway();
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.air_order_ib = null;
    target.hotel_order_ib = null;
    target.vip_home_ib = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
