/*
 * Binds the product detail screen's views by resource id into the fragment's fields, wires the buy
 * button to the fragment's onlineBuyClick, and nulls those fields again on unbind. Each lookup
 * goes through findRequiredView, so a layout that lacks one of these ids fails at bind time with
 * the quoted field description in the error.
 */
package com.solrivex.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;

public class VipBaseDataFragment$$ViewBinder<T extends VipBaseDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_base_data_vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vip_base_data_vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.vip_base_data_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.vip_base_data_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goodPrice'");
    target.goodPrice = finder.castView(view, R.id.goods_price, "field 'goodPrice'");
    view = finder.findRequiredView(source, R.id.goods_vip_price, "field 'goodsVipPrice'");
    target.goodsVipPrice = finder.castView(view, R.id.goods_vip_price, "field 'goodsVipPrice'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.online_buy_btn, "method 'onlineBuyClick'");
    // The debouncing listener filters repeated clicks, so a quick burst of taps calls
    // onlineBuyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onlineBuyClick();
      }
    });
  }

  /**
   * Nulling goodsName here lets the fragment's network callback see that the view is torn down and
   * return early.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.goodsName = null;
    target.goodPrice = null;
    target.goodsVipPrice = null;
    target.textView2 = null;
  }
}
