/*
 * Save button of the passenger form. Once validateInput passes, it copies the form state into
 * activity.passenger and rejects duplicates. Then, by entryType, it either opens the next screen
 * (0 goes to ChoicePassengersActivity, 1 to CreateOrderActivity) or returns the passenger as an
 * activity result (4, 5 and 6) before finishing. Adds in mode 0 and edits in mode 1 are pushed
 * through syncPassengerToServer with dataType 2 or 3.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.db.PassengerDao2;

import java.util.ArrayList;

final class PassengerSaveClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;
	
	PassengerSaveClickListener(final AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	public final void onClick(View v) {
		
		// 完善验证后插入数据库
		if (AddUpdatePassengerActivity.validateInput(activity)) {
			// 设置旅客类型
			activity.passenger.pType = activity.passengerType;
			activity.passenger.insuranceSum = activity.insuranceSum;
			activity.passenger.idType = activity.idType;
			activity.passenger.selected = true;
			// These fields are written before the duplicate checks, so an early return still
			// leaves them changed on the passenger.
			activity.passenger.phoneNo = activity.views.phoneEdit.getText().toString();
			
			// The DAO is created lazily on the first save and is then reused through the activity
			// field.
			if (activity.dbHandler == null) {
				activity.dbHandler = new PassengerDao2(activity.activity);
			}
			
			// 验证是否重复
			if ((activity.entryType != 1 || !activity.passenger.equals(activity.originalPassenger))&& AddUpdatePassengerActivity.isPassengerAdded(activity)) {
				ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string","book_passenger_error_repeat"));
				return;
			}			
			
			if (activity.passengers == null) {
				activity.passengers = new ArrayList<>();
			}
			
			// Modes 4 and 6 hand the passenger back as a result instead of adding it to the list.
			if (activity.entryType != 4 && activity.entryType != 6) {
				activity.passengers.add(activity.passenger);
			}
			
			Intent intent = new Intent();
			//统计点击
			TotalUsaAgent.onClick(activity.activity, "34", null);
			// Mode 0 syncs the passenger as dataType 2 only when the local DAO does not already
			// hold it.
			if (activity.entryType == 0) {
				if (!activity.dbHandler.containsPassenger(activity.passenger)) {
					activity.passenger.dataType = 2;
					AddUpdatePassengerActivity.syncPassengerToServer(activity, activity.passenger);
				}
				intent.putExtra("passengerLists", activity.passengers);
				intent.setClass(activity.activity, ChoicePassengersActivity.class);
				activity.startActivity(intent);
	
			} else if (activity.entryType == 1) { //修改旅客
	
				activity.passenger.dataType = 3;
				AddUpdatePassengerActivity.syncPassengerToServer(activity, activity.passenger);
				intent.setClass(activity.activity, CreateOrderActivity.class);
				intent.putExtra("index", activity.originalPassenger);//被修改的旅客
				intent.putExtra("passengers", activity.passenger); //修改后的旅客
				intent.putExtra("EntrTye", 1);
				activity.startActivity(intent); //修改旅客后返回到订单页面
	
				// 常用旅客
			} else if (activity.entryType == 4) {
				// If the passenger is already stored, modes 4 and 6 return without finishing and
				// leave the form open; event 34 has already been recorded by then.
				if (activity.dbHandler.containsPassenger(activity.passenger)) {
					ToastUtils.showToast(activity.activity,"常旅客已经存在，不能添加");
					return;
				}
				intent.putExtra("passengers", activity.passenger);
				activity.setResult(Activity.RESULT_OK, intent);
			} else if (activity.entryType == 5) {
				intent.putExtra("passengers", activity.passenger);
				activity.setResult(Activity.RESULT_OK, intent);
			} else if (activity.entryType == 6) {
				if (activity.dbHandler.containsPassenger(activity.passenger)) {
					ToastUtils.showToast(activity.activity,"常旅客已经存在，不能添加");
					return;
				}
				intent.putExtra("passengers", activity.passenger);
				activity.setResult(Activity.RESULT_OK, intent);
			}
	
			// Any entryType outside 0, 1, 4, 5 and 6 matches no branch and just closes the form.
			activity.finish(); //完成退出返回上一页
		}
	
	}

}
