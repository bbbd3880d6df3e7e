/*
 * Binds CallFragment's list field. bind finds the required view with id list_hottips, casts it to
 * MyListView and assigns it to list_toptips. unbind sets that field back to null.
 */
package com.solrivex.callcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.definewidget.MyListView;

public class CallFragment$$ViewBinder<T extends CallFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_hottips, "field 'list_toptips'");
        target.list_toptips = (MyListView) finder.castView(view, R.id.list_hottips, "field 'list_toptips'");
    }

    @Override
    public void unbind(T target) {
        target.list_toptips = null;
    }
}
