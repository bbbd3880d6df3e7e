/*
 * Wires MsgdetailActivity's title bar and three message text views to layout views by id, and
 * nulls all six fields on unbind; this is why the activity's response callback can test msgtime
 * for null.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class MsgdetailActivity$$ViewBinder<T extends com.solrivex.personcenter.MsgdetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    // The ids msgtype, msgtime and msgcontent are also bound by MsglistAdapter's row holder, so
    // the detail layout and the row layout share these id names.
    view = finder.findRequiredView(source, R.id.msgtype, "field 'msgtype'");
    target.msgtype = finder.castView(view, R.id.msgtype, "field 'msgtype'");
    view = finder.findRequiredView(source, R.id.msgtime, "field 'msgtime'");
    target.msgtime = finder.castView(view, R.id.msgtime, "field 'msgtime'");
    view = finder.findRequiredView(source, R.id.msgcontent, "field 'msgcontent'");
    target.msgcontent = finder.castView(view, R.id.msgcontent, "field 'msgcontent'");
  }

  /**
   * After unbind, a late network callback finds msgtime null and skips filling the views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.msgtype = null;
    target.msgtime = null;
    target.msgcontent = null;
  }
}
