/*
 * Lists the fare options of one flight, binding each FlightSeatResult into a
 * flight_select_list_item row whose views are cached in a FlightSeatHolder tag. Tapping a row's
 * type layout runs a SeatClickListener, which reports the seat and its position to the
 * OnSeatClickListener set on this adapter. Several views are written twice in getView and only the
 * last write shows. seatNumText ends with the after-return price, rebateText with the seat count,
 * and discountText with the return amount.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.model.response.FlightSeatResult;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class FlightSeatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FlightSeatResult> seats;
    private Context context;
    /**
     * Three-part font template for Html.fromHtml: the first argument in the first color, the
     * second and third in grey.
     */
    public final String seatFormat = "<font color=\"#fff9900\">%s</font>" + "<font color=\"#ADADAD\">%s</font>"
            + "<font color=\"#ADADAD\">%s</font>";

    /**
     * Must be set before any row is tapped, since SeatClickListener calls it without a check.
     */
    OnSeatClickListener listener;

    public FlightSeatAdapter(Context paramContext, ArrayList<FlightSeatResult> paramArrayList) {
        this.context = paramContext;
        this.seats = paramArrayList;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final ArrayList<FlightSeatResult> getSeats() {
        return this.seats;
    }

    public final void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    public final int getCount() {
        return this.seats.size();
    }

    public final Object getItem(int paramInt) {
        return this.seats.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        FlightSeatResult currentSeat = (FlightSeatResult)this.seats.get(position);
        View currentView = convertView;
        FlightSeatHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FlightSeatHolder(this);
            currentView = this.inflater.inflate(Na517Resource.getIdByName(this.context, "layout", "flight_select_list_item"), null);
            viewHolder.typeIcon = ((ImageView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_type_iv")));
            viewHolder.bookButton = ((Button)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_book_btn")));
            viewHolder.favorableText = ((TextView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_favorable_tv")));
            viewHolder.seatNumText = ((TextView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_seat_num_tv")));
            viewHolder.rebateText = ((TextView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_rebate_tv")));
            viewHolder.discountText = ((TextView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_discount_tv")));
            viewHolder.prePriceText = ((TextView)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_preprice_tv")));
            viewHolder.typeLayout = ((RelativeLayout)currentView.findViewById(Na517Resource.getIdByName(this.context, "id", "ticket_type_lay")));
            currentView.setTag(viewHolder);
        } else {
            viewHolder = (FlightSeatHolder)currentView.getTag();
        }

        // Four ProductMsg codes pick a type icon; any other code leaves the icon as the layout or
        // a recycled row had it.
        switch (currentSeat.ProductMsg) {
            case 21:
                viewHolder.typeIcon.setImageResource(Na517Resource.getIdByName(this.context, "drawable", "titcket_standard_iv"));
                break;
            case 22:
                viewHolder.typeIcon.setImageResource(Na517Resource.getIdByName(this.context, "drawable", "ticket_fast_mush_iv"));
                break;
            case 10:
                viewHolder.typeIcon.setImageResource(Na517Resource.getIdByName(this.context, "drawable", "ticket_optimization_iv"));
                break;
            case 30:
                viewHolder.typeIcon.setImageResource(Na517Resource.getIdByName(this.context, "drawable", "ticket_urgency_iv"));
                break;
        }

        String test = "座位数" + currentSeat.ClassSeatNum;

        // Nine or more seats show as 座位数≥9 and fewer show the count, so 4 gives 座位数4; this text is
        // replaced further down.
        if (9 <= currentSeat.ClassSeatNum) {
            test = String.valueOf("座位数≥9");
        }

        viewHolder.seatNumText.setText(test);
        viewHolder.bookButton.setText("￥" + currentSeat.SettlePrice);

        // Builds the rebate point text in orange; the seat count later overwrites it.
        test = "返点<font color=\"#FF9900\">" + currentSeat.PolicyInfo.CommisionPoint + "%</font>";
        viewHolder.rebateText.setText(Html.fromHtml(test));
        viewHolder.prePriceText.setText("原价￥" + currentSeat.AduTicketPrice + " ");

        // Discount is divided by 10 for display, so 75 becomes 7.5, and a Discount of 100 or more
        // reaches the 10.0 checked below.
        float discount = currentSeat.Discount / 10.0F;

        String seatMsg = currentSeat.SeatMsg;
        // Seat messages longer than three characters go through the HTML template and shorter ones
        // are joined as plain text. Either way, the return amount set below replaces this text.
        if (seatMsg.length() > 3) {
            test = "<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>";
            test = String.format(test, seatMsg, discount + "折 ", "");
            viewHolder.discountText.setText(Html.fromHtml(test));
        } else {
            viewHolder.discountText.setText(seatMsg + discount + "折 ");
        }

        // Each bind makes a new listener that captures this row's seat and position, so a recycled
        // row never reports the seat it showed before.
        viewHolder.typeLayout.setOnClickListener(new SeatClickListener(this, currentSeat, position));

        // This is the text that discountText keeps.
        test = "返" + InsuranceUtils.trimTrailingZeros(new StringBuilder(String.valueOf(currentSeat.ReturnMoney)).toString()) + "元";
        viewHolder.discountText.setText(test);

        test = currentSeat.SeatMsg;

        // A discount of 10.0 or more shows only the seat message; below that the discount follows
        // it, as in the seat message then 7.5折.
        if (discount >= 10.0F) {
            test = String.format("<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>", test, "", "");
            viewHolder.favorableText.setText(Html.fromHtml(test));
        } else {
            test = String.format("<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>", test, discount + "折 ", "");
            viewHolder.favorableText.setText(Html.fromHtml(test));
        }

        test = "座位数" + currentSeat.ClassSeatNum;

        // TODO:与上面重复
        if (9 <= currentSeat.ClassSeatNum) {
            test = String.valueOf("座位数≥9");
        }

        // rebateText ends up showing the seat count, not the rebate points.
        viewHolder.rebateText.setText(test);

        // The after-return price is AduTicketPrice minus ReturnMoney before trimming, so 1000 and
        // 30 give 970; this is what seatNumText finally shows.
        test = "返后价 ¥" + InsuranceUtils.trimTrailingZeros(new StringBuilder(String.valueOf(currentSeat.AduTicketPrice - currentSeat.ReturnMoney)).toString());
        viewHolder.seatNumText.setText(test);

        return currentView;
    }

}
