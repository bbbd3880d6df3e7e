/*
 * Looks up the four views of ChooseDateActivity by id, casts each to its field type and stores it
 * on the target; unbind sets the same four fields to null. No click listeners are set here, so the
 * activity attaches its own.
 */
package com.solrivex.hotelactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class ChooseDateActivity$$ViewBinder<T extends ChooseDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field from this
    // string.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.pickerView, "field 'dayPickerView'");
    target.dayPickerView = finder.castView(view, R.id.pickerView, "field 'dayPickerView'");
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.dayPickerView = null;
  }
}
