/*
 * Wires MsgCenterActivity's four view fields to views in the source by resource id and nulls them
 * again on unbind; ButterKnife.bind and ButterKnife.unbind in the activity drive these two
 * methods.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MsgCenterActivity$$ViewBinder<T extends com.solrivex.personcenter.MsgCenterActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xlistview, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
  }
}
