/*
 * Shows the binding-success layout and sets its title after setContentView has created the title
 * bar.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.util.Na517Resource;

/**
 * 绑定成功
 * 
 *
 */
public class BoundSucceedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this.getApplication(), "layout", "activity_bound_succeed"));
		titleBar.setTitle("绑定成功");
	}
	
}
