/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, and initView sets the
 * VIP badge and listeners. It then either loads the profile from the server through showUserInfo
 * or sends the user to LoginActivity. The right title's text works as the mode state: a tap on the
 * edit label enables the fields, and a tap on the complete label runs editUserInfo, which
 * validates the form, sends it and, on success, returns to read-only and reloads.
 * BaseApplication's cached user data is read throughout, and after a save only its email and name
 * are updated.
 */
package com.solrivex.personcenter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.MyDatepickerDialog;
import com.solrivex.definewidget.RoundImageView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.UserInfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;
import com.solrivex.tools.TimeFormate;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.apache.http.Header;
import org.json.JSONObject;

public class PcenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.nickname)
    TextView nickname;//昵称

    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.accountet)
    EditText accountet; //会员卡号
    @Bind(R.id.nameet)
    EditText nameet;//真实姓名
    @Bind(R.id.idcardet)
    EditText idcardet; //身份证号
    @Bind(R.id.phoneet)
    EditText phoneet; //电话
    @Bind(R.id.emailet)
    EditText emailet;//邮箱
    @Bind(R.id.qqet)
    EditText qqet;//qq
    @Bind(R.id.msnet)
    EditText msnet;//msn
    @Bind(R.id.birthdayet)
    EditText birthdayet;//生日
    @Bind(R.id.home_adresset)
    EditText home_adresset;//家庭住址
    @Bind(R.id.sexradio)
    RadioGroup sexradio;//性别
    @Bind(R.id.male)
    RadioButton male;

    @Bind(R.id.female)
    RadioButton female;

    @Bind(R.id.headview)
    RoundImageView headview;//用户头像

    /**
     * Pads month and day to two digits, so day 5 becomes "05".
     */
    private DecimalFormat format = new DecimalFormat("00");
    /**
     * Created on the first showDatePickerDialog call and reused after that.
     */
    private MyDatepickerDialog datePickerDialog;
    private String dateStr;
    private String birthday;
    /**
     * Passed to startActivityForResult in pickheadimg and checked in onActivityResult to recognise
     * the photo picker's reply.
     */
    private static final int REQUEST_CODE = 72;//选择图片的时候传递的 值
    /**
     * Set in onActivityResult. When it is non-null, editUserInfo attaches the file as head_img.
     */
    private String headimgpath; //头部图片的路径

    @Bind(R.id.viplevelicon)
    ImageView viplevelicon;

    @Bind(R.id.vipleveltv)
    TextView vipleveltv;
    /**
     * The sex code that editUserInfo sends: onCheckedChanged sets 1 for the male button and 2 for
     * the female button. It stays 1 until a button is checked.
     */
    private int sex = 1;
    private int date;

    @OnClick(R.id.updatelevelll)
    void updateLevel() {
        // initView labels is_vip "3" as the diamond tier, so that user only gets a toast. Any
        // other value opens VipUpdateActivity.
        if (BaseApplication.getUserdata().getIs_vip().equals("3")) {
            showShortToast("你已是钻石会员");
        } else {
            Intent intent = new Intent(this, VipUpdateActivity.class);
            startActivity(intent);
        }
    }

    //头部选择图片
    @OnClick(R.id.headview)
    void pickheadimg() {
        // Asks the picker for a single photo, with a camera option. The result returns to
        // onActivityResult under REQUEST_CODE.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        this.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcenter);
        // Binding must come before any field is used. initView must also come after it, because
        // the listener installed on headview makes that view clickable again.
        ButterKnife.bind(this);
        // Clicks on left_btn and righttitle go to onClick below.
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.pinfo));
        righttitle.setText(getString(R.string.edit));
        righttitle.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click, and only the righttitle id is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.righttitle:
                // An edit label means read-only, so the label switches and the fields are enabled.
                // A complete label means editing, so the form is submitted. The label returns to
                // edit only after a successful save, so a failed check or request leaves the user
                // in edit mode.
                if (righttitle.getText().toString().equals(getString(R.string.edit))) {
                    righttitle.setText(getString(R.string.complete));
                    changeEditmode();
                } else if (righttitle.getText().toString().endsWith(getString(R.string.complete))) {
                    editUserInfo();
                }
                break;
        }
    }


    private void initView() {
        // Only "1" and "3" change the badge. Any other value keeps the layout's default icon and
        // text.
        if (BaseApplication.getUserdata().getIs_vip().equals("1")) { //判断是否是vip会员
            viplevelicon.setBackgroundResource(R.drawable.vip);
            vipleveltv.setText("VIP会员");
        } else if (BaseApplication.getUserdata().getIs_vip().equals("3")) {
            viplevelicon.setBackgroundResource(R.drawable.dvip);
            vipleveltv.setText("钻石VIP会员");
        }
        // Turns off photo picking until changeEditmode makes the head image clickable again.
        headview.setClickable(false);


        //设置日期的弹窗
        birthdayet.setInputType(InputType.TYPE_NULL);
        birthdayet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the picker opens and focus is then cleared, so the next tap
                // gains focus again and reopens it.
                if (b) {
                    Calendar calendar = Calendar.getInstance();
                    showDatePickerDialog();
                    birthdayet.clearFocus();
                }
            }
        });
        sexradio.setOnCheckedChangeListener(this);

        // Without a login, the activity opens LoginActivity and finishes itself, so no profile
        // request is made.
        if (BaseApplication.checkIsLogin()) {
            //获取用户个人信息
            showUserInfo();
        } else {
            //处理未登录的情况
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //填充用户数据
    private void intialData() {
        // Fills the form from the cached user data alone, with no network call. Birthday is
        // formatted only when non-empty, and an empty head_img path falls back to the bundled
        // default image.
        nickname.setText(BaseApplication.getInstance().getUserdata().getReal_name());
        accountet.setText(BaseApplication.getUserdata().getUcard_number());
        nameet.setText(BaseApplication.getInstance().getUserdata().getReal_name());
        idcardet.setText(BaseApplication.getInstance().getUserdata().getUser_card());
        String phone = BaseApplication.getUserdata().getPhone();
        phoneet.setText(phone);
        qqet.setText(BaseApplication.getInstance().getUserdata().getQq());
        msnet.setText(BaseApplication.getInstance().getUserdata().getMsn());
        home_adresset.setText(BaseApplication.getInstance().getUserdata().getReceiving_address());
        if (!BaseApplication.getInstance().getUserdata().getBirthday().isEmpty()) {
            birthdayet.setText(TimeFormate.times(String.valueOf(BaseApplication.getInstance().getUserdata().getBirthday())));
        }
        if (BaseApplication.getUserdata().getHead_img().equals("")) {
            headview.setImageResource(R.drawable.imgmyhead);
        } else {
            ImageLoader.getInstance().displayImage(APIMannager.getHost() + BaseApplication.getUserdata().getHead_img(), headview);
        }
        emailet.setText(BaseApplication.getUserdata().getEmail());
        if (BaseApplication.getInstance().getUserdata().getSex().endsWith("2")) {
            male.setChecked(true);
        } else if (BaseApplication.getInstance().getUserdata().getSex().endsWith("1")) {
            female.setChecked(true);
        }


    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields and cancels pending RequestClient requests before the base
        // teardown.
        ButterKnife.unbind(this);
        RequestClient.getIns().cancelAll();
        super.onDestroy();
    }

    private void showUserInfo() {
        // With no network, a toast is shown and nothing is loaded, so the fields keep their
        // current contents.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(PcenterActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams requestParams = new RequestParams();
            // The myinfo request identifies the user by ucode alone.
            requestParams.put("ucode", BaseApplication.getUserdata().getUcode());
            RequestClient.getIns().get(PcenterActivity.this, APIMannager.myinfo, requestParams, new SimpleHttpHandler(PcenterActivity.this, "获取用户信息中...") {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (response != null) {
                        // A null parse result is skipped without feedback. Status code 0 means
                        // success, and any other code shows status.getMsg().
                        UserInfo userInfo = JsonUtils.parseJson(UserInfo.class, response.toString());
                        if (userInfo != null) {
                            UserInfo.Status status = userInfo.getStatus();
                            if (status.getCode() == 0) {
                                UserInfo.Data data = userInfo.getData();
                                //设置用户信息
                                String headrul = userInfo.getData().getHead_img();
                                BaseApplication.getUserdata().setHead_img(headrul);
                                nickname.setText(data.getReal_name());
                                // Card number, phone and email come from the cached user data, not
                                // from this response.
                                accountet.setText(BaseApplication.getUserdata().getUcard_number());
                                nameet.setText(data.getReal_name());
                                idcardet.setText(data.getUser_card());
                                String phone = BaseApplication.getUserdata().getPhone();
                                phoneet.setText(phone);
                                qqet.setText(data.getQq());
                                msnet.setText(data.getMsn());
                                home_adresset.setText(data.getReceiving_address());
                                // TimeFormate.times converts the server's birthday for display,
                                // the reverse of the dateToTimestamp step in editUserInfo. An
                                // empty value leaves the field as it is.
                                if (!data.getBirthday().isEmpty()) {
                                    birthdayet.setText(TimeFormate.times(String.valueOf(data.getBirthday())));
                                }
                                if (data.getHead_img().equals("")) {
                                    headview.setImageResource(R.drawable.imgmyhead);
                                } else {
                                    ImageLoader.getInstance().displayImage(APIMannager.getHost() + BaseApplication.getUserdata().getHead_img(), headview);
                                }
                                emailet.setText(BaseApplication.getUserdata().getEmail());
                                // A value ending in "1" checks male and one ending in "2" checks
                                // female, matching the codes that onCheckedChanged stores.
                                // Checking a button also fires onCheckedChanged, so sex follows
                                // the loaded value.
                                if (data.getSex().endsWith("1")) {
                                    male.setChecked(true);
                                } else if (data.getSex().endsWith("2")) {
                                    female.setChecked(true);
                                }


                            } else {
                                showShortToast(status.getMsg());
                            }
                        }
                    }

                }
            });
        }

    }
    //编辑个人资料信息

    private void editUserInfo() {
        // Checks run in order and stop at the first failure, moving focus to the bad field. The ID
        // card must not be empty. Email and MSN may be empty, but otherwise each must pass
        // StringUtils.isEmail.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(PcenterActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            //检测身份证信息
            if (idcardet.getText().toString().isEmpty()) {
                showShortToast("身份证信息不能为空");
                idcardet.requestFocus();
            } else if (!emailet.getText().toString().isEmpty()&&!StringUtils.isEmail(emailet.getText().toString())) {
                showShortToast("邮箱格式不正确");
                emailet.requestFocus();
            } else if (!msnet.getText().toString().isEmpty() && !StringUtils.isEmail(msnet.getText().toString())) {
                showShortToast("MSN格式不正确");
                msnet.requestFocus();
            } else {
                // The request sends every editable field, changed or not. Phone and card number
                // are not sent.
                RequestParams requestParams = new RequestParams();
                requestParams.put("ucode", BaseApplication.getUserdata().getUcode());//用户id
                requestParams.put("email", emailet.getText().toString());//邮箱
                requestParams.put("real_name", nameet.getText().toString());//真实姓名
                requestParams.put("sex", String.valueOf(sex));//性别
                requestParams.put("msn", msnet.getText().toString());//msn
                requestParams.put("qq", qqet.getText().toString());//qq
                requestParams.put("user_card", idcardet.getText().toString());//用户身份证号码
                // The field holds either the loaded text or picker output such as 1990-03-05, and
                // dateToTimestamp converts it for the birthday parameter.
                birthday=birthdayet.getText().toString();
                if(birthday!=null){
                    requestParams.put("birthday", TimeFormate.dateToTimestamp(birthday));
                }
                requestParams.put("receiving_address", home_adresset.getText().toString());//家庭住址

                try {
                    // The image is attached only after a photo has been picked. If the file is
                    // missing, the stack trace is printed and the request is sent without the
                    // image.
                    if (headimgpath != null) {
                        requestParams.put("head_img", new File(headimgpath));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The response check works as in showUserInfo: a null parse is ignored, and a
                // non-zero code shows the server's message.
                RequestClient.getIns().get(PcenterActivity.this, APIMannager.editinfo, requestParams, new SimpleHttpHandler(this, "修改用户信息中...") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response != null) {
                            UserInfo userInfo = JsonUtils.parseJson(UserInfo.class, response.toString());
                            if (userInfo != null) {
                                UserInfo.Status status = userInfo.getStatus();
                                if (status.getCode() == 0) {
                                    showShortToast("修改信息成功");
                                    // The label goes back to edit, so the next tap enables editing
                                    // again. The cache is updated, the fields are disabled, and
                                    // showUserInfo reloads the form with the values the server
                                    // stored.
                                    righttitle.setText(getString(R.string.edit));
                                    //跟本地缓存的数据进行更新
                                    BaseApplication.getUserdata().setEmail(emailet.getText().toString());
                                    BaseApplication.getUserdata().setReal_name(nameet.getText().toString());
                                    changeUneditMode();
                                    showUserInfo();
                                } else {
                                    showShortToast(status.getMsg());
                                }
                            }
                        }
                    }
                });
            }
        }

    }


    //改变文本的编辑模式
    private void changeEditmode() {
        // Enables the editable fields and moves each cursor to the end of its text. Card number
        // and phone stay disabled, and the head image becomes clickable so a photo can be picked.
        headview.setClickable(true);
        nameet.setEnabled(true);
        nameet.setSelection(nameet.getText().length());
        male.setEnabled(true);
        female.setEnabled(true);
        accountet.setEnabled(false);//会员卡号不能编写
        accountet.setSelection(accountet.getText().length());
        idcardet.setEnabled(true);//身份证号
        idcardet.setSelection(idcardet.getText().length());
        phoneet.setEnabled(false); //电话
        phoneet.setSelection(phoneet.getText().length());
        emailet.setEnabled(true);//邮箱
        emailet.setSelection(emailet.getText().length());
        qqet.setEnabled(true);//qq
        qqet.setSelection(qqet.getText().length());
        msnet.setEnabled(true);//msn
        msnet.setSelection(msnet.getText().length());
        birthdayet.setEnabled(true);//生日
        birthdayet.setSelection(birthdayet.getText().length());
        home_adresset.setEnabled(true);//家庭住址
        home_adresset.setSelection(home_adresset.getText().length());
    }

    //完成编写  修改编写模式为不可填写
    private void changeUneditMode() {
        // Disables every field and the head image again. It is called after a successful save.
        headview.setClickable(false);
        nameet.setEnabled(false);
        male.setEnabled(false);
        female.setEnabled(false);
        accountet.setEnabled(false);//会员卡号不能编写
        idcardet.setEnabled(false);//身份证号
        phoneet.setEnabled(false); //电话
        emailet.setEnabled(false);//邮箱
        qqet.setEnabled(false);//qq
        msnet.setEnabled(false);//msn
        birthdayet.setEnabled(false);//生日
        home_adresset.setEnabled(false);//家庭住址
    }


    //改变性别
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
        // Any id other than male or female, such as -1 when the group is cleared, leaves sex
        // unchanged.
        if (checkid == R.id.male) {
            sex = 1;
        } else if (checkid == R.id.female) {
            sex = 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE that carries data is used. Cancelling keeps the
        // previous headimgpath and image.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // The first selected path becomes the upload file. The decoded bitmap goes to
                    // both setBitmapRes and setImageBitmap on the round view.
                    headimgpath = photos.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(photos.get(0));
                    headview.setBitmapRes(bitmap);
                    headview.setImageBitmap(bitmap);

                }
            }
        }

    }

    public void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // The dialog starts at today's date when first created. Later calls reuse it, so it keeps
        // whatever date was last picked.
        if (datePickerDialog == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            datePickerDialog = new MyDatepickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so 1 is added: year 1990, month 2, day 5 becomes
                    // "1990-03-05".
                    dateStr = year + "-" + format.format(monthOfYear + 1) + "-" + format.format(dayOfMonth);
                    birthdayet.setText(dateStr);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        // The maximum is reset to the current time each time the dialog opens, so a future
        // birthday cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

}
