/*
 * Attaches an UpdatePasActivity to its layout views: the title bar widgets, the three password
 * inputs and the submit button. bind resolves each id in source, stores the cast view in the
 * matching field and sends submit clicks to submitpas. unbind reverses only the field assignments.
 * The activity calls bind from onCreate after setContentView, so every id here must exist in that
 * layout or binding fails at startup.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class UpdatePasActivity$$ViewBinder<T extends UpdatePasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    // The three EditText fields are the old password, the new password and its confirmation, which
    // submitpas reads in that order.
    view = finder.findRequiredView(source, R.id.oldpaset, "field 'oldpaset'");
    target.oldpaset = finder.castView(view, R.id.oldpaset, "field 'oldpaset'");
    view = finder.findRequiredView(source, R.id.newpaset, "field 'newpaset'");
    target.newpaset = finder.castView(view, R.id.newpaset, "field 'newpaset'");
    view = finder.findRequiredView(source, R.id.confirmet, "field 'confirmet'");
    target.confirmet = finder.castView(view, R.id.confirmet, "field 'confirmet'");
    view = finder.findRequiredView(source, R.id.submitpas, "method 'submitpas'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks gives one submitpas
    // call and one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitpas();
      }
    });
  }

  /**
   * The button listener is not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.righttitle = null;
    target.midtitle = null;
    target.oldpaset = null;
    target.newpaset = null;
    target.confirmet = null;
  }
}
