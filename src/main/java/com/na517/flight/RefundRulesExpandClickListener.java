/*
 * Toggles the refund-rule frame on the order detail screen and updates the toggle text and its
 * arrow to match.
 */
package com.na517.flight;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class RefundRulesExpandClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	RefundRulesExpandClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		// Both arrows are loaded on every click, and d_up is sized with d_down's minimum width and
		// height, so the two arrows share one box.
		Resources res = activity.getResources();
		Drawable d_down = res
				.getDrawable(Na517Resource.getIdByName(activity.activity, "drawable", "ic_tri_down"));
		d_down.setBounds(0, 0, d_down.getMinimumWidth(),
				d_down.getMinimumHeight());
		Drawable d_up = res.getDrawable(Na517Resource.getIdByName(activity.activity, "drawable",
				"ic_tri_up"));
		d_up.setBounds(0, 0, d_down.getMinimumWidth(), d_down.getMinimumHeight());

		// VISIBLE collapses the frame: it sets GONE, shows the expand label with the up arrow and
		// logs event "401". GONE expands with the collapse label and down arrow and logs nothing.
		// INVISIBLE matches neither branch, so the click changes nothing.
		if (activity.views.backMealFrame.getVisibility() == View.VISIBLE) {
			activity.views.backMealFrame.setVisibility(View.GONE);
			activity.views.showRulesText.setText("展开退改签规则");
			activity.views.showRulesText.setCompoundDrawables(null,
					null, d_up, null);

			TotalUsaAgent.onClick(activity.activity, "401", null);
		} else if (activity.views.backMealFrame.getVisibility() == View.GONE) {
			activity.views.backMealFrame.setVisibility(View.VISIBLE);
			activity.views.showRulesText.setText("收起退改签规则");
			activity.views.showRulesText.setCompoundDrawables(null,
					null, d_down, null);
		}
	}
}
