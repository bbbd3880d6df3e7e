/*
 * Walks the user through a three-step province, city and district pick and returns the three names
 * joined together. The field level holds the current step: 0 for province, 1 for city and 2 for
 * district. onItemClick reads the tapped entry from the list for that step, loads the next list
 * through AddressUtils, puts a new ParentAdapter on the single ListView and then increments level.
 * backToPreviousLevel, reached from both the title-bar back and the hardware back key, restores
 * the previous list and decrements level. The three radio buttons act as a breadcrumb: each shows
 * the chosen name, and the selected-marker icon moves to the next step.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.na517.model.Address;
import com.na517.util.AddressUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.ParentAdapter;

import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView cityListView;
	private ArrayList<Address> cityList;
	private ArrayList<Address> provinceList;
	private ArrayList<Address> areaList;
	private ParentAdapter addressAdapter;
    /**
     * Each chosen name is stored with a trailing space, so the three can be concatenated directly.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private RadioButton provinceRadio;
	private RadioButton cityRadio;
	private RadioButton areaRadio;
	/**
	 * Current step, from 0 to 2 while picking. It decides whether the position in onItemClick
	 * indexes provinceList, cityList or areaList.
	 */
	private int  level = 0;
	@Override
	public final void onBack() {
		backToPreviousLevel();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_select_city"));
		titleBar.setTitle("配送地址");
		provinceRadio = (RadioButton)findViewById(Na517Resource.getIdByName(activity, "id", "radio_province"));
		cityRadio = (RadioButton)findViewById(Na517Resource.getIdByName(activity, "id", "radio_city"));
		areaRadio = (RadioButton)findViewById(Na517Resource.getIdByName(activity, "id", "radio_area"));
		cityListView = (ListView)findViewById(Na517Resource.getIdByName(activity, "id", "city_list"));
		provinceList = AddressUtils.getInstance(this).getProvinceInfo();
		addressAdapter = new ParentAdapter(this, provinceList);
		cityListView.setAdapter(addressAdapter);
		cityListView.setOnItemClickListener(this);
		addressAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		
		// 如果是第一级别
		if(level == 0){
				Address address = provinceList.get(position);
				provinceRadio.setText(address.name);
				provinceRadio.setCompoundDrawables(null, null, null, null);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set from
				// its minimum size first; without this the icon would have zero size.
				Drawable img = activity.getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "address_selected"));
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());  
				cityRadio.setCompoundDrawables(img, null, null, null);
				provinceName = address.name+" ";
				// The city list is looked up by the code of the chosen province.
				cityList = AddressUtils.getInstance(activity).getCityInfo(address.code);
				addressAdapter = new ParentAdapter(this, cityList);
				cityListView.setAdapter(addressAdapter);
				addressAdapter.notifyDataSetChanged();
		}
		else if(level == 1){

			Address address = cityList.get(position);
			cityName = address.name+" ";
			cityRadio.setText(address.name);
			cityRadio.setCompoundDrawables(null, null, null, null);
			Drawable img = activity.getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "address_selected"));
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());  
			areaRadio.setCompoundDrawables(img, null, null, null);
			// Districts are looked up by both the chosen entry's code and its city field.
			areaList = AddressUtils.getInstance(activity).getAreaInfo(address.code,address.city);
			// A catch-all entry that has only a name is appended, so a district missing from the
			// data can still be picked; it carries no code.
			Address others = new Address();
			others.name = "其它区";
			areaList.add(others);
			addressAdapter = new ParentAdapter(this, areaList);
			cityListView.setAdapter(addressAdapter);
			addressAdapter.notifyDataSetChanged();
		}
		else if(level == 2){
			Address address = areaList.get(position);
			areaName = address.name+" ";

			Intent intent = new Intent();
			// Example: the names "A ", "B " and "C " give "A B C ", including the trailing space,
			// under the "area" extra.
			intent.putExtra("area", new StringBuffer(provinceName).append(cityName).append(areaName).toString());
			setResult(RESULT_OK, intent);
			finish();
		}
		// This runs after every branch, so a tap at step 0 moves to step 1 and a tap at step 1
		// moves to step 2.
		level++;
	}
	/**
	 * Reuses the cached cityList or provinceList instead of querying again and clears the name for
	 * the step being left. At step 0 it closes the screen.
	 */
	private void backToPreviousLevel() {
		// 如果是第三级别
		if(level == 2){
			areaName = "";
			addressAdapter = new ParentAdapter(this, cityList);
			cityListView.setAdapter(addressAdapter);
			addressAdapter.notifyDataSetChanged();
		}else if(level == 1){
			cityName = "";
			addressAdapter = new ParentAdapter(this, provinceList);
			cityListView.setAdapter(addressAdapter);
			addressAdapter.notifyDataSetChanged();
		}else{
			finish();
		}
		level--;
	}	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it steps back one level instead of closing the screen at
		// once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToPreviousLevel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
