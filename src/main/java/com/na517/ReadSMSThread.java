package com.na517;

import com.na517.model.SmsInfo;
import com.na517.util.SmsReader;

import java.util.ArrayList;

/**
 * 读取短信线程
 */
public class ReadSMSThread implements Runnable {

	@Override
	public void run() {
		// Cleared first, so code reading this flag sees a sync in progress until it is set again
		// at the end.
		Na517App.smsSyncDone = false;
		ArrayList<SmsInfo> newSmsList = SmsReader.readSms(
				Na517App.getApplication(), Na517App.lastSmsTime);

		ArrayList<SmsInfo> addSmsList = new ArrayList<SmsInfo>();

		int newSmsSize = newSmsList.size();
		int currentSmsSize = Na517App.smsList.size();

		// With either list empty there is nothing to match, so every read message is new.
		if (newSmsSize == 0 || currentSmsSize == 0) {
			addSmsList.addAll(newSmsList);
		} else {
			for (int i = 0; i < newSmsSize; i++) {
				SmsInfo newSmsInfo = newSmsList.get(i);
				boolean isContain = false;
				for (int j = 0; j < currentSmsSize; j++) {
					if (Na517App.smsList.get(j).threadId.equals(newSmsInfo.threadId)){
						// the conversation is listed already: its entry takes the newest message
						Na517App.smsList.set(j, newSmsInfo);
						isContain = true;
						break;
					}
				}
				if(!isContain){
					// No listed conversation shares this threadId, so it is queued for insertion.
					addSmsList.add(newSmsInfo);
				}
			}
		}

		if (addSmsList.size() > 0) {
			// Unmatched messages go to the front of smsList, keeping the order readSms returned.
			Na517App.smsList.addAll(0, addSmsList);
		}

		// Recorded after reading, for the next run's readSms call.
		Na517App.lastSmsTime = System.currentTimeMillis();

		Na517App.smsSyncDone = true;

	}

}
