/*
 * Binds the four text views of one points-history row to MysocoreActivity.ViewHolder: description,
 * time, sign and amount. bind finds each id under source, failing when one is missing, and casts
 * it to TextView. unbind nulls the same four fields.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

// Generated code from Butter Knife. Do not modify!
public class MysocoreActivity$ViewHolder$$ViewBinder<T extends MysocoreActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.destv, "field 'destv'");
    target.destv = finder.castView(view, R.id.destv, "field 'destv'");
    view = finder.findRequiredView(source, R.id.timetv, "field 'timetv'");
    target.timetv = finder.castView(view, R.id.timetv, "field 'timetv'");
    view = finder.findRequiredView(source, R.id.addtv, "field 'addtv'");
    target.addtv = finder.castView(view, R.id.addtv, "field 'addtv'");
    view = finder.findRequiredView(source, R.id.detailtv, "field 'detailtv'");
    target.detailtv = finder.castView(view, R.id.detailtv, "field 'detailtv'");
  }

  @Override public void unbind(T target) {
    target.destv = null;
    target.timetv = null;
    target.addtv = null;
    target.detailtv = null;
  }
}
