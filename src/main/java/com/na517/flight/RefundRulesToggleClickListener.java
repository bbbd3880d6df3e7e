/*
 * Toggles the refund-rule frame on the order detail screen, with the same steps and results as
 * RefundRulesExpandClickListener, and updates the label and arrow to match.
 */
package com.na517.flight;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class RefundRulesToggleClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	RefundRulesToggleClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// Resources are looked up on each click, and the up arrow takes the down arrow's minimum
		// size so that swapping arrows keeps the label's layout the same.
		Resources res = activity.getResources();
		Drawable d_down = res
				.getDrawable(Na517Resource.getIdByName(activity.activity, "drawable", "ic_tri_down"));
		d_down.setBounds(0, 0, d_down.getMinimumWidth(),
				d_down.getMinimumHeight());
		Drawable d_up = res.getDrawable(Na517Resource.getIdByName(activity.activity, "drawable",
				"ic_tri_up"));
		d_up.setBounds(0, 0, d_down.getMinimumWidth(), d_down.getMinimumHeight());

		// Only collapsing logs event "401"; expanding logs nothing. A frame left INVISIBLE falls
		// through both checks and stays as it is.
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
