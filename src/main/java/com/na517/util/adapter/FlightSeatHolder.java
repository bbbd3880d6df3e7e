/*
 * Caches the type icon, five text views, the book button and the clickable type layout of one seat
 * row. The holder is stored as the row's tag, so FlightSeatAdapter rebinds recycled rows directly.
 */
package com.na517.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FlightSeatHolder {
    final FlightSeatAdapter adapter;

    ImageView typeIcon;
    TextView favorableText;
    TextView rebateText;
    TextView discountText;
    TextView seatNumText;
    TextView prePriceText;
    Button bookButton;
    RelativeLayout typeLayout;

    public FlightSeatHolder(FlightSeatAdapter paramFlightSeatAdapter) {
        this.adapter = paramFlightSeatAdapter;
    }
}
