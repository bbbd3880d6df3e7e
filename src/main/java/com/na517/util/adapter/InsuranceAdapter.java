/*
 * Binds a list of Insurance options to list rows that each show a radio-style selection image, a
 * price and a rebate tip. A row is inflated once from a layout looked up by name. Its child views
 * are cached in an InsuranceHolder set as the view's tag, and reused when the list passes the old
 * row back as convertView. The adapter keeps a reference to the list it was given, so later
 * changes to that list appear only after the list view refreshes.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.model.Insurance;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class InsuranceAdapter extends BaseAdapter{

	private ArrayList<Insurance> insurances;
	private Context context;
	
	public InsuranceAdapter(Context context,ArrayList<Insurance> insurances){
		this.context=context;
		this.insurances=insurances;
	}
	
	@Override
	public int getCount() {
		return insurances.size();
	}

	@Override
	public Object getItem(int position) {
		return insurances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// found once; otherwise the holder saved in the tag is taken back.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout", "insurance_item"), null);
			holder=new InsuranceHolder(this);
			holder.priceText=(TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "insurance_price"));
			holder.selectImg=(ImageView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "insurance_select_img"));
			
			holder.tipText=(TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "insurance_tip"));
			
			convertView.setTag(holder);
		}else{ 
			holder=(InsuranceHolder)convertView.getTag();
		}
		
		Insurance insurance=insurances.get(position);
		
		// The image is set in both branches so a reused row never keeps the previous item's
		// selection.
		if(insurance.isselect==1){
			holder.selectImg.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_on"));
		}else{
			holder.selectImg.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_off"));  
		}
		
		// KeyID "0" shows zero copies, and the tip is cleared so a reused row does not keep an
		// earlier rebate; a null KeyID falls to the priced branch.
		if("0".equals(insurance.KeyID)){
			
			holder.priceText.setText("0份");
			holder.tipText.setText("");
		}else{
			String price=InsuranceUtils.trimTrailingZeros(insurance.RealPrice+"");
			holder.priceText.setText("￥"+price);
			
			// The rebate is RealPrice minus BuyerPrice, turned into text before trimming; for
			// example, 30 and 25 give a difference of 5.
			String diffMoney=InsuranceUtils.trimTrailingZeros((insurance.RealPrice-insurance.BuyerPrice)+"");
			
			StringBuilder sb=new StringBuilder("<font color=\"#FFD18C\">立返￥</font><font color=\"#FFD18C\">");
			sb.append(diffMoney);
			sb.append("</font><font color=\"#FFD18C\">元</font>");
			
			holder.tipText.setText(Html.fromHtml(sb.toString()));
		}
		
		
		return convertView;
	}

}
