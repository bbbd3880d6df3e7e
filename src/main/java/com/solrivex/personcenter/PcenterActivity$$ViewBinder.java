/*
 * Binds the profile activity's layout views to its fields and wires two click handlers, then
 * clears those fields on unbind. bind looks up each id in source with findRequiredView, which
 * fails when the id is missing. castView then converts the found view to the field's declared
 * type. Clicks on headview and updatelevelll go through DebouncingOnClickListener and reach
 * pickheadimg and updateLevel on the target. unbind nulls each of the nineteen fields that bind
 * assigned but leaves the click listeners attached to the views.
 */
package com.solrivex.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class PcenterActivity$$ViewBinder<T extends com.solrivex.personcenter.PcenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for every lookup. Each description string names the field or
   * method it serves, so a failed lookup or cast points to the exact binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = finder.findRequiredView(source, R.id.accountet, "field 'accountet'");
    target.accountet = finder.castView(view, R.id.accountet, "field 'accountet'");
    view = finder.findRequiredView(source, R.id.nameet, "field 'nameet'");
    target.nameet = finder.castView(view, R.id.nameet, "field 'nameet'");
    view = finder.findRequiredView(source, R.id.idcardet, "field 'idcardet'");
    target.idcardet = finder.castView(view, R.id.idcardet, "field 'idcardet'");
    view = finder.findRequiredView(source, R.id.phoneet, "field 'phoneet'");
    target.phoneet = finder.castView(view, R.id.phoneet, "field 'phoneet'");
    view = finder.findRequiredView(source, R.id.emailet, "field 'emailet'");
    target.emailet = finder.castView(view, R.id.emailet, "field 'emailet'");
    view = finder.findRequiredView(source, R.id.qqet, "field 'qqet'");
    target.qqet = finder.castView(view, R.id.qqet, "field 'qqet'");
    view = finder.findRequiredView(source, R.id.msnet, "field 'msnet'");
    target.msnet = finder.castView(view, R.id.msnet, "field 'msnet'");
    view = finder.findRequiredView(source, R.id.birthdayet, "field 'birthdayet'");
    target.birthdayet = finder.castView(view, R.id.birthdayet, "field 'birthdayet'");
    view = finder.findRequiredView(source, R.id.home_adresset, "field 'home_adresset'");
    target.home_adresset = finder.castView(view, R.id.home_adresset, "field 'home_adresset'");
    view = finder.findRequiredView(source, R.id.sexradio, "field 'sexradio'");
    target.sexradio = finder.castView(view, R.id.sexradio, "field 'sexradio'");
    view = finder.findRequiredView(source, R.id.male, "field 'male'");
    target.male = finder.castView(view, R.id.male, "field 'male'");
    view = finder.findRequiredView(source, R.id.female, "field 'female'");
    target.female = finder.castView(view, R.id.female, "field 'female'");
    // headview is both a field and a click target, so one lookup feeds the field cast and the
    // listener, and its description names both.
    view = finder.findRequiredView(source, R.id.headview, "field 'headview' and method 'pickheadimg'");
    target.headview = finder.castView(view, R.id.headview, "field 'headview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickheadimg();
      }
    });
    view = finder.findRequiredView(source, R.id.viplevelicon, "field 'viplevelicon'");
    target.viplevelicon = finder.castView(view, R.id.viplevelicon, "field 'viplevelicon'");
    view = finder.findRequiredView(source, R.id.vipleveltv, "field 'vipleveltv'");
    target.vipleveltv = finder.castView(view, R.id.vipleveltv, "field 'vipleveltv'");
    // updatelevelll has no field, so the view is found only to attach the listener that calls
    // updateLevel.
    view = finder.findRequiredView(source, R.id.updatelevelll, "method 'updateLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateLevel();
      }
    });
  }

  /**
   * Runs through ButterKnife.unbind, which the activity calls in onDestroy, so the activity stops
   * holding references to its views.
   */
  @Override public void unbind(T target) {
    target.left_btn = null;
    target.righttitle = null;
    target.nickname = null;
    target.midtitle = null;
    target.accountet = null;
    target.nameet = null;
    target.idcardet = null;
    target.phoneet = null;
    target.emailet = null;
    target.qqet = null;
    target.msnet = null;
    target.birthdayet = null;
    target.home_adresset = null;
    target.sexradio = null;
    target.male = null;
    target.female = null;
    target.headview = null;
    target.viplevelicon = null;
    target.vipleveltv = null;
  }
}
