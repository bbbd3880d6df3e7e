/*
 * Lists the user's frequent travellers grouped by the first letter of their pinyin, and lets the
 * user search, add, edit, delete or pick them. onCreate wires the views, then loadPassengers
 * either starts a local load thread or asks the server for the "Passengers" page. The results end
 * up in allPassengers, and groupPassengers sorts and buckets them. The adapter reads the bucket
 * collections directly, and message 1 on the handler triggers the redraw. Edits from other screens
 * return through onActivityResult and are sent to the server with addOrUpdatePassenger. A receiver
 * for "UPDATE_PASSENGER" stays registered from onCreate until onDestroy.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PassengersService;
import com.na517.util.TimeUtil;
import com.na517.view.BladeView;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅客列表
 */
public class PassengerListActivity extends BaseActivity implements TextWatcher {
    /**
     * Read from the "actionType" extra; the value 4 switches the screen into manage mode, with
     * long-click delete and edit, and any other value uses multiple-choice selection.
     */
    int actionType;      //跳转入口
    int editingPosition;
    /**
     * Set to true when a manual refresh starts in onRight, and set back to false only through
     * resetRefreshing.
     */
    boolean refreshing = false;

    private PassengerUpdateReceiver updateReceiver;

    PinnedHeaderListView travellersList;
    View contentView3;
    ListView searchList;
    View searchContainer;

    ImageView addIcon;
    TextView noDataTip;
    TextView totalSizeText;
    LinearLayout networkFailedView;
    LinearLayout submitButton;
    TextView submitTip;
    private TextView errorTip;

    Dialog progressDialog;
    BladeView bladeView;

    /**
     * Created while the activity is constructed on the main thread, so the messages posted by
     * groupPassengers from any thread are handled on the main looper.
     */
    private Handler handler = new Handler(new PassengerListHandler(this));

    /**
     * 记录显示的ListView中包含的所有组的字母数组
     */
    private List<String> groupKeys = new ArrayList<String>();

    /**
     * 记录每个组包含的Passenger对象
     */
    private Map<String, List<Passenger>> passengersByGroup = new HashMap<String, List<Passenger>>();

    /**
     * 按组的顺序记录每个组第一个item在ListView中的位置
     */
    private List<Integer> groupOffsets = new ArrayList<Integer>();

    /**
     * 记录每个组第一个item对应的ListView中的位置
     */
    Map<String, Integer> groupPositions = new HashMap<String, Integer>();

    /**
     * 上个页面传入的旅客列表
     */
    private ArrayList<Passenger> passengerLists = new ArrayList<Passenger>();

    /**
     * Both lists are shared by reference with the adapters, so code outside must change their
     * contents rather than replace them.
     */
    ArrayList<Passenger> selectedPassengers = new ArrayList<Passenger>();
    ArrayList<Passenger> allPassengers = new ArrayList<Passenger>();

    EditText searchEdit;
    private ImageButton clearButton;

    com.na517.util.adapter.PassengerAdapter travellerAdapter;
    com.na517.util.adapter.PassengerSearchAdapter searchAdapter;

    boolean dataChanged = false;
    boolean resultReturned = false;
    public int loginType = 0;

    private Button retryButton;
    com.na517.view.PassengerCountListener loadingDialog;

    public final void setLoadingDialog(
            com.na517.view.PassengerCountListener dialog) {
        loadingDialog = dialog;
    }

    Passenger editingPassenger;
	
	com.na517.util.db.PassengerDao passengerDao;

    /**
     * These static helpers let classes outside the activity change its package-private state,
     * start the save thread, or submit an edit without reaching its private members.
     */
    static void markDataChanged(PassengerListActivity listActivity) {
        listActivity.dataChanged = true;
    }

    static void startSavePassengersThread(PassengerListActivity listActivity) {
        new SavePassengersThread(listActivity).start();
    }

    /**
     * 弹出删除旅客的确认框
     */
    static void showDeleteDialog(PassengerListActivity listActivity, Passenger passenger, int position) {
        // The confirm text is the "delete_passenger" string formatted with the passenger's name.
        // OK hands the passenger and its list position to DeleteConfirmListener, and cancel goes
        // to CancelDialogListener.
        DialogUtils.showTextDialog(listActivity.activity,
                listActivity.getResources().getString(Na517Resource.getIdByName(listActivity.activity, "string", "hint")),
                String.format(listActivity.getResources()
                        .getString(Na517Resource.getIdByName(listActivity.activity, "string", "delete_passenger")), passenger.name),
                listActivity.getResources().getString(Na517Resource.getIdByName(listActivity.activity, "string", "dialog_ok")),
                listActivity.getResources().getString(Na517Resource.getIdByName(listActivity.activity, "string", "dialog_cancel")),
                new DeleteConfirmListener(listActivity, passenger, position), new CancelDialogListener(listActivity));
    }

    static void submitPassenger(PassengerListActivity listActivity, Passenger passenger, int requestCode) {
        listActivity.addOrUpdatePassenger(passenger, requestCode);
    }

    static void resetRefreshing(PassengerListActivity listActivity) {
        listActivity.refreshing = false;
    }

    @Override
    public final void onRight() {
        // The flag is set, the config is marked for refresh and the icon starts spinning before
        // the service starts, so each of them is in place before any update can come back.
        this.refreshing = true;
        ConfigUtils.setPassengersRefresh(activity, true);
        startRightButtonAnimation(Na517Resource.getIdByName(activity, "anim", "rotate_passengers_refresh"));
        startService(new Intent(activity, PassengersService.class));
    }

    private void addOrUpdatePassenger(final Passenger traveller,
                              final int requestCode) {
        try {
            // The request body has the form {FrequentTravellerList:[traveller], LastModifyTime,
            // UserName}. Only one traveller is sent per call.
            JSONObject params = new JSONObject();
            JSONArray params2 = new JSONArray();
            params.put("FrequentTravellerList", params2);
            params.put("LastModifyTime", TimeUtil.getTime());
            params.put("UserName", ConfigUtils.getUserName(activity));
            // The passenger is serialised with fastjson and then re-parsed into an org.json
            // object, so that it can sit inside the org.json array.
            params2.put(new JSONObject(JSON.toJSONString(traveller)));
            com.na517.net.NetworkManager.request(activity, params
                    .toString(), "AddOrUpdatePassengers",
                    new TravellerUpdateCallback(this, requestCode,
                            traveller));
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent; the exception is only printed and
            // reported to TotalUsaAgent.
            e.printStackTrace();
            TotalUsaAgent.onException(activity, e);
        }
    }

    final void loadPassengers() {
        // When getAvailableData returns 0, passengers are loaded by PassengerLoadThread instead of
        // over the network, and a fresh LoadingDialog2 is created on each call.
        if (ConfigUtils.getAvailableData(activity) == 0) {
            progressDialog = new com.na517.view.LoadingDialog2(activity,
                    Na517Resource.getIdByName(activity, "style", "ProgressDialog"), activity.getResources().getString(
                    Na517Resource.getIdByName(activity, "string", "loading_passenger_data")));
            if (!progressDialog.isShowing())
                progressDialog.show();
            progressDialog.setOnKeyListener(new PassengerListKeyListener(this));
            progressDialog.setOnCancelListener(new PassengerListCancelListener(this));
            new PassengerLoadThread(this).start();
            showRightButton();
        } else {
            LogUtils.d("LOGTIME", "第一次同步组装参数时间： " + System.currentTimeMillis());
            // The network branch reuses an existing dialog, whatever its type, and creates a
            // TravelerLoadingDialog only when none exists yet.
            if (progressDialog == null) {
                progressDialog = new com.na517.view.TravelerLoadingDialog(activity,
                        Na517Resource.getIdByName(activity, "style", "ProgressDialog"));
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setOnKeyListener(new PassengerListKeyListener(this));
            progressDialog.setOnCancelListener(new PassengerListCancelListener(this));
            // The error panel is hidden before each new request, so an earlier failure is not
            // shown while the request runs.
            networkFailedView.setVisibility(View.GONE);
            JSONObject params = new JSONObject();
            try {
                params.put("LastModiTime", ConfigUtils.getLastModiTime(activity));
                params.put("CurrentPage", ConfigUtils.getCurrentPage(activity));
                // The server is paged at 250 records, and the page number and the last-modified
                // time both come from ConfigUtils.
                params.put("PageSize", 250);
                params.put("UserName", ConfigUtils.getUserName(activity));
                com.na517.net.NetworkManager.request(activity, params.toString(),
                        "Passengers", new LoadPassengersCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
                TotalUsaAgent.onException(activity, e);
            }
        }
    }

    /**
     * 分组联系人数据
     */
    final synchronized void groupPassengers() {
        // position counts list rows; each group's first row is the sum of the sizes of the groups
        // before it.
        int position = 0;
        // The four collections are cleared in place because the adapter holds references to these
        // same instances.
        groupKeys.clear();
        passengersByGroup.clear();
        groupOffsets.clear();
        groupPositions.clear();
        if (passengerLists != null && passengerLists.size() > 0) {
            // The removeAll uses equals, so passengers passed in by the previous page appear once,
            // at the front, before the sort puts everything in name order.
            allPassengers.removeAll(passengerLists);
            allPassengers.addAll(0, passengerLists);
        }
        // 执行排序
        Collections.sort(allPassengers, new com.na517.util.PassengerNameComparator());
        int listSize = allPassengers.size();
        for (int i = 0; i < listSize; i++) {
            Passenger passenger = allPassengers.get(i);
            if(passenger == null){
                return;
            }
            // Passengers with a blank qpy fall into the "#" group.
            String sortChar = "#";
            if (!com.na517.util.StringUtils2.isBlank(passenger.qpy)) {
                sortChar = passenger.qpy.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            //对转化后前的汉字的拼音正则判断
            if (sortChar.matches("^[a-zA-Z#].*$")) {
                //当前组名已存在，直接添加
                if (groupKeys.contains(sortChar)) {
                    passengersByGroup.get(sortChar).add(passenger);
                }
                //当前组名不存在，添加新组
                else {
                    groupKeys.add(sortChar);
                    List<Passenger> sortPassenger = new ArrayList<Passenger>();
                    sortPassenger.add(passenger);
                    passengersByGroup.put(sortChar, sortPassenger);
                }
            }
        }
        // In string order "#" comes before the letters. For example, groups # with 1 entry, A with
        // 3 and B with 2 give keys [#, A, B] and offsets 0, 1 and 4.
        Collections.sort(groupKeys);
        for (int i = 0; i < groupKeys.size(); i++) {
            // groupPositions and groupOffsets hold the same numbers: one is looked up by letter,
            // the other by group index.
            groupPositions.put(groupKeys.get(i), position);
            groupOffsets.add(position);
            position += passengersByGroup.get(groupKeys.get(i)).size();
        }
        // Posting to the handler moves the adapter refresh onto the main thread, because this
        // method can run on a worker thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(activity, "layout", "activity_passenger_list"));
        updateReceiver = new PassengerUpdateReceiver(this);
        // This registration is undone in onDestroy; both calls must stay paired or the receiver
        // leaks.
        registerReceiver(updateReceiver, new IntentFilter("UPDATE_PASSENGER"));
        // This extra is null when the caller passes no list, and groupPassengers checks for that.
        passengerLists = (ArrayList<Passenger>) getIntent().getSerializableExtra("passengerLists");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("actionType");
            // The extra key "loinInt" is read exactly as spelled; a sender must use the same key.
            loginType = bundle.getInt("loinInt");
        }
        retryButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "net_error_btn_retry"));
        networkFailedView = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "network_failed"));
        errorTip = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "error_net_tip"));
        errorTip.setText("获取数据失败，请重试！");
        retryButton.setOnClickListener(new RetryClickListener(this));
        bladeView = (BladeView) findViewById(Na517Resource.getIdByName(activity, "id", "travellers_bladeview"));
        bladeView.setVisibility(View.GONE);
        bladeView.setLetters(com.na517.util.config.IndexConfig.SECTIONS);
        noDataTip = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "no_data_tip_tv"));
        // 所有联系人
        totalSizeText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "total_size_tv"));
        contentView3 = findViewById(Na517Resource.getIdByName(activity, "id", "travellers_content_container"));
        searchContainer = findViewById(Na517Resource.getIdByName(activity, "id", "search_content_container"));
        searchEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "search_edit"));
        searchEdit.setHint("输入姓名或拼音首字母进行筛选");
        searchEdit.addTextChangedListener(this);
        clearButton = (ImageButton) findViewById(Na517Resource.getIdByName(activity, "id", "ib_clear_text"));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        travellersList = (PinnedHeaderListView) findViewById(Na517Resource.getIdByName(activity, "id", "travellers_list"));
        // The adapter is given the group collections and allPassengers themselves, so
        // groupPassengers only needs to refill them and notify.
        travellerAdapter = new com.na517.util.adapter.PassengerAdapter(activity, actionType, passengersByGroup, groupKeys, groupOffsets);
        travellerAdapter.setItems(allPassengers);
        travellersList.setAdapter(travellerAdapter);
        travellersList.setOnScrollListener(travellerAdapter);
        travellersList.setPinnedView(LayoutInflater.from(activity).inflate(Na517Resource.getIdByName(activity, "layout", "search_traveller_list_group_item"), travellersList, false));
        searchList = (ListView) findViewById(Na517Resource.getIdByName(activity, "id", "search_list"));
        searchList.setItemsCanFocus(false);
        searchList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        addIcon = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "ic_add_contant"));
        submitTip = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "submit_btn_tip"));
        submitButton = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "submit_btn"));
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new ConfirmOrAddClickListener(this));

        bladeView.setOnLetterChangeListener(new SectionIndexSelectListener(this));
        // In manage mode (actionType 4), long-pressing the grouped list deletes an entry and
        // long-pressing the search list edits one; in other modes both lists allow several checked
        // rows.
        if (actionType == 4) {
            setTitleRes(Na517Resource.getIdByName(activity, "string", "frequent_travellers"));
            submitTip.setText(Na517Resource.getIdByName(activity, "string", "usercenter_traveller_add"));
            travellersList
                    .setOnItemLongClickListener(new ItemLongClickDeleteListener(this));
            searchList
                    .setOnItemLongClickListener(new ItemLongClickEditListener(this));
        } else {
            setTitleRes(Na517Resource.getIdByName(activity, "string", "addfrequnttravler"));
            travellersList.setItemsCanFocus(false);
            travellersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        travellersList.setOnItemClickListener(new ListItemClickListener(this));
        searchList.setOnItemClickListener(new GridItemClickListener(this));
        setRightButtonIcon(Na517Resource.getIdByName(activity, "drawable", "btn_refresh_passengers_selector"));
        // Loading starts only after every view and listener is in place, because the callbacks and
        // the handler use them.
        loadPassengers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Background services are stopped on back before the default handling closes the
            // screen.
            Na517App.stopServices();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        //初始化adapter
        searchAdapter = new com.na517.util.adapter.PassengerSearchAdapter(activity,totalSizeText,actionType,allPassengers);
        searchList.setAdapter(searchAdapter);
        searchList.setTextFilterEnabled(true);
        // Clearing the text brings back the grouped list and shows the total count, for example
        // "共12条" for 12 passengers. Any other text hides the grouped list and filters the search
        // list instead.
        if (TextUtils.isEmpty(arg0)) {
            contentView3.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.VISIBLE);
            totalSizeText.setText("共" + allPassengers.size() + "条");
        } else {
            clearButton.setVisibility(View.VISIBLE);
            contentView3.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            //默认过滤查询
            searchAdapter.getFilter().filter(arg0);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so touches
        // still reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isOut = true;
            View v = getCurrentFocus();
            // The keyboard is hidden only when an EditText has focus and the touch falls outside
            // its window rectangle; if nothing or a non-EditText has focus, nothing is hidden.
            if (v != null && v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                        + v.getWidth();
                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    isOut = false;
                }
            } else {
                isOut = false;
            }
            if (isOut) {
                IBinder token = v.getWindowToken(); //获取当前获得焦点控件的windowToken
                if (token != null) { //如果token不为空,隐藏输入法
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 112 only sets resultReturned; no passenger is read from the
        // intent.
        if (resultCode == RESULT_OK && requestCode == 112) {
            if (dataChanged && allPassengers.isEmpty()) {
            }
            this.resultReturned = true;
        } else if (data != null) {
            Passenger result = (Passenger) data
                    .getSerializableExtra("passengers");
            // A returned passenger counts as unchanged only if name, idType, idNumber, phoneNo and
            // pType all match the one being edited. When editingPassenger is null the result
            // always counts as changed.
            boolean isEquals = editingPassenger != null
                    && result != null
                    && (result.name.equals(editingPassenger.name)
                    && result.idType == editingPassenger.idType
                    && result.idNumber.equals(editingPassenger.idNumber)
                    && result.phoneNo.equals(editingPassenger.phoneNo) && result.pType
                    .equals(editingPassenger.pType));
            if (!isEquals) {
                // Request codes 1 and 2 mark the record as dataType 3, and codes 3 and 4 as
                // dataType 2. For example, a phone change returned under code 3 is sent with
                // dataType 2, while other codes leave dataType as returned.
                if (requestCode == 1) {
                    result.dataType = 3;
                } else if (requestCode == 2) {
                    result.dataType = 3;
                } else if (requestCode == 3 || requestCode == 4) {
                    result.dataType = 2;
                }
                addOrUpdatePassenger(result, requestCode);
            }
        }
    }
}
