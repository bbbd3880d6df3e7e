/*
 * Caches the seven text views of one flight change row so a recycled row is rebound without
 * findViewById.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class FlightChangeHolder {
    final FlightChangeAdapter adapter;

    TextView timeText;
    TextView placeText;
    TextView flightText;
    TextView startTimeText;
    TextView changeTimeText;
    TextView passengersText;
    TextView reasonText;

    FlightChangeHolder(FlightChangeAdapter paramFlightChangeAdapter) {
        this.adapter = paramFlightChangeAdapter;
    }
}
