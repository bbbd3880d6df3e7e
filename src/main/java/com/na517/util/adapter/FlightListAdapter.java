/*
 * Shows flight search results, where each FlightListInfo pairs a FlightSearchResult with its
 * AirLine. getView binds a FlightListHolder cached in the row tag with the times, airports and
 * terminals, lowest class price and highlighted return amount. It also fills a flight summary line
 * and the optional super seat price, and places an airline logo beside the summary when one is
 * mapped.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.AirLine;
import com.na517.model.FlightListInfo;
import com.na517.model.response.FlightSearchResult;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;
import com.na517.util.db.AirlineDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class FlightListAdapter extends BaseAdapter {
    /**
     * Wraps one string in an orange font tag for Html.fromHtml; used for the return amount.
     */
    private String highlightFormat = "<font color=\"#FF9900\">%s</font>";
    private ArrayList<FlightListInfo> flights;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps the airline code of each search result to a drawable id; loaded once in the
     * constructor.
     */
    private HashMap<String, Integer> airlineIcons;

    public FlightListAdapter(Context context, ArrayList<FlightListInfo> flights) {
        this.flights = flights;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.airlineIcons = AirlineDatabase.getAirlineLogoIds(context);
    }

    public final int getCount() {
        return this.flights.size();
    }

    public final Object getItem(int paramInt) {
        return this.flights.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @SuppressLint({"DefaultLocale", "NewApi"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        FlightSearchResult searchResult = (this.flights.get(position)).searchResult;
        AirLine airline = (this.flights.get(position)).airline;
        FlightListHolder holder;
        if (convertView == null) {
            holder = new FlightListHolder(this);
            convertView = this.inflater.inflate(Na517Resource.getIdByName(this.context, "layout", "flight_list_item"), null);
            holder.timeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_land_plane_time")));
            holder.airportText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_airport_name")));
            holder.discountPriceText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_discount_price")));
            holder.arriveTimeText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_plane_arrive_time")));
            holder.arriveAirportText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_arrive_airport_name")));
            holder.actualPriceText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_price_actuall")));
            holder.sellTicketText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_sell_ticket_name")));
            holder.highPriceText = ((TextView)convertView.findViewById(Na517Resource.getIdByName(this.context, "id", "list_price_high_price")));
            convertView.setTag(holder);
        }
        else {
            holder = (FlightListHolder)convertView.getTag();
        }
        holder.timeText.setText(searchResult.DepTime);
        // The airport name, 机场 and the terminal are appended with no separator between them.
        holder.airportText.setText(new StringBuilder(searchResult.OrgAirPort).append("机场").append(searchResult.OrgJetquay));
        holder.discountPriceText.setText(new StringBuilder(String.valueOf(searchResult.MinClass.ViewPrice)).toString());
        holder.arriveTimeText.setText(searchResult.ArrTime);
        // Any stop count above 0 adds (经停) after the arrival airport; flights without stops get
        // the same text without it.
        if (searchResult.StopNum > 0)
            holder.arriveAirportText.setText(new StringBuilder(searchResult.DstAirPort).append("机场").append(searchResult.DstJetquay).append("(经停)"));
        else {
            holder.arriveAirportText.setText(new StringBuilder(searchResult.DstAirPort).append("机场").append(searchResult.DstJetquay));
        }
        // ReturnMoney becomes a string, goes through InsuranceUtils.trimTrailingZeros, gets the
        // prefix 返￥ and is rendered in orange.
        holder.actualPriceText.setText(Html.fromHtml(String.format(this.highlightFormat, new StringBuilder("返￥").append(InsuranceUtils.trimTrailingZeros(new StringBuilder(String.valueOf(searchResult.MinClass.ReturnMoney)).toString())))));
        // Dscount is divided by 10 for display, so 85 shows as 8.5 followed by 折.
        holder.sellTicketText.setText(new StringBuilder(new StringBuilder(String.valueOf(airline.getAirName())).append(searchResult.FlightNo).toString()).append(" " + searchResult.PlaneType).append(" " + searchResult.MinClass.SeatName).append(" " + searchResult.MinClass.Dscount / 10.0F).append("折"));
        // Clearing first keeps a recycled row from showing the previous flight's logo when this
        // one gets none.
        holder.sellTicketText.setCompoundDrawables(null, null, null, null);
        // The logo is set only when AirImg is non-empty and the code is mapped, and a mapped id of
        // 1 is skipped.
        if ((!airline.getAirImg().equals("")) && (this.airlineIcons.containsKey(searchResult.AirLine))) {
            int re = this.airlineIcons.get(searchResult.AirLine).intValue();
            if (re != 1) {
                Drawable localDrawable = this.context.getResources().getDrawable(re);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are sized here to the drawable's minimum size.
                localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
                holder.sellTicketText.setCompoundDrawablePadding(5);
                holder.sellTicketText.setCompoundDrawables(localDrawable, null, null, null);
            }
        }
        // Without a super seat the text is emptied, so a recycled row shows no stale price.
        if (searchResult.SuperSeat != null)
            holder.highPriceText.setText(new StringBuilder(searchResult.SuperSeat.SeatName).append("￥").append(searchResult.SuperSeat.ViewPrice));
        else {
            holder.highPriceText.setText("");
        }
        return convertView;
    }
}
