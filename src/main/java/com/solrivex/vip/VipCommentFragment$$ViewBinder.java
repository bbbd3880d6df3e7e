/*
 * Binds the comment screen's XListView into the fragment's listView field, and nulls it on unbind,
 * which the fragment's callbacks check before using it.
 */
package com.solrivex.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class VipCommentFragment$$ViewBinder<T extends VipCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.xlist_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
