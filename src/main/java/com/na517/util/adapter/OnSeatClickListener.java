/*
 * Receives the tapped seat and its row position from FlightSeatAdapter.
 */
package com.na517.util.adapter;

import com.na517.model.response.FlightSeatResult;

public abstract interface OnSeatClickListener
{
  public abstract void onSeatSelected(FlightSeatResult paramFlightSeatResult, int paramInt);
}
