/*
 * Binds four views of a HotelOrderActivity: the title bar's back button, its two titles and the
 * tab pager. bind finds each required view by id in the source and casts it into the matching
 * target field. unbind nulls the same four fields when ButterKnife.unbind runs in onDestroy.
 */
package com.solrivex.hotelactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class HotelOrderActivity$$ViewBinder<T extends HotelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    // The field name differs from the id here, so the description quotes the field name for the
    // error message.
    view = finder.findRequiredView(source, R.id.viewpager_indicator_view, "field 'viewPagerIndicatorView'");
    target.viewPagerIndicatorView = finder.castView(view, R.id.viewpager_indicator_view, "field 'viewPagerIndicatorView'");
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.viewPagerIndicatorView = null;
  }
}
