/*
 * Insurance picker that inflates a named layout into itself and wires the cancel button to
 * InsuranceTypeClickListener. It lists Na517App.insuranceList through InsuranceAdapter. When a row
 * is tapped, its position is used directly as an index into that same shared list, and the element
 * is handed to typeSelectListener.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.Na517App;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.InsuranceAdapter;

/**
 *险种选择
 */
public class InsuranceTypeView extends LinearLayout implements AdapterView.OnItemClickListener {
	private Button cancelButton;
	private ListView typeList;
	private Context context;
	
	/**
	 * Must be set through setOnTypeSelectListener before any row is tapped, because onItemClick
	 * calls it without a null check.
	 */
	InsuranceSelectListener typeSelectListener;
	
	public InsuranceTypeView(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	
	public InsuranceTypeView(Context context, AttributeSet set) {
		super(context, set);
		this.context=context;
		initViews();
	}
	
	@SuppressLint("NewApi")
	public InsuranceTypeView(Context context, AttributeSet set, int devStyle) {
		super(context, set, devStyle);
		this.context=context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView=inflater.inflate(Na517Resource.getIdByName(context, "layout", "insurance_type_select"), this);
		cancelButton=(Button) rootView.findViewById(Na517Resource.getIdByName(context, "id", "insurance_cancel_btn"));
		cancelButton.setOnClickListener(new InsuranceTypeClickListener(InsuranceTypeView.this));
		typeList=(ListView) rootView.findViewById(Na517Resource.getIdByName(context, "id", "insurance_type_list"));
		// The adapter and the click handler both index Na517App.insuranceList, so a row position
		// maps straight to an element.
		InsuranceAdapter insuranceAdapter = new InsuranceAdapter(context, Na517App.insuranceList);
		typeList.setAdapter(insuranceAdapter);
		insuranceAdapter.notifyDataSetChanged();
		typeList.setOnItemClickListener(this);
	}
	
	public final void setOnTypeSelectListener(InsuranceSelectListener typeSelectListener) {
		this.typeSelectListener=typeSelectListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		typeSelectListener.onSelect(Na517App.insuranceList.get(position));
	}
	
}
