/*
 * Connects HotelSearchActivity's fields and click handlers to the views of an already inflated
 * layout, and clears those fields again later. bind takes each view by resource id from source,
 * casts it to the field's declared type and stores it on target. It then attaches click listeners
 * to three container views, and each listener calls the matching handler method. unbind nulls the
 * same ten fields, and the activity reaches it through ButterKnife.unbind in onDestroy.
 */
package com.solrivex.hotelactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class HotelSearchActivity$$ViewBinder<T extends HotelSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the id, so a layout missing any of these
   * views fails here rather than leaving a field null. The quoted text only names the field or
   * method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tv_city_name'");
    target.tv_city_name = finder.castView(view, R.id.tv_city_name, "field 'tv_city_name'");
    view = finder.findRequiredView(source, R.id.tv_arrival_date, "field 'tv_arrival_date'");
    target.tv_arrival_date = finder.castView(view, R.id.tv_arrival_date, "field 'tv_arrival_date'");
    view = finder.findRequiredView(source, R.id.tv_arrival_date_tip, "field 'tv_arrival_date_tip'");
    target.tv_arrival_date_tip = finder.castView(view, R.id.tv_arrival_date_tip, "field 'tv_arrival_date_tip'");
    view = finder.findRequiredView(source, R.id.tv_departure_date, "field 'tv_departure_date'");
    target.tv_departure_date = finder.castView(view, R.id.tv_departure_date, "field 'tv_departure_date'");
    view = finder.findRequiredView(source, R.id.tv_departure_date_tip, "field 'tv_departure_date_tip'");
    target.tv_departure_date_tip = finder.castView(view, R.id.tv_departure_date_tip, "field 'tv_departure_date_tip'");
    view = finder.findRequiredView(source, R.id.et_query_text, "field 'et_query_text'");
    target.et_query_text = finder.castView(view, R.id.et_query_text, "field 'et_query_text'");
    // The resource id is tv_total_date, but the field, and so the error text, is tv_total_day.
    view = finder.findRequiredView(source, R.id.tv_total_date, "field 'tv_total_day'");
    target.tv_total_day = finder.castView(view, R.id.tv_total_date, "field 'tv_total_day'");
    // The three click containers are not kept in fields; only the listener set on each one holds a
    // reference to target.
    view = finder.findRequiredView(source, R.id.ll_get_city_name, "method 'get_city_name'");
    // This listener ignores further clicks until the main thread has handled the current one, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.get_city_name();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_get_time, "method 'get_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.get_time();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_query_hotel, "method 'query_hotel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.query_hotel();
      }
    });
  }

  /**
   * Listeners attached in bind stay on their views and still reference target after this runs.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.tv_city_name = null;
    target.tv_arrival_date = null;
    target.tv_arrival_date_tip = null;
    target.tv_departure_date = null;
    target.tv_departure_date_tip = null;
    target.et_query_text = null;
    target.tv_total_day = null;
  }
}
