/*
 * Base fragment that gives subclasses a short-toast helper and a loading dialog that is created
 * once and can be cancelled. It also provides an empty click handler for them to override. When
 * used as a dialog cancel listener, it calls cancelAll on the shared RequestClient.
 */
package com.solrivex.base;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.solrivex.net.RequestClient;
import com.solrivex.tools.LoadingDialog;

public class BaseFragment extends Fragment implements DialogInterface.OnCancelListener,
		View.OnClickListener {
	private LoadingDialog loadDialog;

	public void showShortToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载提示对话框
	 */
	public void showLoadDialog() {
		// The dialog is created on first use and then reused for later calls, so each fragment
		// holds at most one.
		if (loadDialog == null) {
			loadDialog = new LoadingDialog(getActivity(), "加载中。。。");
			loadDialog.setCancelable(true);
		}
		loadDialog.show();
	}
	

	/**
	 * 取消加载提示对话框
	 */
	public void dismissLoadDialog() {
		// Dismissing only happens while the dialog is showing, so calling this before
		// showLoadDialog does nothing.
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		RequestClient.getIns().cancelAll();
	}

	/**
	 * 所有点击事件
	 */
	@Override
	public void onClick(View view) {
		
	}

}
