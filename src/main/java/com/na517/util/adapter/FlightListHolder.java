/*
 * Caches the eight text views of one flight list row, kept as the row's tag so FlightListAdapter
 * rebinds recycled rows without findViewById.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public final class FlightListHolder {
    final FlightListAdapter adapter;

    TextView timeText;
    TextView airportText;
    TextView discountPriceText;
    TextView arriveTimeText;
    TextView arriveAirportText;
    TextView actualPriceText;
    TextView sellTicketText;
    TextView highPriceText;

    public FlightListHolder(FlightListAdapter paramFlightListAdapter) {
        this.adapter = paramFlightListAdapter;
    }
}
