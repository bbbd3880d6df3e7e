/*
 * Layout with a name field and an ID-number field that builds a Passenger from their text. The
 * constructor inflates the layout into this view and finds both fields by resource name; setName
 * and setIdNumber prefill them, and getPassenger reads them back, deriving the ID type from the
 * validator.
 */
package com.na517.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.model.Passenger;
import com.na517.util.IdCardValidator;
import com.na517.util.Na517Resource;

/**
 * 乘机人信息段落，包含姓名和证件号码输入框。
 */
public final class PassengerSmsInfoView extends LinearLayout {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 姓名输入框
	 */
	private EditText nameEdit;
	/**
	 * 证件号码输入框
	 */
	private EditText idEdit;

	public PassengerSmsInfoView(Context context) {
		super(context);
		this.context = context;
		// 载入布局
		LayoutInflater.from(context).inflate(
				Na517Resource.getIdByName(this.context, "layout", "sms_info_item"), this);
		nameEdit = (EditText) findViewById(Na517Resource.getIdByName(this.context, "id",
				"sms_name_et"));
		idEdit = (EditText) findViewById(Na517Resource.getIdByName(this.context, "id", "sms_id_et"));
	}

	/**
	 * 返回一个乘机人，已经填写好姓名和证件号码
	 * 
	 * @return 乘机人
	 */
	public final Passenger getPassenger() {
		Passenger passenger = new Passenger();

		// set id Type
		int certiResult = IdCardValidator.checkCertiCode(idEdit.getText().toString());
		if (certiResult == 0)
			passenger.idType = 1;
		else
			passenger.idType = 6;
		passenger.name = nameEdit.getText().toString();
		passenger.idNumber = idEdit.getText().toString();
		passenger.dataType = 2;
		passenger.pType = "0";
		return passenger;
	}

	/**
	 * 设置姓名到姓名输入框
	 * 
	 * @param name
	 *            姓名
	 */
	public final void setName(String name) {
		nameEdit.setText(name);
	}

	/**
	 * 设置证件号码到证件输入框
	 * 
	 * @param idNumber
	 *            证件号码
	 */
	public final void setIdNumber(String idNumber) {
		idEdit.setText(idNumber);
	}
}
