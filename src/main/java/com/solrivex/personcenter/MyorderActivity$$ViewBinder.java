/*
 * Binds the order screen's views to the activity's fields and routes clicks on its four tab rows
 * to the activity's tab methods. bind looks up each view ID in source, casts it to the field's
 * type and stores it on target, and attaches a click listener only to the four rows. unbind clears
 * the same twelve fields that bind set, so the two methods must be kept in step whenever a bound
 * view is added or removed.
 */
package com.solrivex.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.R;
import com.solrivex.definewidget.XListView;

public class MyorderActivity$$ViewBinder<T extends MyorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a view missing from the layout stops binding with an
   * error naming the field. castView then checks the view's type. The quoted description string
   * only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four tab rows are both stored and used as click targets. The same looked-up view
    // therefore gets a listener right after the field is set, and the description names both the
    // field and the method.
    view = (View) finder.findRequiredView(source, R.id.orderpayrl, "field 'orderpayrl' and method 'orderPay'");
    target.orderpayrl = (RelativeLayout) finder.castView(view, R.id.orderpayrl, "field 'orderpayrl'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. A double tap therefore runs orderPay once instead of clearing the list and starting
    // two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderPay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.orderconfirmrl, "field 'orderconfirmrl' and method 'orderConfirm'");
    target.orderconfirmrl = (RelativeLayout) finder.castView(view, R.id.orderconfirmrl, "field 'orderconfirmrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderConfirm();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ordereverl, "field 'ordereverl' and method 'orderEve'");
    target.ordereverl = (RelativeLayout) finder.castView(view, R.id.ordereverl, "field 'ordereverl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderEve();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ordercompleterl, "field 'ordercompleterl' and method 'orderComplete'");
    target.ordercompleterl = (RelativeLayout) finder.castView(view, R.id.ordercompleterl, "field 'ordercompleterl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderComplete();
      }
    });
    // From here on the views are only stored and get no listener. left_btn's click handling is set
    // by the activity in initview.
    view = (View) finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = (ImageButton) finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = (View) finder.findRequiredView(source, R.id.midtitle, "field 'midtitle'");
    target.midtitle = (TextView) finder.castView(view, R.id.midtitle, "field 'midtitle'");
    view = (View) finder.findRequiredView(source, R.id.righttitle, "field 'righttitle'");
    target.righttitle = (TextView) finder.castView(view, R.id.righttitle, "field 'righttitle'");
    view = (View) finder.findRequiredView(source, R.id.orderpaytv, "field 'orderpaytv'");
    target.orderpaytv = (TextView) finder.castView(view, R.id.orderpaytv, "field 'orderpaytv'");
    view = (View) finder.findRequiredView(source, R.id.orderconfirmtv, "field 'orderconfirmtv'");
    target.orderconfirmtv = (TextView) finder.castView(view, R.id.orderconfirmtv, "field 'orderconfirmtv'");
    view = (View) finder.findRequiredView(source, R.id.orderevetv, "field 'orderevetv'");
    target.orderevetv = (TextView) finder.castView(view, R.id.orderevetv, "field 'orderevetv'");
    view = (View) finder.findRequiredView(source, R.id.ordercompletetv, "field 'ordercompletetv'");
    target.ordercompletetv = (TextView) finder.castView(view, R.id.ordercompletetv, "field 'ordercompletetv'");
    view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = (XListView) finder.castView(view, R.id.xlistview, "field 'xlistview'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy. After it runs, every bound
   * field is null, which is why the activity's late network callback checks xlistview before using
   * it.
   */
  @Override public void unbind(T target) {
    target.orderpayrl = null;
    target.orderconfirmrl = null;
    target.ordereverl = null;
    target.ordercompleterl = null;
    target.left_btn = null;
    target.midtitle = null;
    target.righttitle = null;
    target.orderpaytv = null;
    target.orderconfirmtv = null;
    target.orderevetv = null;
    target.ordercompletetv = null;
    target.xlistview = null;
  }
}
