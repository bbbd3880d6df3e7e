/*
 * Submit handler for the password form. It logs event "110", then submits only when the trimmed
 * password and its repeat match and are at least 6 characters long, toasting the reason otherwise.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;

final class SettingPwdSubmitListener implements View.OnClickListener {
    final SettingPwdActivity activity;
    
    SettingPwdSubmitListener(SettingPwdActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		TotalUsaAgent.onClick(activity.activity, "110", null);
		String pwd = activity.signPwdInput.getText().toString().trim();
		String repwd = activity.rePwdInput.getText().toString().trim();
		// The mismatch is checked first, so two short entries that differ, e.g. "123" and "124",
		// get the mismatch message and not the length one.
		if (!pwd.equals(repwd)) {
		    DialogUtils.showToast(activity, "密码不一致，请重新输入");
		} else if (pwd.length() < 6) {
		    DialogUtils.showToast(activity, "密码6位以上");
		} else {
			activity.submitPassword(pwd);
		}
	}
	
}
