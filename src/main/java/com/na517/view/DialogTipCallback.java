/*
 * Single no-argument callback; DialogTipClickListener calls it as the confirm action.
 */
package com.na517.view;

/*
 * 行为操作回调接口
 */
public interface DialogTipCallback {
	public abstract void onAction();
}
