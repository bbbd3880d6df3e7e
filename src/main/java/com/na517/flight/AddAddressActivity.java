/*
 * Screen for entering a delivery address: name, phone, street, zip code and a city chosen on
 * another screen. onCreate inflates the layout by resource name, wires the city row and the save
 * button to listener objects given this activity, then binds the input fields. The chosen city
 * comes back through onActivityResult into area. The inputs and area are package-private, so
 * same-package classes holding this activity can read them.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 填写配送地址
 * 
 * 
 */
public class AddAddressActivity extends BaseActivity {

	EditText nameEdit;
	EditText phoneEdit;
	EditText streetEdit;
	EditText zipCodeEdit;
	private Button saveButton;
	private RelativeLayout cityLayout;
	private TextView cityText;
	/**
	 * Empty until a city is returned, and stays "" if the user never picks one.
	 */
	String area = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is taken as a city pick whatever the requestCode; the text is set to black
		// once a chosen value is shown.
		if (resultCode == Activity.RESULT_OK) {
			area = data.getStringExtra("area");
			cityText.setTextColor(Color.BLACK);
			cityText.setText(area);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(getApplication(), "layout",
				"activity_add_address"));
		titleBar.setTitle("添加配送地址");
		cityLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(
				activity, "id", "add_city_layout"));
		// The listeners are attached before the fields they may read are bound; this works because
		// clicks are handled only after onCreate has returned.
		cityLayout.setOnClickListener(new AddAddressClickListener(this));
		saveButton = (Button) findViewById(Na517Resource.getIdByName(activity,
				"id", "address_btn_save"));
		saveButton.setOnClickListener(new SaveAddressClickListener(this));
		nameEdit = (EditText) findViewById(Na517Resource.getIdByName(activity,
				"id", "add_address_name"));
		phoneEdit = (EditText) findViewById(Na517Resource.getIdByName(activity,
				"id", "add_address_phone"));
		streetEdit = (EditText) findViewById(Na517Resource.getIdByName(
				activity, "id", "add_address_street"));
		zipCodeEdit = (EditText) findViewById(Na517Resource.getIdByName(
				activity, "id", "add_address_zip_code"));
		cityText = (TextView) findViewById(Na517Resource.getIdByName(activity,
				"id", "add_address_select_city"));
	}
}
