/*
 * Connects AboutActivity's six view fields and three click handlers to the layout. Each field is
 * looked up as a required view by id, cast to its declared type and assigned. The phone field is
 * bound to the phonenum id. The callphone, aboutrl and rl_appversion views each get a
 * DebouncingOnClickListener that calls callphone, aboutrl or app_version on the target. Because of
 * the debouncing, a second tap that comes before the first click has been handled is ignored, so a
 * quick double tap does not start the same screen twice. unbind clears only the six fields and
 * leaves the click listeners on their views.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.aboutimg, "field 'aboutimg'");
    target.aboutimg = finder.castView(view, R.id.aboutimg, "field 'aboutimg'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phone'");
    target.phone = finder.castView(view, R.id.phonenum, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    // The click views are only looked up and given listeners; no field stores them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.callphone, "method 'callphone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.callphone();
        }
      });
    view = finder.findRequiredView(source, R.id.aboutrl, "method 'aboutrl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.aboutrl();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_appversion, "method 'app_version'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.app_version();
        }
      });
  }

  @Override public void unbind(T target) {
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.aboutimg = null;
    target.phone = null;
    target.tv_version_name = null;
  }
}
