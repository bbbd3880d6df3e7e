/*
 * Compound view that inflates a named layout into itself and fills its text view with a two-color
 * HTML message. Confirm-button clicks are forwarded through DialogTipClickListener. Every
 * constructor runs initViews, so the child views exist once construction returns.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class DialogTipView extends LinearLayout {

	private Context context;
	private TextView contentView;
	private Button sureButton;
	
	/**
	 * Stays null until setOnSureClickListener is called.
	 */
	DialogTipCallback sureListener;
	/**
	 * Once passed through Html.fromHtml, the first %s is rendered black and the second orange.
	 */
	private String messageFormat="<font color=\"#000000\">%s</font><font color=\"#FF9900\">%s</font>";
	
	public DialogTipView(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	
	public DialogTipView(Context context, AttributeSet set) {
		super(context, set);
		this.context=context;
		initViews();
	}
	
	@SuppressLint("NewApi")
	public DialogTipView(Context context, AttributeSet set, int devStyle) {
		super(context, set, devStyle);
		this.context=context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views to this layout and returns this
		// layout, so findViewById searches them.
		View rootView=inflater.inflate(Na517Resource.getIdByName(context, "layout", "dialog_tip_item"), this);
		sureButton=(Button) rootView.findViewById(Na517Resource.getIdByName(context, "id", "dialog_tip_sure_btn"));
		contentView=(TextView) rootView.findViewById(Na517Resource.getIdByName(context, "id", "dialog_tip_content"));
		
		// The <br> in the first part becomes a line break after Html.fromHtml.
		String content=String.format(messageFormat, "还未购买保险！<br>买保险，机票", "多返16元");
		contentView.setText(Html.fromHtml(content));
		// Clicks on the confirm button go to DialogTipClickListener, which calls the listener set
		// below.
		sureButton.setOnClickListener(new DialogTipClickListener(DialogTipView.this));
		
	}
	
	public final void setOnSureClickListener(DialogTipCallback sureListener) {
		this.sureListener=sureListener;
	}
}
