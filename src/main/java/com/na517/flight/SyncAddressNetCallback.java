/*
 * Callback for the address sync run by SyncAddressService. Each DeliveryList entry is parsed into
 * a ContactInfo and inserted through AddressUtils. The sync is then recorded for the service's
 * userName, and the service stops itself. Start and error events are ignored.
 */
package com.na517.flight;

import com.na517.model.ContactInfo;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.ConfigUtils;

final class SyncAddressNetCallback implements NetCallback {
    final SyncAddressService service;
    
    SyncAddressNetCallback(SyncAddressService service) {
    	super();
        this.service = service;
    }
    
	@Override
	public final void onStart() {}

	@Override
	public final void onError(NAError error) {}

	@Override
	public final void onSuccess(String result) {

		try {
			// A reply without DeliveryList gives null here, and the resulting exception ends in
			// the catch.
			com.alibaba.fastjson.JSONArray deliveryArray = com.alibaba.fastjson.JSON.parseObject(result).getJSONArray("DeliveryList");
			int num = deliveryArray.size();
			com.na517.util.AddressUtils addressUtils = com.na517.util.AddressUtils.getInstance(service);
			for (int i = 0; i < num; i++) {
				ContactInfo info = new ContactInfo();
				info = com.alibaba.fastjson.JSON.parseObject(deliveryArray.get(i).toString(), ContactInfo.class);
				addressUtils.insertContactInfo(info, service);
			}
			// These two steps run only after every insert succeeds; any exception skips them, so
			// the sync is not recorded and stopSelf is not called here.
			ConfigUtils.setSyncAddress(service, service.userName);
			service.stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
