/*
 * Shows the activity_applybackmeal layout under the title bar and passes the button click to a
 * listener that holds this activity. setTitleRes works only after setContentView has created the
 * bar.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.util.Na517Resource;

public class ApplyBackMeal extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout",
				"activity_applybackmeal"));
		setTitleRes(Na517Resource.getIdByName(activity, "string",
				"backmeal_title"));

		findViewById(
				Na517Resource.getIdByName(activity, "id", "backmeal_layout_btn"))
				.setOnClickListener(new ApplyBackMealCallListener(this));
	}
}
