/*
 * Lists passengers from the inherited items as detail rows showing name, ticket type with
 * insurance, ID type and ID number. Rows are inflated once, with their views kept in an
 * ItemViewHolder tag, and rebound on reuse. The type codes are turned into fixed labels inside
 * getView.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;

public final class PassengerAdapter2 extends BaseListAdapter<Passenger> {
	 
	private LayoutInflater inflater;
	private Context context;

	public PassengerAdapter2(Activity activity) {
		super(activity);
		this.context = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Passenger passenger = items.get(position);
		
		ItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = inflater.inflate(
							Na517Resource.getIdByName(context, "layout", "detail_item"),
							null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id", "detail_passenger_name"));
			viewHolder.detailView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id", "detail_id"));
			viewHolder.subView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id", "detail_id_type"));
			viewHolder.extraView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id", "detail_passenger_insuance"));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText(passenger.name);

		//设置乘机人类型
		String pTypeString = "";
		// pType "0", "1" and "2" map to the adult, child and infant ticket labels; any other
		// value, including null, leaves the label empty.
		if("0".equalsIgnoreCase(passenger.pType))
		{
			pTypeString = "成人票";
		}else if("1".equalsIgnoreCase(passenger.pType))
		{
			pTypeString = "儿童票";
		}
		else if("2".equalsIgnoreCase(passenger.pType))
		{
			pTypeString = "婴儿票";
		}
		viewHolder.extraView.setText(pTypeString);
		// No insurance, or insurance whose KeyID is "0", appends zero copies to the ticket label.
		// Otherwise the trimmed RealPrice is appended as an amount in yuan, so an adult with
		// RealPrice 20 gets a 成人票(保险…元) form.
		if(passenger.Insurance == null)
		{
			viewHolder.extraView.setText(pTypeString + "(保险0份)");
		}
		else
		{
			if(passenger.Insurance.KeyID.equals("0"))
			{
				viewHolder.extraView.setText(pTypeString + "(保险0份)");
			}
			else
			{
				viewHolder.extraView.setText(pTypeString + "(保险"+ 
						InsuranceUtils.trimTrailingZeros(passenger.Insurance.RealPrice+"")+"元)");
			}
		}
		//设置证件类型
		String[] idTypeNames = 
			{
				"身份证",
				"护照",
				"军官证",
				"士兵证",
				"台胞证",
				"其他"
			};
		String idTypeString = "";
		// idType values 1 to 6 pick idTypeNames[idType - 1], so 2 gives 护照; any other value leaves
		// the ID type blank.
		switch (passenger.idType) {
		case 1:
			idTypeString = idTypeNames[0];
			break;

		case 2:
			idTypeString =  idTypeNames[1];
			break;
		case 3:
			idTypeString =  idTypeNames[2];
			break;
		case 4:
			idTypeString =  idTypeNames[3];
			break;
		case 5:
			idTypeString =  idTypeNames[4];
			break;
		case 6:
			idTypeString = idTypeNames[5];
			break;
		}
		viewHolder.subView.setText(idTypeString);
		//设置证件号码
		viewHolder.detailView.setText(passenger.idNumber);		
		

		return convertView;
	}
}
