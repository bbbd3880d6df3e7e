/*
 * Shows a screen without a title bar that holds a date picker and a confirm button;
 * DatePickerConfirmListener gets this activity and can read the package-visible datePicker field.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class DatePickerActivity extends Activity {
	private TextView tipsText;
	private Button confirmButton;
	DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be removed before setContentView, since Android throws if it is
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Na517Resource.getIdByName(
				this, "layout", "activity_datapicker"));

		tipsText = (TextView) findViewById(Na517Resource.getIdByName(
				this, "id", "timetips"));
		tipsText.setText("请选择日期");
		confirmButton = (Button) findViewById(Na517Resource.getIdByName(
				this, "id", "mybutton"));
		datePicker = (DatePicker) findViewById(Na517Resource.getIdByName(
				this, "id", "myDatePicker"));
		confirmButton.setOnClickListener(new DatePickerConfirmListener(this));

	}

}
