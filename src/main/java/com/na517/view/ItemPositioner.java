package com.na517.view;

import android.view.View;

/**
 * 项目排列。实现此接口定义item顺序
 */
public interface ItemPositioner {
	/**
	 * 返回具体位置<br/>
	 * 传入ItemIndex，返回position。
	 * 
	 * @param itemIndex
	 *            项目顺序
	 * @return 位置
	 */
	public int positionOf(int itemIndex);

	/**
	 * 放置项目<br/>
	 * 拿到项目顺序（即position）后，自行实现项目放置逻辑。
	 * 
	 * @param view
	 *            需要放置的项目
	 * @param position
	 *            放置的位置
	 */
	public void placeView(View view, int position);
}
