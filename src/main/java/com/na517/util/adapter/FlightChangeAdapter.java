/*
 * Turns each flight change record from the inherited items list into a flight_change_list_item
 * row. The row's text views are cached in a FlightChangeHolder kept as the view's tag. Binding
 * formats the update time, route, carrier and flight number, the original and changed departure
 * times, the passengers, and a reason text chosen from a numeric code.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.FightChangeInfo;
import com.na517.util.Na517Resource;

public final class FlightChangeAdapter extends BaseListAdapter<FightChangeInfo> {
    private Context context;

    public FlightChangeAdapter(Activity paramActivity) {
        super(paramActivity);
        this.context = paramActivity;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        FlightChangeHolder localFlightChangeHolder;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout", "flight_change_list_item"), null);
            localFlightChangeHolder = new FlightChangeHolder(this);
            localFlightChangeHolder.timeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_datetime")));
            localFlightChangeHolder.placeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_place")));
            localFlightChangeHolder.flightText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_flight")));
            localFlightChangeHolder.startTimeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_start_time")));
            localFlightChangeHolder.changeTimeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_change_time")));
            localFlightChangeHolder.passengersText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_passengers")));
            localFlightChangeHolder.reasonText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_reson")));
            convertView.setTag(localFlightChangeHolder);
        }
        else {
            localFlightChangeHolder = (FlightChangeHolder)convertView.getTag();
        }

        FightChangeInfo info = items.get(position);
        localFlightChangeHolder.timeText.setText("更新时间：" + info.time);
        localFlightChangeHolder.placeText.setText(new StringBuilder(String.valueOf(info.depCity)).append("-").append(info.arrCity).toString());
        // The carrier name is cut before its first "|" only when that bar is past the start: "A|B"
        // shows "A", while "|B" stays whole because indexOf returns 0.
        String carrier = info.carrierName.indexOf("|") > 0 ? info.carrierName.substring(0, info.carrierName.indexOf("|")) : info.carrierName;
        localFlightChangeHolder.flightText.setText(new StringBuilder(String.valueOf(carrier)).append("  ").append(info.flightNum).append("  (单程)").toString());
        localFlightChangeHolder.startTimeText.setText(info.orgDepTime);

        // A changed time starting with 1900 shows as 无 instead of the raw value.
        if (info.chgDepTime.startsWith("1900")) {
            localFlightChangeHolder.changeTimeText.setText("无");
        }
        else {
            localFlightChangeHolder.changeTimeText.setText(info.chgDepTime);
        }

        // The pattern escapes the bar because replaceAll takes a regex, so "A|B" becomes "A B".
        localFlightChangeHolder.passengersText.setText(info.passengers.replaceAll("\\|", " "));
        // Codes 1 to 4 each set a text; any other code leaves reasonText untouched, so a recycled
        // row keeps the text of the row it showed before.
        switch (info.changeReson) {
            default:
                break;
            case 1:
                localFlightChangeHolder.reasonText.setText("航班提前");
                break;
            case 2:
                localFlightChangeHolder.reasonText.setText("航班延误");
                break;
            case 3:
                localFlightChangeHolder.reasonText.setText("航班取消");
                break;
            case 4:
                localFlightChangeHolder.reasonText.setText("航班改变");

        }
        return convertView;
    }
}
