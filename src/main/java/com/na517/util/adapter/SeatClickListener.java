/*
 * Handles a tap on one seat row by passing the seat and position captured at bind time to the
 * adapter's listener. The listener is read when the tap happens, not when this handler is made.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.model.response.FlightSeatResult;

final class SeatClickListener implements View.OnClickListener {
    private final FlightSeatResult seat;
    private final int position;
    final FlightSeatAdapter adapter;

    SeatClickListener(FlightSeatAdapter paramFlightSeatAdapter, FlightSeatResult paramFlightSeatResult, int paramInt) {
        this.adapter = paramFlightSeatAdapter;
        this.seat = paramFlightSeatResult;
        this.position = paramInt;
    }

    public final void onClick(View view) {
        this.adapter.listener.onSeatSelected(this.seat, this.position);
    }
}
