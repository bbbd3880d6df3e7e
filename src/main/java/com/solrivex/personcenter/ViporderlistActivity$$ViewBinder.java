/*
 * Copies four views from the screen's layout into a ViporderlistActivity's fields: bind finds each
 * id in source, casts it to the field's type and stores it, and unbind sets the same fields back
 * to null. The activity triggers bind through ButterKnife.bind(this) and unbind through
 * ButterKnife.unbind(this) in onDestroy.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

// Generated code from Butter Knife. Do not modify!
public class ViporderlistActivity$$ViewBinder<T extends com.solrivex.personcenter.ViporderlistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when an id is missing, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.listview = null;
  }
}
