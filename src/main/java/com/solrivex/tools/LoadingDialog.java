/*
 * Modal loading dialog showing a RotateImageView and a message, which displays itself as soon as
 * it is constructed. Each constructor stores the message and optional dismiss and cancel listeners
 * in fields, then calls initializeView, which reads those fields. Because back-key and
 * outside-touch cancelling are turned off, the dialog stays until code calls dismiss() or
 * cancel().
 */
package com.solrivex.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.definewidget.RotateImageView;

public class LoadingDialog extends Dialog {
	private RotateImageView loadFivImage;
	private TextView loadMsg;
	private String showMsg;
	private DialogInterface.OnCancelListener mCanncelListener;
	private DialogInterface.OnDismissListener mDismissListener;

	public LoadingDialog(Context context, final String msg) {
		super(context, R.style.dialogTheme);
		showMsg = msg;
		// Fields must be assigned before this call because initializeView reads showMsg and the
		// listeners.
		initializeView();
	}
	public LoadingDialog(Context context,
			DialogInterface.OnDismissListener _OnDismissListener, final String msg) {
		super(context, R.style.dialogTheme);
		mDismissListener = _OnDismissListener;
		showMsg = msg;

		initializeView();
	}
	 public LoadingDialog(Context context,
				DialogInterface.OnDismissListener _OnDismissListener,
		            final DialogInterface.OnCancelListener _OnCancelListener,
					final String msg) {
	        super(context , R.style.dialogTheme);
	        mDismissListener = _OnDismissListener;
	        mCanncelListener = _OnCancelListener;
	        showMsg = msg;

	        initializeView();
	    }

	private void initializeView() {
		View view = getLayoutInflater().inflate(R.layout.loading_dialog_layout,
				null);

		loadFivImage = (RotateImageView) view.findViewById(R.id.loadingdialog_fiv_icon);
		loadMsg  = (TextView) view.findViewById(R.id.loadingdialog_msg_tv);
		loadMsg.setText(showMsg);
		setContentView(view);
		
        // Listeners are registered only when given; null ones are skipped.
        if (mCanncelListener != null) {
        	 setOnCancelListener(mCanncelListener);
        }
        if (mDismissListener != null) {
        	 setOnDismissListener(mDismissListener);
        }
		//设置点击对话框外dialog不会消失
		setCanceledOnTouchOutside(false);
		//设置点返回键dialog不会消失
		setCancelable(false);
		// Calling show() here means constructing the dialog also displays it, so no separate
		// show() call is needed.
		show();
	}
	
	public void setDialogMsg(int msgResID){
		// loadMsg is set in initializeView, which every constructor runs, so this is usable right
		// after construction.
		loadMsg.setText(msgResID);
	}
	
	public void setDialogMsg(String  str){
		loadMsg.setText(str);
	}
	
	public RotateImageView getFlipImage(){
		return loadFivImage;
	}
	
	public TextView getMsgTextView(){
		return loadMsg;
	}

}
