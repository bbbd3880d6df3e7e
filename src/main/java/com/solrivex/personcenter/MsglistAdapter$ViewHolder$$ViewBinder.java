/*
 * Binds a message row's three text views to the ViewHolder by id and nulls them on unbind;
 * MsglistAdapter.ViewHolder runs the bind from its constructor for each inflated row.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MsglistAdapter$ViewHolder$$ViewBinder<T extends com.solrivex.personcenter.MsglistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout that lacks any of these ids makes the bind fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.msgtype, "field 'msgtype'");
    target.msgtype = finder.castView(view, R.id.msgtype, "field 'msgtype'");
    view = finder.findRequiredView(source, R.id.msgtime, "field 'msgtime'");
    target.msgtime = finder.castView(view, R.id.msgtime, "field 'msgtime'");
    view = finder.findRequiredView(source, R.id.msgcontent, "field 'msgcontent'");
    target.msgcontent = finder.castView(view, R.id.msgcontent, "field 'msgcontent'");
  }

  @Override public void unbind(T target) {
    target.msgtype = null;
    target.msgtime = null;
    target.msgcontent = null;
  }
}
