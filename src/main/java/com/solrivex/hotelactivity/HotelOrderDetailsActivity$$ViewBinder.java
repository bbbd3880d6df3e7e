/*
 * Connects HotelOrderDetailsActivity's view fields to the views in its layout and releases them
 * again. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's type and stores it on the target. The cancel button also gets a debouncing click
 * listener that calls target.cancel_order. unbind sets the same sixteen fields back to null; the
 * activity runs it through ButterKnife.unbind in onDestroy, so later callbacks find null views.
 */
package com.solrivex.hotelactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;
import com.solrivex.definewidget.MyListView;

public class HotelOrderDetailsActivity$$ViewBinder<T extends HotelOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView searches source for the id and throws if the view is absent,
   * using the quoted description in the message. castView then converts the view to the declared
   * field type, so a layout view of the wrong class also fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_arrival_date, "field 'tv_arrival_date'");
    target.tv_arrival_date = finder.castView(view, R.id.tv_arrival_date, "field 'tv_arrival_date'");
    view = finder.findRequiredView(source, R.id.tv_departure_date, "field 'tv_departure_date'");
    target.tv_departure_date = finder.castView(view, R.id.tv_departure_date, "field 'tv_departure_date'");
    view = finder.findRequiredView(source, R.id.tv_roomtypename, "field 'tv_roomtypename'");
    target.tv_roomtypename = finder.castView(view, R.id.tv_roomtypename, "field 'tv_roomtypename'");
    view = finder.findRequiredView(source, R.id.vt_rateplanname, "field 'vt_rateplanname'");
    target.vt_rateplanname = finder.castView(view, R.id.vt_rateplanname, "field 'vt_rateplanname'");
    view = finder.findRequiredView(source, R.id.tv_creation_date, "field 'tv_creation_date'");
    target.tv_creation_date = finder.castView(view, R.id.tv_creation_date, "field 'tv_creation_date'");
    view = finder.findRequiredView(source, R.id.tv_hotel_name, "field 'tv_hotel_name'");
    target.tv_hotel_name = finder.castView(view, R.id.tv_hotel_name, "field 'tv_hotel_name'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    // The description names both the field and cancel_order because this one view feeds a field
    // and a click handler.
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order' and method 'cancel_order'");
    target.btn_cancel_order = finder.castView(view, R.id.btn_cancel_order, "field 'btn_cancel_order'");
    // The debouncing listener drops clicks that arrive right after one it has accepted, so a quick
    // double tap calls cancel_order, and sends the cancel request, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel_order();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_client_name, "field 'lv_client_name'");
    target.lv_client_name = finder.castView(view, R.id.lv_client_name, "field 'lv_client_name'");
    view = finder.findRequiredView(source, R.id.tv_hotel_phone, "field 'tv_hotel_phone'");
    target.tv_hotel_phone = finder.castView(view, R.id.tv_hotel_phone, "field 'tv_hotel_phone'");
  }

  /**
   * Nulls every field that bind filled, in the same set, so the activity stops holding its views
   * once it is destroyed.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.tv_status = null;
    target.tv_total_price = null;
    target.tv_arrival_date = null;
    target.tv_departure_date = null;
    target.tv_roomtypename = null;
    target.vt_rateplanname = null;
    target.tv_creation_date = null;
    target.tv_hotel_name = null;
    target.tv_address = null;
    target.tv_order_id = null;
    target.btn_cancel_order = null;
    target.lv_client_name = null;
    target.tv_hotel_phone = null;
  }
}
