/*
 * Connects the order-evaluation screen's views to the fields of an OrderevaluateActivity and sends
 * taps on the submit view to its uploadevaluate method. bind looks up each view by id in the
 * source, casts it to the field's type and stores it. unbind later nulls the same ten fields so
 * the activity no longer holds the views.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class OrderevaluateActivity$$ViewBinder<T extends OrderevaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The layout id and the field name differ here (content to contentet). The quoted text names
    // the field and is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.content, "field 'contentet'");
    target.contentet = finder.castView(view, R.id.content, "field 'contentet'");
    view = finder.findRequiredView(source, R.id.addpicll, "field 'addpicll'");
    target.addpicll = finder.castView(view, R.id.addpicll, "field 'addpicll'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.addbtn, "field 'addiv'");
    target.addiv = finder.castView(view, R.id.addbtn, "field 'addiv'");
    view = finder.findRequiredView(source, R.id.title, "field 'goodnametv'");
    target.goodnametv = finder.castView(view, R.id.title, "field 'goodnametv'");
    view = finder.findRequiredView(source, R.id.orderprice, "field 'orderpricetv'");
    target.orderpricetv = finder.castView(view, R.id.orderprice, "field 'orderpricetv'");
    view = finder.findRequiredView(source, R.id.orderdate, "field 'orderdatetv'");
    target.orderdatetv = finder.castView(view, R.id.orderdate, "field 'orderdatetv'");
    // The submit view is found only to attach a listener and is never stored, so unbind has no
    // field to clear for it.
    view = finder.findRequiredView(source, R.id.uploadevaluate, "method 'uploadevaluate'");
    // The debouncing listener drops a tap that arrives right after another, so a quick double tap
    // does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.uploadevaluate();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays on the submit view.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.contentet = null;
    target.addpicll = null;
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.addiv = null;
    target.goodnametv = null;
    target.orderpricetv = null;
    target.orderdatetv = null;
  }
}
