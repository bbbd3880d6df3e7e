/*
 * Seat list plus the bIsShowMoreSeat flag for showing more seats.
 */
package com.na517.model.response;

import java.util.ArrayList;

/**
 * 舱位列表
 */
public class FlightProductSeatResult {
	public ArrayList<FlightSeatResult> listSeats;
	public boolean bIsShowMoreSeat;
}
