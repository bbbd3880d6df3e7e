/*
 * Turns countdown messages into button state on the handler's thread; a message with what 1
 * carries the remaining seconds in arg1.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Message;

import com.na517.util.Na517Resource;

final class CutdownHandlerCallback implements Handler.Callback {
	final CutdownButton button;

	CutdownHandlerCallback(CutdownButton countDownButton) {
		button = countDownButton;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// At zero the button shows the "重新获取" text, turns black and is enabled again; any
			// other count shows text such as "5秒后重发", grey and disabled.
			if (message.arg1 == 0) {
				button.setText("重新获取");
				button.setTextColor(button
						.getResources()
						.getColor(
								Na517Resource.getIdByName(button.context, "color",
										"na_black")));
				button.setEnabled(true);
				break;
			}
			button.setText(new StringBuilder(String.valueOf(message.arg1))
					.append("秒后重发").toString());
			button.setTextColor(button
					.getResources()
					.getColor(
							Na517Resource.getIdByName(button.context, "color",
									"na_gray")));
			button.setEnabled(false);
		}
		return true;
	}
}
