/*
 * Screen for entering or editing one airline passenger: name, phone, ID type and number, passenger
 * type and insurance. onCreate reads the passenger list and an entry type from the intent. For
 * entry types 1 and 5 it copies an existing passenger into the activity's own Passenger. It then
 * binds the views into a holder and attaches listeners built with the activity, which call back
 * into the static helpers that take it as host. Those helpers share the host's passenger model,
 * idType, passengerType, entryType and views fields. onActivityResult fills the form from a picked
 * contact (request 0) or from a date picker (request 1000), which onFocusChange opens for ID type
 * 7.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AgeUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.IdCardValidator;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.db.PassengerDao;
import com.na517.view.InsuranceTypeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the focus listener of the ID-number field. Every other view event goes to
 * a separate listener object built with this activity.
 */
public class AddUpdatePassengerActivity extends BaseActivity implements View.OnFocusChangeListener {
    /** 旅客数据 **/
    Passenger passenger = new Passenger();
    // 乘机人列表
    ArrayList<Passenger> passengers = new ArrayList<Passenger>();
    // 保险份数
    int insuranceSum = 0;

    // 用于更新修改: 原始Passenger节点; 本地数据库处理
    Passenger originalPassenger = null;
    PassengerDao dbHandler;

    /** 布局加载 **/
    PassengerViewHolder views;
    // 保险选择弹窗
    Dialog insuranceDialog;

    /** 标记处理 **/
    // 入口类型
    int entryType;
    // 证件类型：1为身份证，7为出生日期
    int idType = 1;
    // 乘客类型
    String passengerType = "0";

    /**
     * Gives callers that hold only a host reference access to the private updateInsurance, which
     * both stores the choice on host.passenger and refreshes the price text.
     */
    static void applyInsurance(AddUpdatePassengerActivity host, Insurance insurance) {
        host.updateInsurance(insurance);
    }

    // 已登录时将乘机人同步到常旅客
    static void syncPassengerToServer(AddUpdatePassengerActivity host, Passenger passenger) {
        try {
            // Sync needs a logged-in user, and then either a non-empty keyId or an entry type
            // other than 1. For example, an entry-type-1 edit of a passenger whose keyId is empty
            // sends nothing.
            if (ConfigUtils.isUserLogin(host.activity)
                    && (!StringUtils.isEmpty(passenger.keyId) || host.entryType != 1)) {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                // The array is attached before it is filled. org.json keeps the array object
                // itself, so the passenger put into it below is still part of the request body.
                object.put("FrequentTravellerList", array);
                object.put("LastModifyTime", TimeUtil.getTime());
                object.put("UserName", ConfigUtils.getUserName(host.activity));
                // fastjson serializes the Passenger and the string is re-parsed into an org.json
                // object so it can sit in the org.json array. The list carries exactly this one
                // passenger.
                array.put(new JSONObject(JSON.toJSONString(passenger)));
                // The body is sent under the "AddOrUpdatePassengers" action, and the reply goes to
                // a callback that holds the host.
                NetworkManager.request(host.activity, object.toString(), "AddOrUpdatePassengers",
                        new AddUpdatePassengerCallback(host));
            }
        } catch (JSONException ex) {
            // Reached when building the body fails; the error is reported and no request is made.
            TotalUsaAgent.onException(host.activity, ex);
        }
    }

    // 弹出保险选择框
    static void showInsuranceDialog(AddUpdatePassengerActivity host) {
        LogUtils.i("QT", "insurance:" + Na517App.insuranceList.toString());
        // The list is the application-wide Na517App.insuranceList, so the isselect flags set below
        // stay on those shared entries after the dialog closes.
        if (Na517App.insuranceList.size() == 0) {
            DialogUtils.showToast(host.activity, "暂不支持购买保险");
        } else if (host.passenger.idType != 1) {
            DialogUtils.showToast(host.activity, "购买保险现只支持身份证");
        } else {
            int size = Na517App.insuranceList.size();
            // 标记当前选中的保险，未选时默认第一项
            if (host.passenger.Insurance != null) {
                for (int index = 0; index < size; index++) {
                    if (Na517App.insuranceList.get(index).KeyID.equals(host.passenger.Insurance.KeyID)) {
                        Na517App.insuranceList.get(index).isselect = 1;
                    } else {
                        Na517App.insuranceList.get(index).isselect = 0;
                    }
                }
            } else {
                // With nothing chosen, every entry from index 1 is cleared and index 0 is marked,
                // so the first insurance shows as selected. The size check above guarantees index
                // 0 exists.
                for (int index = 1; index < size; index++) {
                    Na517App.insuranceList.get(index).isselect = 0;
                }
                Na517App.insuranceList.get(0).isselect = 1;
            }
            InsuranceTypeView view = new InsuranceTypeView(host.activity);
            view.setOnTypeSelectListener(new InsuranceSelectListener(host));
            // The dialog style is looked up by name, and the dialog is kept on
            // host.insuranceDialog, replacing any earlier reference.
            host.insuranceDialog = new Dialog(host.activity,
                    Na517Resource.getIdByName(host.activity, "style", "ProgressDialog"));
            host.insuranceDialog.setContentView(view);
            host.insuranceDialog.show();
        }
    }

    // 设置乘客类型：0成人，1儿童
    static void setPassengerType(AddUpdatePassengerActivity host, int which) {
        // The red set during validation is cleared when a type is chosen.
        host.views.hintView.setTextColor(Color.BLACK);
        // 0 shows the adult label and stores "0"; 1 shows the child label and stores "1".
        // validateInput and showIdTypeDialog compare this value against "1". Any other value
        // leaves the type unchanged, but the hint colour is still reset.
        switch (which) {
            case 0:
                host.views.hintView.setText(Passenger.getPTypeResId("0", host.activity));
                host.passengerType = "0";
                break;
            case 1:
                host.views.hintView.setText(Passenger.getPTypeResId("1", host.activity));
                host.passengerType = "1";
                break;
            default:
                break;
        }
    }

    // 弹出乘客类型选择框
    static void showPassengerTypeDialog(AddUpdatePassengerActivity host) {
        Resources resources = host.activity.getResources();
        // Only the adult label is offered. The checked index comes from passengerType: "0" gives 0
        // and any other numeric string gives 1. Integer.parseInt throws if passengerType is not
        // numeric.
        String[] items = {resources.getString(Na517Resource.getIdByName(host.activity, "string",
                "book_passenger_user_type_adult"))};
        DialogUtils.showSingleChoiceDialogNoButton(host,
                resources.getString(Na517Resource.getIdByName(host.activity, "string",
                        "book_passenger_user_type_choice")),
                Integer.parseInt(host.passengerType) != 0 ? 1 : 0, items, new PassengerTypeChoiceListener(host));
    }

    // 校验输入的姓名、手机号及证件号
    static boolean validateInput(AddUpdatePassengerActivity host) {
        // The checks run in the order name, phone, ID number, and the first failure returns false,
        // usually with a toast; a checkName failure returns false with no toast here. The trimmed
        // name and ID number are written into host.passenger as soon as they are reached, even
        // when a later check fails.
        String name = host.views.nameEdit.getText().toString();
        boolean valid;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            // The full-width slash U+FF0F becomes an ASCII "/" before checkName, so "ZHANG／SAN" is
            // checked and stored as "ZHANG/SAN".
            String normalizedName = name.replaceAll("\uff0f", "/");
            if (StringUtils.checkName(host.activity, normalizedName) != 0) {
                valid = false;
            } else {
                host.passenger.name = normalizedName.trim();
                String phone = host.views.phoneEdit.getText().toString();
                // A phone is refused only when it is non-empty, fails isPhoneNumber and its
                // trimmed length is not 11. An empty phone passes, and any 11-character text
                // passes even if isPhoneNumber rejects it. For example, "12345" is refused.
                if (!StringUtils.isEmpty(phone) && !PhoneUtils.isPhoneNumber(phone) && phone.trim().length() != 11) {
                    ToastUtils.showToast(host.getApplicationContext(), "请输入正确的11位手机号码.");
                    valid = false;
                } else {
                    String errorMessage = null;
                    String idNumber = host.views.numberEdit.getText().toString();
                    // The trimmed number is stored here, before the blank check on the raw text
                    // that follows.
                    host.passenger.idNumber = idNumber.trim();
                    if (!TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(idNumber.trim())) {
                        // A child is refused outright for entry type 1, with the hint turned red
                        // until setPassengerType resets it. Otherwise the child is age-checked
                        // according to idType, and child ID types other than 1 and 7 get no age
                        // check.
                        if (host.passengerType.equalsIgnoreCase("1")) {
                            if (host.entryType == 1) {
                                String message = host.getResources()
                                        .getString(Na517Resource.getIdByName(host.activity, "string",
                                                "book_add_passengers_id_child_order_error"));
                                host.views.hintView.setTextColor(Color.RED);
                                ToastUtils.showToast(host.getApplicationContext(), message);
                                return false;
                            }
                            errorMessage = host.getResources()
                                    .getString(Na517Resource.getIdByName(host.activity, "string",
                                            "book_add_passengers_id_child_error"));
                            if (host.idType == 1) {
                                // For ID type 1 the child must pass isYoungerThan(number, 0, 12).
                                if (!AgeUtils.isYoungerThan(host.views.numberEdit.getText().toString(), 0, 12)) {
                                    ToastUtils.showToast(host.getApplicationContext(), errorMessage);
                                    return false;
                                }
                            } else if (host.idType == 7) {
                                // For ID type 7 the text must pass isYoungerThan(number, 1, 12)
                                // and must fail isYoungerThan(number, 1, 0). Each failure shows
                                // its own message.
                                if (!AgeUtils.isYoungerThan(host.views.numberEdit.getText().toString(), 1, 12)) {
                                    ToastUtils.showToast(host.getApplicationContext(), errorMessage);
                                    return false;
                                }
                                if (AgeUtils.isYoungerThan(host.views.numberEdit.getText().toString(), 1, 0)) {
                                    String message = host.getResources()
                                            .getString(Na517Resource.getIdByName(host.activity, "string",
                                                    "book_add_passengers_id_child_birth_error"));
                                    ToastUtils.showToast(host.getApplicationContext(), message);
                                    return false;
                                }
                            }
                        } else if (host.idType == 7 || host.idType == 8) {
                            // A non-child passenger may not use ID type 7 or 8.
                            String message = host.getResources()
                                    .getString(Na517Resource.getIdByName(host.activity, "string",
                                            "book_add_passengers_idtype__error"));
                            ToastUtils.showToast(host.getApplicationContext(), message);
                            return false;
                        }
                        // Reaching here means the passenger is a child who passed the checks above,
                        // or is not a child and the type is neither 7 nor 8. For a non-child, an ID
                        // card showing an age under 12 is refused here, so children have to be
                        // entered with the child passenger type.
                        if (host.idType == 1 && !host.passengerType.equalsIgnoreCase("1")
                                && AgeUtils.isYoungerThan(host.views.numberEdit.getText().toString(), 0, 12)) {
                            String message = host.getResources()
                                    .getString(Na517Resource.getIdByName(host.activity, "string",
                                            "book_add_passengers_id_child_order_error"));
                            ToastUtils.showToast(host.getApplicationContext(), message);
                            valid = false;
                        } else if (host.idType == 1) {
                            // IdCardValidator runs only for ID type 1, so a child whose age check
                            // passed still goes through it. Result 0 returns true, 1 and 2 pick
                            // the length and format messages, and 3 to 5 a general message. Any
                            // other code keeps errorMessage as it was: the child message for a
                            // child, null otherwise.
                            switch (IdCardValidator.validate(idNumber)) {
                                case 0:
                                    return true;
                                case 1:
                                    errorMessage = host.getResources()
                                            .getString(Na517Resource.getIdByName(host.activity, "string",
                                                    "book_add_passengers_id_lenth_error"));
                                    break;
                                case 2:
                                    errorMessage = host.getResources()
                                            .getString(Na517Resource.getIdByName(host.activity, "string",
                                                    "book_add_passengers_id_format_error"));
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    errorMessage = host.getResources()
                                            .getString(Na517Resource.getIdByName(host.activity, "string",
                                                    "book_add_passengers_id_error"));
                                    break;
                                default:
                                    break;
                            }
                            ToastUtils.showToast(host.getApplicationContext(), errorMessage);
                            valid = false;
                        } else {
                            // For any other ID type a non-blank number is enough to pass.
                            valid = true;
                        }
                    } else {
                        // The ID number is empty or whitespace only.
                        ToastUtils.showToast(host.getApplicationContext(),
                                host.getResources()
                                        .getString(Na517Resource.getIdByName(host.activity, "string",
                                                "book_add_passengers_id_not_null")));
                        valid = false;
                    }
                }
            }
        } else {
            // The name is empty or whitespace only.
            ToastUtils.showToast(host.getApplicationContext(),
                    host.getResources()
                            .getString(Na517Resource.getIdByName(host.activity, "string",
                                    "book_add_passengers_name_not_null")));
            valid = false;
        }
        return valid;
    }

    // 乘机人是否已在列表中
    static boolean isPassengerAdded(AddUpdatePassengerActivity host) {
        // Compares host.passenger with each entry through Passenger.equals. A null or empty list
        // gives false.
        boolean added = false;
        if (host.passengers != null && host.passengers.size() > 0) {
            for (int index = 0; index < host.passengers.size(); index++) {
                if (host.passengers.get(index).equals(host.passenger)) {
                    return true;
                }
            }
            return added;
        }
        return added;
    }

    // 弹出证件类型选择框，儿童可选更多证件类型
    static void showIdTypeDialog(AddUpdatePassengerActivity host) {
        LogUtils.e("mdr", "showUserTypeChoiceDialog start mUserIdType=" + host.idType);
        Resources resources = host.activity.getResources();
        // Children get eight ID-type labels; adults get the first five of them, in the same order.
        String[] items = host.passengerType.equalsIgnoreCase("1")
                ? new String[]{resources.getString(Na517Resource.getIdByName(host.activity, "string",
                "book_passenger_id_card")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_passport")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_officers")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_soldiers")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_taiwan")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_birthday")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_student")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_other"))}
                : new String[]{resources.getString(Na517Resource.getIdByName(host.activity, "string",
                "book_passenger_id_card")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_passport")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_officers")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_soldiers")),
                resources.getString(Na517Resource.getIdByName(host.activity, "string", "book_passenger_id_taiwan"))};
        String title = resources.getString(Na517Resource.getIdByName(host.activity, "string",
                "book_passenger_id_choice"));
        // The checked row is derived from idType: 1 to 5 map to rows 0 to 4, 7 to row 5, 8 to row
        // 6, 6 to row 7, and anything above 8 to row 0. For example, idType 7 checks the sixth
        // row, the birthday label.
        int currentIdType = host.idType;
        // 证件类型换算为列表中的位置
        DialogUtils.showSingleChoiceDialogNoButton(host, title,
                currentIdType == 8 ? currentIdType - 2
                        : currentIdType == 7 ? currentIdType - 2
                        : currentIdType == 6 ? currentIdType + 1
                        : currentIdType < 6 ? currentIdType - 1 : 0,
                items, new UserTypeDialogListener(host));
    }

    // 打开通讯录选择联系人
    static void pickContact(AddUpdatePassengerActivity host) {
        // Request code 0 is the one onActivityResult treats as a contact pick. An exception from
        // starting the picker, such as no app handling the PICK action, only shows a toast.
        try {
            host.startActivityForResult(new Intent("android.intent.action.PICK",
                    ContactsContract.Contacts.CONTENT_URI), 0);
        } catch (Exception ex) {
            ToastUtils.showToast(host.activity, "请设置通讯录读取权限或者手动输入");
            ex.printStackTrace();
        }
    }

    static void refreshIdTypeText(AddUpdatePassengerActivity host) {
        // Shows the label for the activity's idType field, not for passenger.idType.
        host.views.labelView.setText(Passenger.getIdTypeResId(host.idType, host.activity));
    }

    // 选中的乘机人回填到界面
    void fillData(int which) {
        // which must be a valid index into passengers. Only the three text fields, idType and the
        // label change; host.passenger and passengerType stay as they were.
        Passenger p = passengers.get(which);
        views.nameEdit.setText(p.name);
        views.numberEdit.setText(p.idNumber);
        views.phoneEdit.setText(p.phoneNo);
        idType = p.idType;
        refreshIdTypeText(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {

                try {
                    // The first row of the picked contact gives its display name and _ID, and
                    // phone numbers are then queried by that contact ID.
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor  = managedQuery(contactData, null, null, null, null);

                    cursor.moveToFirst();
                    String _name = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String _id = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + _id, null, null);
                    String  _phone = "";
                    // With several numbers the loop keeps the last one; a contact with none leaves
                    // the phone empty.
                    while (phone.moveToNext()) {
                        _phone = phone.getString(phone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    // Spaces are stripped from both the name and the phone before they are shown.
                    views.nameEdit.setText(_name.replace(" ", ""));
                    views.phoneEdit.setText(_phone.replace(" ", ""));
                } catch (Exception ex) {
                    // Any failure, such as a missing contacts permission or a null result, only
                    // shows a toast.
                    ToastUtils.showToast(activity, "请设置通讯录读取权限或者手动输入");
                    ex.printStackTrace();
                }
            } else if (requestCode == 1000) {
                // 日期选择结果
                try {
                    // The picker returns year, month and day as string extras, and the month is
                    // shown plus one. For example, year "1990", month "0" and day "5" show
                    // "1990-1-5".
                    year = Integer.parseInt(data.getStringExtra("year"));
                    month = Integer.parseInt(data.getStringExtra("month"));
                    day = Integer.parseInt(data.getStringExtra("day"));
                    views.numberEdit.setText(year + "-" + (month + 1) + "-" + day);

                    // The constant parsed below only feeds the log line and affects nothing else.
                    String time = "2014-05-21";

                    int nowYear = Integer.parseInt(time.substring(0, time.indexOf("-")));
                    int nowMonth = Integer.parseInt(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")));
                    int nowDay = Integer.parseInt(time.substring(time.lastIndexOf("-") + 1));

                    LogUtils.e("QT", "" + nowYear + " _ " + nowMonth + " _ " + nowDay);
                } catch (Exception ex) {
                    // A missing or non-numeric extra lands here.
                    ToastUtils.showToast(activity, "设置时间失败");
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_add_passenger"));
        try {
            // 初始化数据
            idType = 1;
            Intent intent = this.getIntent();
            // The list is null when the extra is absent; isPassengerAdded tolerates that.
            passengers = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
            // Entry types 1 and 5 edit an existing passenger. Type 4 uses the traveller-add title,
            // and any other value, including the default 0, uses the booking-add title.
            entryType = intent.getIntExtra("EntrTye", 0);
            if (entryType != 1 && entryType != 5) {
                if (entryType == 5) {
                    LogUtils.e("WK", "修改常旅客");
                    passenger.Insurance = null;
                }
            } else {
                // 修改乘机人：复制原乘机人信息
                originalPassenger = (Passenger) intent.getSerializableExtra("index");
                // The fields are copied one by one into the activity's own Passenger, so later
                // edits to scalar fields leave originalPassenger untouched, while the Insurance
                // object is shared. If the extra is missing, the default Passenger stays.
                if (originalPassenger != null) {
                    passenger.gender = originalPassenger.gender;
                    passenger.idNumber = originalPassenger.idNumber;
                    passenger.idType = originalPassenger.idType;
                    passenger.name = originalPassenger.name;
                    passenger.pType = originalPassenger.pType;
                    passenger.Insurance = originalPassenger.Insurance;
                    passenger.insuranceSum = originalPassenger.insuranceSum;
                    passenger.ticketNum = originalPassenger.ticketNum;
                    passenger.index = originalPassenger.index;
                    passenger.keyId = originalPassenger.keyId;
                    passenger.phoneNo = originalPassenger.phoneNo;
                }

            }
            // 布局初始化
            views = new PassengerViewHolder(this);

            // Views are looked up by resource name and kept in the holder. The listeners and every
            // helper read them from views, so this must finish before any event fires.
            views.layoutFirst = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "addpass_layout_insurance"));
            views.insuranceCountView = (TextView) findViewById(Na517Resource.getIdByName(activity,"id", "addpass_text_insurance_num"));
            views.layoutSecond = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "book_add_passenger_layout_usertype"));
            views.layoutThird = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id", "add_passenger_layout_passengertype"));
            views.submitButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "addpass_btn_save"));

            views.labelView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "book_add_passenger_text_id"));
            views.hintView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "add_passenger_text_id"));
            views.nameEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "addpass_edit_name"));
            views.numberEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "addpass_edit_id_num"));
            views.valueView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "addtofrequent_note_tv"));
            views.phoneEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "telno_edit_id_num"));
            views.iconView = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "address_book_iv"));

            // 绑定事件
            // 保险项
            views.layoutFirst.setOnClickListener(new PassengerInsuranceClickListener(this));
            // 证件号获得焦点时，出生日期类型弹出日期选择
            views.numberEdit.setOnFocusChangeListener(this);
            // 乘客类型
            views.layoutThird.setOnClickListener(new PassengerTypeClickListener(this));
            // 证件号
            views.numberEdit.setOnClickListener(new DatePickerClickListener(this));
            views.submitButton.setOnClickListener(new PassengerSaveClickListener(this));
            // 证件类型
            views.layoutSecond.setOnClickListener(new UserTypeClickListener(this));
            // 通讯录
            views.iconView.setOnClickListener(new ContactClickListener(this));

            // 布局装载
            if (entryType != 1 && entryType != 5) {
                // Type 4 hides the note and insurance rows. Other add entries show the note and
                // start from a fresh Passenger with ID type 1, replacing the field's initial
                // instance.
                if (entryType == 4) {
                    // 常用联系人
                    setTitleRes(Na517Resource.getIdByName(activity, "string", "usercenter_traveller_add"));
                    views.valueView.setVisibility(View.GONE);
                    views.layoutFirst.setVisibility(View.GONE);
                } else {
                    // 添加预定联系人
                    setTitleRes(Na517Resource.getIdByName(activity, "string", "book_add_passengers_title_add"));
                    views.valueView.setVisibility(View.VISIBLE);
                    // 初始化联系人证件类型
                    passenger = new Passenger();
                    passenger.idType = 1;
                }
            } else {
                // 修改预定联系人
                if (entryType == 5) {
                    // Type 5 hides the insurance and note rows; type 1 keeps them.
                    setTitleRes(Na517Resource.getIdByName(activity, "string", "update_passengers_title_update"));
                    views.layoutFirst.setVisibility(View.GONE);
                    views.valueView.setVisibility(View.GONE);
                } else {
                    setTitleRes(Na517Resource.getIdByName(activity, "string", "book_add_passengers_title_update"));
                }

                // An edit shows the finish label and fills the form from the copied passenger.
                // idType and passengerType come from it, overriding the reset to 1 done earlier.
                views.submitButton.setText(Na517Resource.getIdByName(activity, "string", "finish"));
                views.nameEdit.setText(passenger.name);
                views.numberEdit.setText(passenger.idNumber);

                idType = passenger.idType;
                passengerType = passenger.pType;

                views.phoneEdit.setText(passenger.phoneNo);
                views.labelView.setText(Passenger.getIdTypeResId(idType, activity));
                views.hintView.setText(Passenger.getPTypeResId(passengerType, activity));
                // 购买保险
                insuranceSum = passenger.insuranceSum;
                // Restores the stored insurance; a null Insurance leaves the price text as laid
                // out.
                updateInsurance(passenger.Insurance);
            }

            // A logged-out user never sees the note row, whichever branch ran.
            if (!ConfigUtils.isUserLogin(activity)) {
                views.valueView.setVisibility(View.GONE);
            }
        }
        // 出现异常
        catch (Exception e) {
            // Any exception during setup is reported and leaves the screen set up only as far as
            // it got.
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }
    }

    /**
     * These hold the last date-picker result; the month is stored as returned, before the plus one
     * used for display.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    /**
     * 更新乘机人的保险及显示
     **/
    private void updateInsurance(Insurance insurance) {
        // null means no change, so the earlier choice and its text stay.
        if (insurance != null) {
            passenger.Insurance = insurance;

            // A KeyID of "0" means no purchase: the count and text become zero and Insurance is
            // cleared, so showInsuranceDialog afterwards marks the first entry again.
            if ("0".equals(passenger.Insurance.KeyID)) {
                // 不购买保险
                passenger.InsurNum = 0;
                views.insuranceCountView.setText("0份");
                passenger.Insurance = null;
            } else {
                // Any other insurance counts as one copy, and the text shows its RealPrice after
                // InsuranceUtils.trimTrailingZeros, prefixed with ￥.
                passenger.InsurNum = 1;
                // 格式化金钱
                views.insuranceCountView.setText("￥" + InsuranceUtils.trimTrailingZeros(insurance.RealPrice + ""));
            }
        }
    }

    // 选择证件号:日期
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only ID type 7 opens the picker, and only when the field gains focus. Request code 1000
        // matches the date branch of onActivityResult.
        if (idType == 7 && hasFocus) {
            Intent datePickerIntent = new Intent();
            datePickerIntent.setClass(this, DatePickerActivity.class);
            startActivityForResult(datePickerIntent, 1000);
        }
    }
}
