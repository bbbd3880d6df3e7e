/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to, whichever
 * button was pressed.
 */
package com.na517.util;

import android.content.DialogInterface;

/**
 * 提示框确定按钮：关闭提示框
 */
final class AlertTipsClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
