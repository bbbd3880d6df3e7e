/*
 * Base for dialog-styled screens; it forwards onPause, onResume and onStop to Mob517NaAgent after
 * the platform call.
 */
package com.na517.flight;

import android.app.Activity;

import com.na517.log.Mob517NaAgent;

/**
 * dialog 样式
 *
 * 
 */
public class BaseDialogActivity extends Activity {

	
	
	@Override
	protected void onPause() {
		super.onPause();		
		Mob517NaAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();		
		Mob517NaAgent.onResume(this);
	}

	

	@Override
	protected void onStop() {
		super.onStop();
		Mob517NaAgent.onUnRegister(this);
	}
	
}
