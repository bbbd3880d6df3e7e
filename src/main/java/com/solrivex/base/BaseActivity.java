/*
 * Shared base for screens: gives short toasts, one reusable loading dialog, helpers to start
 * activities with a request code or extras, and default handlers. onCancel cancels every request
 * in RequestClient, and onClick closes the screen when the title bar's left_btn is tapped, so
 * subclasses that override onClick should call super to keep that.
 */
package com.solrivex.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrivex.R;
import com.solrivex.net.RequestClient;
import com.solrivex.tools.LoadingDialog;

public class BaseActivity extends Activity implements DialogInterface.OnCancelListener,
		View.OnClickListener {
	private LoadingDialog loadDialog;

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载提示对话框
	 */
	public void showLoadDialog() {
		// The dialog is created once and reused; the isShowing check keeps repeated calls from
		// showing it twice.
		if (loadDialog == null) {
			loadDialog = new LoadingDialog(this, "加载中。。。");
			loadDialog.setCancelable(true);
		}
		if (!loadDialog.isShowing()) {
			loadDialog.show();
		}
	}

	/**
	 * 取消加载提示对话框
	 */
	public void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}

	/**
	 * 打开界面并等待结果
	 */
	public void openActivity(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	/**
	 * 打开界面并传递数据
	 */
	public void openActivity(Class<?> cls, Bundle data) {
		Intent intent = new Intent(this, cls);
		if (data != null)
			intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Acts for any dialog this activity is registered on as cancel listener and stops all of
		// RequestClient's requests, not just this screen's.
		RequestClient.getIns().cancelAll();
	}

	/**
	 * 所有点击事件；标题栏返回键关闭界面
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn)
			finish();
	}
}
