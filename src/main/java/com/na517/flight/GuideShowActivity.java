/*
 * Full-screen guide overlay: onCreate reads a guide id and position values from the intent extras
 * and hands them all to a GuideImageView, which becomes the entire content. Back is swallowed, so
 * a touch is the only way out; it returns RESULT_OK with "Try" set to false and finishes.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GuideShowActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = this.getIntent().getExtras();
		int guideid = b.getInt("id");
		int left = b.getInt("left");
		int right = b.getInt("right");
		int top = b.getInt("top");

		// Missing extras default to 0, except x2 and y2, which default to 1000.
		int x1 = b.getInt("x1", 0);
		int x2 = b.getInt("x2", 1000);
		int y1 = b.getInt("y1", 0);
		int y2 = b.getInt("y2", 1000);
		int px1 = b.getInt("px1", 0);
		int px2 = b.getInt("px2", 0);
		int py1 = b.getInt("py1", 0);
		int py2 = b.getInt("py2", 0);

		GuideImageView guideview = new GuideImageView(this, this, guideid, left, right,
				top, x1, x2, y1, y2, px1, px2, py1, py2);
		setContentView(guideview);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Intent intent = new Intent();
		intent.putExtra("Try", false);

		this.setResult(RESULT_OK, intent);
		finish();
		return true;
	}
}
