/*
 * Wires up the four views that VipDetailActivity marks with @Bind. bind looks up each id in the
 * given source, requires it to exist, casts it to the field's type and stores it. unbind sets the
 * same four fields back to null, so the activity stops holding its views once it is destroyed.
 */
package com.solrivex.vip;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class VipDetailActivity$$ViewBinder<T extends VipDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error if the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    // The field name toolBar differs from its id vip_toolbar_rg, so the field name is spelled out
    // in the message.
    view = finder.findRequiredView(source, R.id.vip_toolbar_rg, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.vip_toolbar_rg, "field 'toolBar'");
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.toolBar = null;
  }
}
