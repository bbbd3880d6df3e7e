/*
 * Shows the text of an SMS passed in the extras under "content" and parses passenger names and id
 * numbers out of it with SmsReader. It lists one PassengerSmsInfoView per passenger found. Every
 * edit of the text is parsed again through afterTextChanged, so the rows always follow the current
 * text. The title shows the contact name, or the phone number when the name is empty, and the
 * right button dials that number.
 */
package com.na517.flight;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.model.SmsInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.SmsReader;
import com.na517.view.PassengerSmsInfoView;

import java.util.ArrayList;

public class ParseSmsActivity extends BaseActivity implements TextWatcher {

	private EditText contentEdit;
	private LinearLayout passengerList;
	private SmsInfo smsInfo;
	private Button saveButton;
	ArrayList<PassengerSmsInfoView> passengerViews;
	private ArrayList<Passenger> passengers;
	private TextView serviceTermsText;
	CheckBox readTermsCheck;
	private TextView editTipText;

	/**
	 * Saves the checkbox state as the user's terms agreement and returns it, so the caller can go
	 * on only when it is checked.
	 */
	static boolean saveTermsAgreement(ParseSmsActivity smsActivity) {
		ConfigUtils.setUserAgreeServiceTerms(smsActivity.activity, smsActivity.readTermsCheck.isChecked());
		return smsActivity.readTermsCheck.isChecked();
	}

	/**
	 * 乘客的证件号和姓名都不在已有乘客列表中时返回true
	 */
	static boolean isNewPassenger(ParseSmsActivity smsActivity, Passenger passenger) {
		// A passenger counts as known only when one saved entry matches both idNumber and name;
		// the same id with a different name still returns true. The "passengerLists" extra must be
		// present.
		ArrayList savedPassengers = (ArrayList) smsActivity.getIntent().getExtras().getSerializable("passengerLists");
		for (int i = 0; i < savedPassengers.size(); i++) {
			if (passenger.idNumber.equals(((Passenger) savedPassengers.get(i)).idNumber)
					&& passenger.name.equals(((Passenger) savedPassengers.get(i)).name)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void parsePassengers() {
		// Both lists are cleared and rebuilt. The new views are also added to passengerList here,
		// but refreshPassengerViews then removes everything and adds each view once.
		passengers.clear();
		passengerViews.clear();
		String content = contentEdit.getText().toString();
		SmsReader.readPassengers(passengers, content);
		int count = passengers.size();
		for (int i = 0; i < count; i++) {
			PassengerSmsInfoView item = new PassengerSmsInfoView(this);
			// Adds 10 pixels of top padding so the rows are spaced apart.
			item.setPadding(0, 10, 0, 0);
			item.setIdNumber(passengers.get(i).idNumber);
			item.setName(passengers.get(i).name);
			passengerViews.add(item);
			passengerList.addView(item);
		}
	}

	private void refreshPassengerViews() {
		// Without removeAllViews, rows from earlier parses would stay in the container.
		passengerList.removeAllViews();
		int count = passengerViews.size();
		for (int i = 0; i < count; i++) {
			passengerList.addView(passengerViews.get(i));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_parse_sms"));
		passengerViews = new ArrayList<PassengerSmsInfoView>();
		passengers = new ArrayList<Passenger>();
		Bundle bundle = getIntent().getExtras();
		smsInfo = (SmsInfo) bundle.getSerializable("content");
		if (smsInfo != null) {
			if ((smsInfo.name != null) && (!smsInfo.name.equals(""))) {
				this.titleBar.setTitle(smsInfo.name);
			} else {
				this.titleBar.setTitle(smsInfo.phone);
			}
		}
		this.showRightButton();
		this.setRightButtonIcon(Na517Resource.getIdByName(activity, "drawable", "order_details_tel"));
		// 提示文字中放大并着色的部分
		editTipText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "tv_edit_no"));
		editTipText.append("若下方");
		SpannableString span = new SpannableString("姓名、证件号");
		// The size span and the colour span both cover characters 0 to 6, the whole six-character
		// phrase, at a size of 40 pixels.
		span.setSpan(new AbsoluteSizeSpan(40), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(
				new ForegroundColorSpan(getResources().getColor(Na517Resource.getIdByName(activity, "color", "btn_bg_clicked"))), 0, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editTipText.append(span);
		editTipText.append("信息有误，请点击修改");
		saveButton = ((Button) findViewById(Na517Resource.getIdByName(activity, "id", "parse_sms_save_btn")));
		contentEdit = ((EditText) findViewById(Na517Resource.getIdByName(activity, "id", "parse_sms_content")));
		passengerList = ((LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "parse_sms_list")));
		readTermsCheck = (CheckBox) findViewById(Na517Resource.getIdByName(activity, "id", "parse_sms_read_terms_chk"));
		serviceTermsText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "parse_sms_service_terms_tv"));
		// Once the terms have been accepted, the box is checked and hidden, so saveTermsAgreement
		// keeps returning true.
		if (ConfigUtils.isUserAgreeServiceTerms(activity)) {
			this.readTermsCheck.setChecked(true);
			this.readTermsCheck.setVisibility(View.GONE);
		}
		contentEdit.setText(smsInfo.content);
		saveButton.setOnClickListener(new ParseSmsSaveListener(this));
		this.serviceTermsText
				.setOnClickListener(new OpenTermsClickListener(this));
		// The watcher is added after setText, so the first text is not parsed through it; it is
		// parsed once just below.
		contentEdit.addTextChangedListener(this);
		parsePassengers();
		refreshPassengerViews();
	}

	@Override
	public void afterTextChanged(Editable s) {
		parsePassengers();
		refreshPassengerViews();
	}

	@Override
	public final void onRight() {
		// Dials the sender's phone number taken from the SMS info.
		PhoneUtils.dialPhone(activity, this.smsInfo.phone);
	}
}
