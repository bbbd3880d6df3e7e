/*
 * Connects About2Activity's five view fields to their views in the layout and clears them again.
 * bind looks up each id as a required view, casts it to the field's type and assigns it to the
 * target. The title bar is looked up under titlebarlayout and stored as a plain View without a
 * cast. unbind sets every field back to null.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class About2Activity$$ViewBinder<T extends About2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.aboutweb, "field 'aboutweb'");
    target.aboutweb = finder.castView(view, R.id.aboutweb, "field 'aboutweb'");
    // The field name titlebar and the id titlebarlayout differ, so a rename on either side has to
    // be made here too.
    view = finder.findRequiredView(source, R.id.titlebarlayout, "field 'titlebar'");
    target.titlebar = view;
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.aboutweb = null;
    target.titlebar = null;
  }
}
