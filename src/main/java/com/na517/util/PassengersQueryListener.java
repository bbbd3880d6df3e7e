/*
 * Second step of the sync. It parses FrequentTravellers, mirrors the changes into the local
 * passenger store, adds their number to updateCount, then continues with uploadPassengers for
 * pendingPassengers. Any failure, whether network or parsing, ends the sync as failed through
 * finishUpdate, and the upload is then skipped.
 */
package com.na517.util;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.NetCallback;

import java.util.ArrayList;

/**
 * Applies the travellers changed on the server since the last modify time to the local store
 * (DataType 1 deleted, 2 added, 3 updated), then uploads the local changes.
 */
final class PassengersQueryListener implements NetCallback {

	final PassengersService service;

	PassengersQueryListener(PassengersService service) {
		this.service = service;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError error) {
		service.syncSuccess = false;
		service.finishUpdate();
	}

	@Override
	public final void onSuccess(String result) {
		try {
			FrequentTravellers travellers = JSON.parseObject(result, FrequentTravellers.class);
			if (travellers != null && travellers.frequentTravellerList != null) {
				ArrayList<Passenger> saved = new ArrayList<Passenger>();
				for (Passenger p : travellers.frequentTravellerList) {
					// Entries with dataType 1 are left out of the save list; every other entry is
					// written again.
					if (p.dataType != 1) {
						saved.add(p);
					}
				}
				// The store's deleteAllPassengers removes rows by keyId; changed and new
				// travellers are then written again.
				service.passengerDb.deleteAllPassengers(travellers.frequentTravellerList);
				service.passengerDb.saveAllPassengers(saved);
				// Counts every changed entry, deletions included.
				service.updateCount += travellers.frequentTravellerList.size();
			}
			// Runs even when the response has no list, so local changes are still uploaded.
			PassengersService.uploadPassengers(service, service.pendingPassengers);
		} catch (Exception e) {
			e.printStackTrace();
			// Ends the sync here, so a store failure skips the upload and consistency steps.
			service.syncSuccess = false;
			service.finishUpdate();
		}
	}
}
