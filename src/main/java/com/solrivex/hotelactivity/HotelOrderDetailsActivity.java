/*
 * Shows one hotel order, picked by the OrderId intent extra, and lets the user cancel it. onCreate
 * binds views and sets up the guest list, then loadOrderData posts a hotel.order.detail request.
 * Its success handler fills the order fields, refills the customerses list behind the adapter,
 * uses Status to decide whether the cancel button shows, and calls getDetailsData with the
 * HotelId. getDetailsData posts hotel.detail and hands the reply to AnalysisHotelDetailsData,
 * which reads the address and phone off the main thread and writes them to the views. CancelCode
 * posts hotel.order.cancel, and on success updates the status, posts an EventBus event and texts
 * the contact; all three requests share one LoadingDialog.
 */
package com.solrivex.hotelactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.CommonAdapter;
import com.solrivex.adapter.ViewHolder;
import com.solrivex.base.BaseActivity;
import com.solrivex.definewidget.MyListView;
import com.solrivex.entity.Customers;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HotelOrderBean;
import com.solrivex.net.RequestClient;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.tools.AppUtils;
import com.solrivex.tools.Common;
import com.solrivex.tools.HttpMethodUtils;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;
import com.solrivex.tools.TimeFormate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelOrderDetailsActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate and set to null by ButterKnife.unbind in onDestroy, so
     * a network callback arriving after that sees null views.
     */
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_arrival_date)
    TextView tv_arrival_date;
    @Bind(R.id.tv_departure_date)
    TextView tv_departure_date;
    @Bind(R.id.tv_roomtypename)
    TextView tv_roomtypename;
    @Bind(R.id.vt_rateplanname)
    TextView vt_rateplanname;
    @Bind(R.id.tv_creation_date)
    TextView tv_creation_date;
    @Bind(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.btn_cancel_order)
    Button btn_cancel_order;
    /**
     * Created lazily by whichever request method runs first and reused afterwards, so it keeps
     * that first call's message; loadOrderData runs from onCreate, so normally that is the
     * order-loading text.
     */
    LoadingDialog mLoadingDialog;
    @Bind(R.id.lv_client_name)
    MyListView lv_client_name;
    @Bind(R.id.tv_hotel_phone)
    TextView tv_hotel_phone;
    /**
     * Sent as Request.OrderId in both the detail and the cancel request and shown in tv_order_id;
     * if the intent has no such extra, getStringExtra replaces the "" default with null.
     */
    String OrderId = "";
    private CommonAdapter<Customers> commonAdapter;
    /**
     * Filled by loadOrderData from the Contact object; CancelCode uses them for the SMS text and
     * recipient, so they stay "" until a detail reply has been parsed.
     */
    String clientname = "", clientPhone = "";
    /**
     * Backing list handed to commonAdapter; loadOrderData changes its contents in place instead of
     * reassigning it, so the adapter keeps seeing the same instance.
     */
    private List<Customers> customerses = new ArrayList<Customers>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_details);
        ButterKnife.bind(this);
        OrderId = getIntent().getStringExtra("OrderId");
        initHeadView();
        // initHeadView runs first, so commonAdapter exists before any reply handler calls
        // notifyDataSetChanged on it.
        loadOrderData();
    }

    private void initHeadView() {
        righttitle.setVisibility(View.INVISIBLE);
        left_btn.setOnClickListener(this);
        midtitle.setText("酒店订单详情");
        // Each row shows one guest's name in a disabled EditText, so the item layout's input field
        // is display-only here.
        commonAdapter = new CommonAdapter<Customers>(this, customerses, R.layout.item_client_name2) {
            @Override
            public void convert(ViewHolder helper, Customers item) {
                EditText et_text = helper.getView(R.id.et_text);
                et_text.setEnabled(false);
                et_text.setText(item.getName());
            }
        };
        lv_client_name.setAdapter(commonAdapter);
    }

    /**
     * Reached through the debounced listener that the binder puts on the cancel button.
     */
    @OnClick(R.id.btn_cancel_order)
    void cancel_order() {
        CancelCode();
    }

    /**
     * The request body is an envelope of Local, Version and Request{OrderId}, sent as the form
     * field data together with method and mod.
     */
    private void loadOrderData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(HotelOrderDetailsActivity.this, "获取订单中...");
        }
        mLoadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Local", YiLongAPIMannager.Local);
            jsonObject.put("Version", YiLongAPIMannager.Version);
            JSONObject Request = new JSONObject();
            Request.put("OrderId", OrderId);
            jsonObject.put("Request", Request);
        } catch (Exception e) {
        }
        String data = jsonObject.toString();
        RequestParams params = new RequestParams();
        params.put("data", data);
        params.put("method", "hotel.order.detail");
        params.put("mod", 1);
        RequestClient.getIns().post(this, YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                Logger.i("data", data);
                // when the response has several lines, the JSON body is the second one
                String[] dataS = data.split("\n");
                // Example: a reply "x\n{...}" has two lines and line index 1 is parsed; a
                // single-line reply is parsed whole; with three or more lines only the second is
                // used.
                if (dataS.length >= 2)
                    data = dataS[1];
                else data = dataS[0];
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing Code defaults to 1, so it counts as a failure and only the dialog
                    // dismissal below runs.
                    if (jsonObject.optInt("Code", 1) == 0) {
                        JSONObject Result = jsonObject.getJSONObject("Result");
                        tv_total_price.setText(getString(R.string.unit_of_RMB) + Result.optString("TotalPrice", "0"));
                        String ArrivalDate = Result.optString("ArrivalDate", "0");
                        // Keeps the text before the first 'T', dropping the time part. The "0"
                        // default has no 'T', so indexOf gives -1, substring throws, and the catch
                        // skips every later field.
                        ArrivalDate = ArrivalDate.substring(0, ArrivalDate.indexOf("T"));
                        Date date1 = TimeFormate.getCommFormatDate2(ArrivalDate, getString(R.string.dateformat));
                        // The weekday in parentheses comes from the date parsed back with the
                        // R.string.dateformat pattern.
                        tv_arrival_date.setText(ArrivalDate + "(" + TimeFormate.getWeekofDate(HotelOrderDetailsActivity.this, date1) + ")");
                        String DepartureDate = Result.optString("DepartureDate", "0");
                        DepartureDate = DepartureDate.substring(0, DepartureDate.indexOf("T"));
                        Date date2 = TimeFormate.getCommFormatDate2(DepartureDate, getString(R.string.dateformat));
                        tv_departure_date.setText(DepartureDate + "(" + TimeFormate.getWeekofDate(HotelOrderDetailsActivity.this, date2) + ")");
                        tv_roomtypename.setText(Result.optString("RoomTypeName", "")
                                + "(" + Result.optString("NumberOfRooms", "1") + "间)");
                        clientname = Result.getJSONObject("Contact")
                                .optString("Name", "");
                        clientPhone = Result.getJSONObject("Contact")
                                .optString("Mobile", "");
                        // OrderRooms is turned back into JSON text so Gson can deserialize it into
                        // OrderRoom objects.
                        String orderRooms = Result.get("OrderRooms").toString();
                        List<OrderRoom> orderRooms1 = new Gson().fromJson(orderRooms, new TypeToken<List<OrderRoom>>() {
                        }.getType());
                        List<Customers> newcustomerses = new ArrayList<Customers>();
                        // Flattens the guests of all rooms into one list, in room order and then
                        // guest order. A room without a Customers array leaves getCustomers null,
                        // the loop throws, and the catch skips the remaining fields.
                        if (orderRooms1 != null && orderRooms1.size() > 0) {
                            for (OrderRoom orderRoom : orderRooms1) {
                                for (Customers customers : orderRoom.getCustomers()) {
                                    newcustomerses.add(customers);
                                }
                            }
                        }
                        customerses.clear();
                        customerses.addAll(newcustomerses);
                        commonAdapter.notifyDataSetChanged();
                        vt_rateplanname.setText(Result.optString("RatePlanName", ""));
                        String CreationDate = Result.optString("CreationDate", "");
                        CreationDate = CreationDate.substring(0, CreationDate.indexOf("T"));
                        tv_creation_date.setText(CreationDate);
                        tv_hotel_name.setText(Result.optString("HotelName", "0"));
                        String hotelid = Result.getString("HotelId");
                        // Starts the second request while this handler is still running; the
                        // dismissal at the end of this handler closes the shared dialog that
                        // getDetailsData has just shown.
                        getDetailsData(hotelid);
                        tv_order_id.setText("" + OrderId);
                        // A missing Status defaults to "A".
                        String Status = Result.optString("Status", "A");
                        // Hidden first; only the N, A and V cases show it again, so D, E, F, C and
                        // any unknown code leave the order without a cancel option.
                        btn_cancel_order.setVisibility(View.GONE);
                        String StatusInfo;
                        switch (Status) {
                            case "N":
                                StatusInfo = "新单";
                                btn_cancel_order.setVisibility(View.VISIBLE);
                                break;
                            case "A":
                                StatusInfo = "已确认";
                                btn_cancel_order.setVisibility(View.VISIBLE);
                                break;
                            case "D":
                            case "E":
                                StatusInfo = "取消";
                                break;
                            case "V":
                                StatusInfo = "已审";
                                btn_cancel_order.setVisibility(View.VISIBLE);
                                break;
                            case "F":
                                StatusInfo = "已入住";
                                break;
                            case "C":
                                StatusInfo = "已结账";
                                break;
                            default:
                                StatusInfo = "特殊";
                                break;
                        }
                        tv_status.setText(StatusInfo);
                    }
                } catch (Exception e) {
                }
                // Runs after both a successful parse and a caught exception, so the dialog never
                // stays up after a reply.
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same envelope as loadOrderData, with a fixed CancelCode reason added to Request.
     */
    private void CancelCode() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(HotelOrderDetailsActivity.this, "取消订单中...");
        }
        mLoadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Local", YiLongAPIMannager.Local);
            jsonObject.put("Version", YiLongAPIMannager.Version);
            JSONObject Request = new JSONObject();
            Request.put("OrderId", OrderId);
            Request.put("CancelCode", "其它");
            jsonObject.put("Request", Request);
        } catch (Exception e) {
        }
        String data = jsonObject.toString();
        RequestParams params = new RequestParams();
        params.put("data", data);
        params.put("method", "hotel.order.cancel");
        params.put("mod", 1);
        RequestClient.getIns().post(this, YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                String[] dataS = response.split("\n");

                if (dataS.length >= 2)
                    response = dataS[1];
                else response = dataS[0];
                try {
                    JSONObject jdata = new JSONObject(response);
                    // On success the views are updated locally without reloading the order. An
                    // empty HotelOrderBean is posted on the default EventBus for any subscriber,
                    // then the tip is shown and the SMS is sent.
                    if (jdata.optInt("Code", 1) == 0) {
                        btn_cancel_order.setVisibility(View.GONE);
                        tv_status.setText("取消");
                        EventBus.getDefault().post(new HotelOrderBean());
                        Common.tip(HotelOrderDetailsActivity.this, "取消订单成功");
                        // The msg_cancelorder format string gets the contact name and is sent to
                        // clientPhone.
                        String msgcontent = String.format(getString(R.string.msg_cancelorder), clientname);
                        HttpMethodUtils.sendMsg(HotelOrderDetailsActivity.this, clientPhone, msgcontent);
                    }
                } catch (Exception e) {
                }
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Called from loadOrderData's success handler with the order's HotelId.
     */
    public void getDetailsData(String hotelid) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(HotelOrderDetailsActivity.this, "获取数据中...");
        }
        mLoadingDialog.show();
        HoteDetailsRequestBean hoteDetailsRequestBean = new HoteDetailsRequestBean();
        // Example: run on day D, the first add gives ArrivalDate D+1 and the second gives
        // DepartureDate D+2, a one-night range starting tomorrow; the order's own dates are not
        // used.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String ArrivalDate = AppUtils.getCommFormatDate(HotelOrderDetailsActivity.this, calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String DepartureDate = AppUtils.getCommFormatDate(HotelOrderDetailsActivity.this, calendar.getTime());
        hoteDetailsRequestBean.setArrivalDate(ArrivalDate);
        hoteDetailsRequestBean.setDepartureDate(DepartureDate);
        hoteDetailsRequestBean.setHotelIds(hotelid);
        hoteDetailsRequestBean.setOptions("1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Local", YiLongAPIMannager.Local);
            jsonObject.put("Version", YiLongAPIMannager.Version);
            // The bean is serialized by Gson and parsed again so it nests as a JSON object rather
            // than as a quoted string.
            jsonObject.put("Request", new JSONObject(new Gson()
                    .toJson(hoteDetailsRequestBean)));
        } catch (Exception e) {
        }
        String data = jsonObject.toString();
        RequestParams params = new RequestParams();
        params.put("data", data);
        // Unlike the two order calls, no mod field is sent.
        params.put("method", "hotel.detail");
        RequestClient.getIns().post(this, YiLongAPIMannager.yilongbaseurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                Logger.i("data", data);
                String[] dataS = data.split("\n");

                if (dataS.length >= 2)
                    data = dataS[1];
                else data = dataS[0];
                // Parsing moves to the AsyncTask; the dialog is closed in its onPostExecute.
                new AnalysisHotelDetailsData().execute(data);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace(System.out);
                // Checks isShowing because loadOrderData's handler may already have dismissed the
                // shared dialog.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields; AnalysisHotelDetailsData.onPostExecute checks for this
        // and drops late results.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
     * AsyncTask runs the second after the first.
     */
    String Address = "";
    String hotelphone = "";

    private class AnalysisHotelDetailsData extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject jdata = new JSONObject(params[0]);
                // Only the first hotel's Detail is read; an empty or missing Hotels array leaves
                // both fields "".
                if (jdata.optInt("Code", 1) == 0) {
                    JSONArray JAHotels = jdata.getJSONObject("Result").getJSONArray("Hotels");
                    if (!Common.empty(JAHotels) && JAHotels.length() > 0) {
                        JSONObject HotelDetail = ((JSONObject) JAHotels.get(0)).getJSONObject("Detail");
                        Address = HotelDetail.optString("Address", "");
                        hotelphone = HotelDetail.optString("Phone", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; the parsed values travel through the outer Address and
            // hotelphone fields.
            return null;
        }

        @Override
        protected void onPostExecute(String aLong) {
            super.onPostExecute(aLong);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The views are null after onDestroy's unbind, so a reply that arrives after the
            // activity is gone is dropped here.
            if (tv_address == null || tv_hotel_phone == null) {
                return;
            }
            tv_address.setText(Address);
            tv_hotel_phone.setText(hotelphone);
        }
    }

    /**
     * Gson target for each OrderRooms element; the field names match the JSON keys RoomNo and
     * Customers, since Gson maps by field name by default. Only Customers is read in this
     * activity.
     */
    class OrderRoom {
        String RoomNo;
        List<Customers> Customers;

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public List<Customers> getCustomers() {
            return Customers;
        }

        public void setCustomers(List<Customers> customers) {
            Customers = customers;
        }
    }
}
