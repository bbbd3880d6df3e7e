/*
 * Static helpers that build Android alerts, pickers, toasts and a fare-breakdown popup from
 * AlertDialog.Builder chains. Most helpers create and show the dialog at once and return nothing.
 * showTimeChoiceDialog and showPopupWindow return what they showed, and showViewDialog(Context,
 * View) returns a dialog that is created but not yet shown. Several button labels are found by
 * resource name through Na517Resource at run time. A single static ProgressDialog is shared:
 * showProgressDialog sets it, showProgressDialogMsg edits it, and closeProgressDialog dismisses
 * and clears it.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.model.PriceInfo;

public class DialogUtils {
	
	/**
	 * Holds only the dialog from the latest showProgressDialog call; the other progress methods
	 * act on that one.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * context, Rtitle：标题的资源Id, Rmessage:提示信息资源Id
	 * */
	public static void showAlert(Context context, int Rtitle, int Rmessage) {
		// Cancelable alert whose single button, labelled from the "isee" string, has no listener
		// and simply closes the dialog. Title and message ids go straight to the builder, so
		// unlike the overloads below, a 0 id is not turned into empty text.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(Rtitle)
				.setPositiveButton(
						Na517Resource.getIdByName(context, "string", "isee"),
						null).setMessage(Rmessage).create().show();
	}
	

	/**
	 * context，Rtitle：标题的ID 0，Rmessage：提示内容的ID 0，leftbtntext：按钮文字的ID
	 * leftbtnclick：点击监听
	 * */
	public static void showAlert(Context context, int Rtitle, int Rmessage,
			int leftbtntext, android.content.DialogInterface.OnClickListener leftbtnclick) {

		// Ids are resolved here so that 0 means an empty title or message rather than a resource
		// lookup; for example, Rtitle 0 with a valid Rmessage gives a dialog with only a message.
		// The dialog cannot be cancelled, so the button is the only way out.
		String title = "";
		String message = "";
		if (Rtitle != 0) {
			title = context.getResources().getString(Rtitle);
		}
		if (Rmessage != 0) {
			message = context.getResources().getString(Rmessage);
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(leftbtntext, leftbtnclick).setMessage(message)
				.setCancelable(false).create().show();
	}
	
	/**
	 * 带左右两个按钮的不可取消提示框，标题和内容的ID为0时显示空字符串
	 */
	public static void showAlert(Context context, int Rtitle, int Rmessage, int leftbtntext, 
			android.content.DialogInterface.OnClickListener leftbtnclick, int rightbtntext,
			android.content.DialogInterface.OnClickListener rightbtnclick) {

		String title = "";
		String message = "";
		if (Rtitle != 0) {
			title = context.getResources().getString(Rtitle);
		}
		if (Rmessage != 0) {
			message = context.getResources().getString(Rmessage);
		}
		// The left text and listener become the positive button, and the right ones become the
		// negative button.
		new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(leftbtntext, leftbtnclick).setNegativeButton(rightbtntext, rightbtnclick).setMessage(message)
				.setCancelable(false).create().show();
	}
	
	/**
	 * 带确定、取消按钮的可取消提示框
	 */
	public static void showAlert(Context context, int Rtitle, int Rmessage,
			android.content.DialogInterface.OnClickListener okclick,
			android.content.DialogInterface.OnClickListener cancelclick) {
		// Cancelable, so the back key closes it without calling either listener.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(Rtitle)
				.setPositiveButton(Na517Resource.getIdByName(context, "string", "dialog_ok"), okclick)
				.setNegativeButton(Na517Resource.getIdByName(context, "string", "dialog_cancel"), cancelclick)
				.setMessage(Rmessage).setCancelable(true).create().show();
	}
	
	
	/**
	 * Text-based twin of the one-button alert above, and also not cancelable.
	 */
	public static void showAlert(Context context, String title, String message, String positive, android.content.DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setPositiveButton(positive, listener).setMessage(message).setCancelable(false).create().show();
	}
	
	/**
	 * Only the title goes through the rule that 0 means empty; the message is already text.
	 */
	public static void showAlert(Context context, int titleID, String message, int leftbtntext, 
			android.content.DialogInterface.OnClickListener leftbtnclick, int rightbtntext,
			android.content.DialogInterface.OnClickListener rightbtnclick){
		String title = "";
		
		if(titleID != 0){
			title = context.getResources().getString(titleID);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
		builder.setTitle(title).setPositiveButton(leftbtntext, leftbtnclick)
		.setNegativeButton(rightbtntext, rightbtnclick).setMessage(message)
		.setCancelable(false).create().show();
	}
	
	public static void showAlert(Context context, String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setPositiveButton(Na517Resource.getIdByName(context, "string", "isee"),
				null).setMessage(message).create().show();
	}
	

	/**
	 * 列表选择框
	 * @param context
	 * @param title
	 * @param itemname
	 * @param onClickListener	列表项点击监听
	 */
	public static void showListItemDialog(Context context,
			String title, String[] itemname, final DialogInterface.OnClickListener onClickListener) {

		// The wrapper makes the list use Theme_Light whatever the caller's theme is.
		ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContextThemeWrapper);
		builder.setTitle(title);
		// Forwards item clicks unchanged; the listener must not be null, and choosing an item
		// closes the dialog.
		builder.setItems(itemname, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				onClickListener.onClick(dialog, which);
			}

		});
		builder.create().show();
	}
	
	/**
	 * 弹出时间选择框
	 * @param context			上下文
	 * @param currentHour		要显示的当前小时
	 * @param currentMinute		要显示的当前分钟
	 * @param listener			时间设置监听器
	 */
	public static Dialog showTimeChoiceDialog(Context context, int currentHour, int currentMinute, TimePickerDialog.OnTimeSetListener listener)
	{
		// The last argument selects the 24-hour view; the dialog is returned so the caller can
		// dismiss it later.
		TimePickerDialog dialog = new TimePickerDialog(context, listener, currentHour, currentMinute, true);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 弹出单选框
	 * @param context		上下文
	 * @param title			标题
	 * @param checkIndex	默认选择的选项索引，（从0开始，截至items.length-1）
	 * @param items			单选项列表
	 * @param listener		选项变更监听器
	 */
	public static void showSingleChoiceDialog(Context context, String title, int checkIndex, String[] items, android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface.OnClickListener OkListener)
	{
		ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContextThemeWrapper);
		builder.setTitle(title);
		// The dialog is not cancelable, and item clicks do not close a single-choice list, so the
		// OK button is the only way to close it; a checkIndex of -1 shows nothing selected.
		builder.setCancelable(false);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContextThemeWrapper, android.R.layout.simple_list_item_single_choice, items);
		
		builder.setSingleChoiceItems(adapter, checkIndex, listener);
		
		builder.setPositiveButton(context.getResources().getString(Na517Resource.getIdByName(context, "string", "dialog_ok")), OkListener);
		builder.create().show();
	}
	
	
	/**
	 * 弹出单选框
	 * @param context		上下文
	 * @param title			标题
	 * @param checkIndex	默认选择的选项索引，（从0开始，截至items.length-1）
	 * @param items			单选项列表
	 * @param listener		选项变更监听器
	 */
	public static void showSingleChoiceDialogNoButton(Context context, String title, int checkIndex, String[] items, android.content.DialogInterface.OnClickListener listener)
	{
		ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContextThemeWrapper);
		builder.setTitle(title);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContextThemeWrapper, android.R.layout.simple_list_item_single_choice, items);
		
		// With no button and cancel left on, the user closes this one with the back key, or the
		// listener dismisses it through its dialog argument.
		builder.setSingleChoiceItems(adapter, checkIndex, listener);
		
		builder.create().show();
	}
	
	/**
	 * 弹出可编辑的对话框
	 * @param context	上下文
	 * @param title		对话框标题
	 * @param editView	具体编辑视图
	 */
	public static void showEditDialog(Context context, String title, View editView, android.content.DialogInterface.OnClickListener listener)
	{
		// The button label is a fixed string literal, not a resource.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info).
		setView(editView).setPositiveButton("确定", listener).create().show();
	}
	
    
    /**
     * 弹出可发布信息对话框
     * @param context                上下文
     * @param title                    对话框标题
     * @param description            对话框内容
     * @param mTextView              具体视图
     */
    public static void showTextDialog(Context context, String title, String description,TextView mTextView,  android.content.DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2)
    {
        // mTextView is placed below the message, and both button labels are fixed literals.
        new AlertDialog.Builder(context).setTitle(title).setMessage(description).setView(mTextView).setPositiveButton("发送", listener).setNegativeButton("取消", listener2).create().show();
    }
    
	/**
	 * 弹出对话框
	 */
	public static void showTextDialog(Context context, String title, String description, String positive, String negative, 
			DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2)
	{
		new AlertDialog.Builder(context).setTitle(title).setMessage(description)
		.setPositiveButton(positive, listener)
		.setNegativeButton(negative, listener2)
		.create().show();
	}
	
	/**
	 * 弹出只有确定按钮的提示框
	 * @param context	上下文
	 * @param title		标题文字
	 * @param txt		内容提示文字
	 */
	public static void showAlertTips(Context context, int title, int txt)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Not cancelable; the only button is handled by a new AlertTipsClickListener.
		builder.setTitle(title).setPositiveButton("确定", new AlertTipsClickListener()).setMessage(txt).setCancelable(false).create().show();
	}
	
	
	/**
	 * 自定义带有视图的对话框
	 * @param context		上下文
	 * @param view			具体自定义视图
	 * @return
	 */
	public static Dialog showViewDialog(Context context, View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Created but not shown; the caller must call show on the result.
		return builder.setView(view).create();
	}
	
	
	/**
	 * 自定义带有视图的对话框
	 * @param context		上下文
	 * @param view			具体自定义视图
	 */
	public static void showViewDialog(Context context, String title, View view, android.content.DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info).
		setView(view).setPositiveButton("确定", listener).create().show();
	}
	
	/**
	 * Only the title id gets the 0 check; the message id is passed to the builder as is.
	 */
	public static void showPostiveAlert(Context context, int Rtitle, int Rmessage,
			int leftbtntext, android.content.DialogInterface.OnClickListener leftbtnclick) {

		String title = "";
		if (Rtitle != 0) {
			title = context.getResources().getString(Rtitle);
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(leftbtntext, leftbtnclick)
				.setMessage(Rmessage).setCancelable(false).create().show();
	}

	
	/**
	 * 显示处理对话框
	 * 
	 * @param context
	 *            上下对象
	 * @param title
	 *            标题
	 * @param message
	 *            显示信息
	 */
	public static void showProgressDialog(Context context, String title, String message) {
	
		// Shows an indeterminate spinner, then makes it cancelable so the back key can close it;
		// the reference is kept for the two methods below.
		progressDialog = ProgressDialog.show(context, title, message, true);
		
		progressDialog.setCancelable(true);

	}
	
	/**
	 * 更改提示框中的文字
	 * 
	 * @param strMsg
	 */
	public static void showProgressDialogMsg(String strMsg) {
		
		// Does nothing when no progress dialog is held.
		if (progressDialog != null) 
		{
			progressDialog.setMessage(strMsg);
		}
	}
	
	
	/**
     * 关闭处理对话框
     */
    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second close call, or a later message update, do nothing.
            progressDialog = null;
        }
    }
	
	
	@SuppressLint("InlinedApi")
	@TargetApi(11)
	public static PopupWindow showPopupWindow(Context mContext, PriceInfo priceInfo, View parentView){
		// Inflated with no parent; every view inside is found by resource name.
		View view = LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "pop_item"), null);
		
		TextView popTicketPrice = (TextView)view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_ticket_price"));
		TextView popOilPrice = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_oil_price"));
		TextView popPayTax = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_pay_tax"));
		TextView popInsurancePirce = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_insuance_price"));
		TextView popMailPrice = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_pay_mail"));
		TextView popPrePrice = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_pay_pre_price"));
		TextView popReBackMoney = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "pop_pay_reback_money"));
		
		// Each amount is shown with a leading "￥" by string concatenation of the PriceInfo field.
		popTicketPrice.setText("￥"+priceInfo.ticketPrice);
		popOilPrice.setText("￥"+priceInfo.oilPirce);
		popPayTax.setText("￥"+priceInfo.taxPrice);
		popInsurancePirce.setText("￥"+priceInfo.insuancePrice);
		popMailPrice.setText("￥"+priceInfo.mailPrice);
		popPrePrice.setText("￥"+priceInfo.tipPrice);
		popReBackMoney.setText("￥"+priceInfo.returnMoney);
		
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		PopupWindow popupWindow = new PopupWindow(view, -1, -2);
		// An empty background drawable, together with outside touch and focus, lets a touch
		// outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		
			// Measuring with UNSPECIFIED gives the parent's natural height, even before it has
			// been laid out.
			parentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Worked example: a height of 40 with the parent top at y 800 gives 800 - 140 = 660; a
			// height of 41 gives 800 - 143.5 = 656.5, which the cast turns into 656.
			int height = parentView.getMeasuredHeight();
			int[] location = new int[2];
			parentView.getLocationOnScreen(location);
			// 显示在父视图上方三个半父视图高度处
			popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0], (int) (location[1] - height * 3.5));
		
		return popupWindow;
	}
	
	public static void showToast(Context context, int Ringid) {
		Toast.makeText(context, Ringid, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String Tostring) {
		Toast.makeText(context, Tostring, Toast.LENGTH_SHORT).show();
	}

	/**
	 * context，title 标题，setview 编辑框，okclick 确定点击事件，cancelclick 取消点击事件
	 * */
	public static void showEditDialog(Context context, String title,
			final EditText setview, android.content.DialogInterface.OnClickListener okclick,
			android.content.DialogInterface.OnClickListener cancelclick) {
		// Both button labels are fixed literals, and the EditText is shown as the dialog body.
		new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info).setView(setview)
				.setPositiveButton("确定", okclick)
				.setNegativeButton("取消", cancelclick).create().show();

	}
	
	/**
	 * 带应用图标的网络提示
	 * @param mContext
	 * @param resId
	 */
	public void netWaringToas(Context mContext,int resId){
		// Instance method, so unlike the rest it needs a DialogUtils object; it casts the default
		// toast view to LinearLayout to add the launcher icon.
		Toast toast = Toast.makeText(mContext, mContext.getResources().getString(resId), 
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.getBackground().setAlpha(150);//0~255透明度值
		ImageView imageCodeProject = new ImageView(mContext);
		imageCodeProject.setImageResource(Na517Resource.getIdByName(mContext, "drawable", "ic_launcher"));
		// Index 0 puts the icon before the message text.
		toastView.addView(imageCodeProject, 0);
		toast.show();
	}
}
