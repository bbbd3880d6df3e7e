/*
 * Connects HotelOrderWriteActivity's view fields and click handlers to its inflated layout. bind
 * looks up each view by resource id through the finder, casts it to the field's declared type and
 * stores it on the target. It then attaches debounced click listeners that forward taps on two
 * views to the activity's get_room_num and btn_submit_order methods. unbind later clears the
 * twelve view fields so the activity no longer holds those views.
 */
package com.solrivex.hotelactivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;
import com.solrivex.definewidget.MyListView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since every
 * access goes through the target's fields and methods.
 */
public class HotelOrderWriteActivity$$ViewBinder<T extends HotelOrderWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is not found in source, and the quoted text
    // names the field in that error, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    // castView converts the found view to the field's declared type, ImageButton here, and reports
    // the same description if the view has another type.
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.tv_hotel_name, "field 'tv_hotel_name'");
    target.tv_hotel_name = finder.castView(view, R.id.tv_hotel_name, "field 'tv_hotel_name'");
    view = finder.findRequiredView(source, R.id.tv_arrival_date_tip, "field 'tv_arrival_date_tip'");
    target.tv_arrival_date_tip = finder.castView(view, R.id.tv_arrival_date_tip, "field 'tv_arrival_date_tip'");
    view = finder.findRequiredView(source, R.id.tv_departure_date_tip, "field 'tv_departure_date_tip'");
    target.tv_departure_date_tip = finder.castView(view, R.id.tv_departure_date_tip, "field 'tv_departure_date_tip'");
    view = finder.findRequiredView(source, R.id.tv_total_time_num, "field 'tv_total_time_num'");
    target.tv_total_time_num = finder.castView(view, R.id.tv_total_time_num, "field 'tv_total_time_num'");
    view = finder.findRequiredView(source, R.id.tv_bed_type_desc, "field 'tv_bed_type_desc'");
    target.tv_bed_type_desc = finder.castView(view, R.id.tv_bed_type_desc, "field 'tv_bed_type_desc'");
    view = finder.findRequiredView(source, R.id.tv_romm_num, "field 'tv_romm_num'");
    target.tv_romm_num = finder.castView(view, R.id.tv_romm_num, "field 'tv_romm_num'");
    view = finder.findRequiredView(source, R.id.lv_client_name, "field 'lv_client_name'");
    target.lv_client_name = finder.castView(view, R.id.lv_client_name, "field 'lv_client_name'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    // No field keeps this view; its only use is routing clicks to get_room_num.
    view = finder.findRequiredView(source, R.id.ll_get_room_num, "method 'get_room_num'");
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap opens the
    // room-count dialog once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.get_room_num();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit_order, "method 'btn_submit_order'");
    // Debouncing matters most here, because each call to btn_submit_order posts a new
    // order-creation request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_submit_order();
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.tv_hotel_name = null;
    target.tv_arrival_date_tip = null;
    target.tv_departure_date_tip = null;
    target.tv_total_time_num = null;
    target.tv_bed_type_desc = null;
    target.tv_romm_num = null;
    target.lv_client_name = null;
    target.tv_phone_num = null;
    target.tv_total_price = null;
  }
}
