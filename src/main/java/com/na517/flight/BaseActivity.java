/*
 * Base for titled screens. setContentView wraps each subclass layout under a TitleBar inside two
 * vertical LinearLayouts, and this activity receives the bar's back, right-button and login
 * callbacks. onCreate registers the activity with Na517App, onPause and onResume report to
 * TotalUsaAgent, and the back key cancels every pending network request. titleBar exists only
 * after setContentView, so the title helpers must be called after it.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.na517.Na517App;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.view.TitleBar;
import com.na517.view.TitleBarClickListener;

/**
 * 带标题栏的Activity基类
 * 
 * 
 */
public class BaseActivity extends FragmentActivity implements TitleBarClickListener {

	/**
	 * This stays null until setContentView runs, and each call to setContentView replaces it.
	 */
	protected TitleBar titleBar;
	private ViewGroup contentView;

	public final void showRightButton() {
		titleBar.setRightButtonVivible(true);
	}
	
	/**
	 * 设置右按钮图片
	 * @param resId 图片资源ID
	 */
	public final void setRightButtonIcon(int resId){
		titleBar.setRightButtonDrawable(resId);
	}

	public final void finishWithResult(Bundle data) {
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * A null bundle starts the activity without extras.
	 */
	public final void openActivity(Class<? extends Activity> cls, Bundle data) {
		Intent intent = new Intent();
		if (data != null) {
			intent.putExtras(data);
		}
		intent.setClass(this, cls);
		startActivity(intent);
	}

	public final void openActivityForResult(Class<? extends Activity> cls, Bundle data,int requestCode) {
		Intent intent = new Intent();
		if (data != null) {
			intent.putExtras(data);
		}
		intent.setClass(this, cls);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onRight() {
	}

	/**
	 * 登陆状态发生变化
	 * 
	 * @param isLogin
	 *            当前是否已经登陆
	 */
	@Override
	public void onLoginStateChanged(boolean isLogin) {		
		// A successful login opens the order list.
		if (isLogin) {// 登陆成功
			this.openActivity(OrderListActivity.class, null);
		} else {// 登陆失败
			   Bundle bundle = new Bundle();
			    bundle.putInt("isBack", 4);
		}
	}

	public final void stopRightButtonAnimation() {
		titleBar.stopTitleRightButtonAnim();
	}

	public final void startRightButtonAnimation(int resId) {
		titleBar.startTitleRightButtonAnim(resId);
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Na517App.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// All network requests are cancelled before super applies the usual back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			NetworkManager.cancelAll();			
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * This is the same object as this activity; subclasses pass it wherever a Context or Activity
	 * is needed.
	 */
	protected Activity activity = this;

	@Override
	protected void onPause() {
		super.onPause();
		TotalUsaAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TotalUsaAgent.onResume(this);
	}

	public final void setTitleRes(int res) {
		titleBar.setTitle(getString(res));
	}

	@Override
	public void setContentView(int layoutResID) {
		// A new TitleBar is created on every call, and it reports its clicks back to this
		// activity.
		titleBar = new TitleBar(this);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setOnTitleBarClickListener(this);

		// 这里再加一层父view
		LinearLayout parent = new LinearLayout(this);
		parent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		contentView = root;

		// 把标题填充到视图
		View mainView = getLayoutInflater().inflate(layoutResID, null);
		root.addView(titleBar, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		root.addView(mainView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 加一层父viewgroup
		parent.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The inflated layout sits inside this hierarchy, so subclasses find its views with
		// findViewById as usual.
		super.setContentView(parent);

	}
}
