/*
 * Binds the five views of the points screen to the fields of MysocoreActivity: the back button,
 * the middle and right titles, the list, and the total text. bind finds each id under source,
 * failing when a view is missing, and casts it to the field's type. unbind nulls the same five
 * fields when the activity calls ButterKnife.unbind.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.R;

// Generated code from Butter Knife. Do not modify!
public class MysocoreActivity$$ViewBinder<T extends MysocoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The list is looked up under the id listview but stored in the field listView. Every other
   * field name matches its id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.socoretv2, "field 'socoretv2'");
    target.socoretv2 = finder.castView(view, R.id.socoretv2, "field 'socoretv2'");
  }

  /**
   * Clears the same five fields that bind set, so the destroyed activity stops referencing its
   * views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.listView = null;
    target.socoretv2 = null;
  }
}
