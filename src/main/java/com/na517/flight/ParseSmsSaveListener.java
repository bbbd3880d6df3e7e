/*
 * Save button of the SMS parsing screen. Once the terms check passes, it validates each passenger
 * taken from the parsed views and collects those that ParseSmsActivity.isNewPassenger accepts. It
 * then opens ChoicePassengersActivity with them appended to the incoming "passengerLists" extra.
 * For a logged-in user the queued passengers are also sent in an AddOrUpdatePassengers request,
 * whose reply SaveFrequentCallback stores locally. Any exception in the flow goes to
 * TotalUsaAgent.onException and does not propagate.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.PassengerListUtils;
import com.na517.util.db.PassengerDao;
import com.na517.util.db.PassengerDao2;
import com.na517.net.NetworkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParseSmsSaveListener implements View.OnClickListener{
    final ParseSmsActivity activity;

	ParseSmsSaveListener(ParseSmsActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(View view) {
		try {
			// saveTermsAgreement gates the whole save; when it returns false, only the terms alert
			// is shown.
			if(ParseSmsActivity.saveTermsAgreement(activity)){
				int passengerSize = activity.passengerViews.size();
				if(passengerSize!=0){
					ArrayList<Passenger> mSelectedPassenger=new ArrayList<Passenger>();
					JSONArray jsonArray = new JSONArray();
					PassengerDao passengerDao=new PassengerDao2(activity.activity);
				    for(int i=0;i<passengerSize;i++){
				    	Passenger passenger=activity.passengerViews.get(i).getPassenger();
				    	// The first invalid passenger aborts the save with a toast, so nothing is
				    	// opened or sent. A name needs at least 2 characters and an ID needs 5 to
				    	// 18 letters or digits: "A1234" passes and "A12" fails.
				    	if(passenger.name.length()<2||
								!passenger.idNumber.matches("[0-9a-zA-Z]{5,18}")){
				    		DialogUtils.showToast(activity, "请输入正确的姓名与证件号");
							return;
						}
				    	// IDs of exactly 18 digits or x/X get two extra checks: idType 6 is
				    	// rejected, and so is any ID that isChildIdNumber(idNumber, 0, 12) flags
				    	// as a child.
				    	if (passenger.idNumber.matches("[0-9xX]{18}")) {
				    		
				        	if(passenger.idType==6){
				        		ToastUtils.showToast(activity.activity, passenger.name+"的身份证不符合规定，请重新输入");
				        		return;
				        	}
				        	if (PassengerListUtils.isChildIdNumber(passenger.idNumber, 0, 12)) {
				        		ToastUtils.showToast(activity.activity, passenger.name+"是儿童，暂不支持儿童订票");
								return;
							}
						}
				    	
				        // Passengers not yet in the local store are queued for upload; each
				        // passenger is put in the array at most once.
				        boolean queued=!passengerDao.containsPassenger(passenger);
				        if(queued){					 
			        		String string=JSON.toJSONString(passenger);	
			        		JSONObject jsonObject=new JSONObject(string);				           		
			        		jsonArray.put(jsonObject);
			        	}
				        if(ParseSmsActivity.isNewPassenger(activity, passenger)){
				        	// Accepted passengers join the selection marked as selected, with
				        	// Insurance cleared.
				        	passenger.selected=true;
					    	passenger.Insurance=null;
							mSelectedPassenger.add(passenger);
							// A passenger already in the local store enters the upload only
							// through this branch, when isNewPassenger accepts it.
							if(!queued){
							String string=JSON.toJSONString(passenger);	
			        		JSONObject jsonObject=new JSONObject(string);				           		
			        		jsonArray.put(jsonObject);
							}
				        }							      
					}	
				    Intent intent=new Intent(activity.activity,ChoicePassengersActivity.class);
				    // The list comes from this screen's own start intent and is extended in place
				    // with the new selections before it is forwarded.
				    ArrayList<Passenger> mList=(ArrayList<Passenger>) activity.getIntent().getExtras().getSerializable("passengerLists");
				    mList.addAll(mSelectedPassenger); 
				    LogUtils.e("dev", "mSaveBtn.setOnClickListener size="+mList.size());
				    if(mList!=null){
				    	intent.putExtra("passengerLists", mList);
					    activity.startActivity(intent);
				    }				   

					// The upload starts only after ChoicePassengersActivity has been started. Its
					// body carries the queued array, TimeUtil.getTime() as LastModifyTime and the
					// stored user name.
					if (ConfigUtils.isUserLogin(activity.activity)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("FrequentTravellerList", jsonArray);
						jsonObject.put("LastModifyTime", TimeUtil.getTime());
						jsonObject.put("UserName",
								ConfigUtils.getUserName(activity.activity));

						NetworkManager.request(activity.activity,
								jsonObject.toString(), "AddOrUpdatePassengers",
								new SaveFrequentCallback(this));
					}
				
				}
				else{
					// When there are no passenger views, the save stops with a toast.
					DialogUtils.showToast(activity, "乘客信息不可为空");
				}
					
			}else{
				DialogUtils.showAlert(activity.activity, 
						Na517Resource.getIdByName(activity.activity, "string", "hint"),
						Na517Resource.getIdByName(activity.activity, "string", "service_terms_tips"), 
						Na517Resource.getIdByName(activity.activity, "string", "isee"), new DismissDialogListener2(this));
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(activity.activity, e);
		}
				
	}
}
