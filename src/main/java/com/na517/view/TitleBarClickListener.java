package com.na517.view;

/**
 * Callbacks for the title bar's back, right and login areas.
 */
public interface TitleBarClickListener {
	/**
	 * 当要返回上一页时触发
	 */
	public void onBack();

	/**
	 * 点击右侧按钮时触发
	 */
	public void onRight();

	/**
	 * 当要切换登陆状态时触发
	 * 
	 * @param isLogin
	 *            当前登陆状态
	 */
	public void onLoginStateChanged(boolean isLogin);
}
