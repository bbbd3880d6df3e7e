/*
 * Lets the user pick a destination city, then finishes with an OK result whose extras carry the
 * city's id and name. On create it reads cities from the local store. If none are stored, it
 * downloads an XML list and parses each HotelGeo element into the shared static list on a
 * background task, saves the list, and only then builds the UI. initView wires three inputs: a
 * search box whose matches appear in a single-choice dialog, an expanded grouped list whose
 * adapter reports taps through myHandler, and a letter index bar that scrolls the list and shows
 * the touched key in a popup.
 */
package com.solrivex.hotelactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.CityListAdapter;
import com.solrivex.base.BaseActivity;
import com.solrivex.dao.CityDao;
import com.solrivex.definewidget.AssortView;
import com.solrivex.entity.CityBean;
import com.solrivex.net.RequestClient;
import com.solrivex.tools.AppUtils;
import com.solrivex.tools.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotelDestinationActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.elist)
    ExpandableListView elist;
    @Bind(R.id.assort)
    AssortView assort;
    /**
     * Created lazily in getdata and dismissed either when parsing ends or when the download fails.
     */
    LoadingDialog mLoadingDialog;

    EditText edit_search;
    Button btn_search;


    private Dialog dialog;
    /**
     * Holds the matches of the last search in the same order as the dialog items, so a dialog
     * position indexes straight into it.
     */
    private List<CityBean> searchlist = new ArrayList<CityBean>();

    CityListAdapter cityListAdapter;
    /**
     * Static and shared: onCreate replaces it with the stored rows, and the parser appends
     * downloaded cities to it.
     */
    public static List<CityBean> CityBeanList = new ArrayList<CityBean>();

    CityDao cityDao;

    /**
     * Set in onDestroy; the failure and post-parse callbacks check it before touching dialogs or
     * views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Must run before initHeadView, which uses the bound fields.
        ButterKnife.bind(this);
        initHeadView();
        cityDao = new CityDao(this);
        CityBeanList = cityDao.queryAll();
        // With an empty store, initView is deferred until the download either finishes parsing or
        // fails.
        if (CityBeanList.size() == 0) {
            getdata();
        } else {
            initView();
        }
    }

    private void initHeadView() {
        righttitle.setVisibility(View.INVISIBLE);
        // This class's onClick has no case for left_btn, so its handling falls to super.onClick.
        left_btn.setOnClickListener(this);
        midtitle.setText("目的地");
    }

    /**
     * 初始化搜索框、城市列表和字母索引
     */
    private void initView() {
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new InputTextWather());
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs the search once per Enter press. Returning false
                // lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    method_search();
                }
                return false;
            }
        });
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        findViewById(R.id.img_delete).setOnClickListener(this);
        // The adapter receives myHandler so that taps on list items come back as messages with
        // what == 1.
        cityListAdapter = new CityListAdapter(HotelDestinationActivity.this, CityBeanList, myHandler);
        elist.setAdapter(cityListAdapter);
        // Every group is expanded so all cities are visible without opening a group by hand.
        int length = cityListAdapter.getGroupCount();
        for (int i = 0; i < length; i++) {
            elist.expandGroup(i);
        }
        assort.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // Non-null only while a finger is on the index bar.
            PopupWindow popupWindow;
            View layoutView = LayoutInflater.from(HotelDestinationActivity.this).inflate(
                    R.layout.alert_dialog_menu_layout, null);

            TextView text = (TextView) layoutView.findViewById(R.id.content);

            public void onTouchAssortListener(String str) {
                // indexOfKey returns -1 for a key with no group; such keys leave the selection
                // unchanged.
                int index = cityListAdapter.getAssort().getHashList().indexOfKey(str);
                // This fixed label always jumps to group 0, whatever its index lookup returned.
                if ("热门".equals(str)) {
                    elist.setSelectedGroup(0);
                } else if (index != -1) {
                    elist.setSelectedGroup(index);
                }
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    // The first touch creates a 180x180 non-focusable popup centred on the window;
                    // later moves only update its text.
                    popupWindow = new PopupWindow(layoutView, 180, 180, false);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);

            }


            public void onTouchAssortUP() {

                // Dismissing and clearing on release makes the next touch create a fresh popup.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.img_delete:
                // Clearing the text also fires afterTextChanged, which hides the search button.
                edit_search.setText("");
                break;
            case R.id.btn_search:
                method_search();
                break;
        }
    }

    //方法搜索
    private void method_search() {
        // Cleared first so that dialog positions line up with this search's matches only.
        searchlist.clear();
        AppUtils.hiddenKeyBord(HotelDestinationActivity.this,
                edit_search);
        // The key is trimmed. An empty key matches every city, because contains("") is always
        // true.
        String key = edit_search.getText().toString().trim();
        List<String> citys = new ArrayList<String>();
        for (CityBean c : CityBeanList) {
            // This is a case-sensitive substring match. For example, key "an" matches any name
            // containing "an".
            if (c.getName().contains(key)) {
                searchlist.add(c);
                citys.add(c.getName());
            }
        }
        if (searchlist.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    HotelDestinationActivity.this);
            builder.setTitle("搜索结果");
            ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
            builder.setSingleChoiceItems(
                    citys.toArray(new String[citys.size()]), 0, choiceListener);
            dialog = builder.create();
            dialog.show();

            edit_search.setText("");
            btn_search.setVisibility(View.GONE);
        } else {
            Toast.makeText(HotelDestinationActivity.this, "Sorry,没有找到相关城市",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a pick in the search-result dialog by returning that city and closing the activity.
     */
    private class ChoiceOnClickListener implements
            DialogInterface.OnClickListener {
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialog, int position) {
            // The parameter shadows the field, so the outer dialog is reached through the
            // qualified this.
            if (HotelDestinationActivity.this.dialog != null) {
                HotelDestinationActivity.this.dialog.dismiss();
            }
            which = position;
            Intent mIntent = new Intent();
            // Valid only because searchlist and the dialog's item array were filled in the same
            // loop order.
            mIntent.putExtra("id", searchlist.get(position).getId());
            mIntent.putExtra("name", searchlist.get(position).getName());
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }

        public int getWhich() {
            return which;
        }
    }

    class InputTextWather implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text still shows the button, although the search itself trims the
            // key.
            if (!s.toString().equals("")) {
                btn_search.setVisibility(View.VISIBLE);
            } else {
                btn_search.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 获取城市信息
     */
    private void getdata() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(this, "获取数据中...");
        }
        mLoadingDialog.show();
        RequestParams params = new RequestParams();
        // A GET with empty params. A success hands the body to AnalysisData; a failure still
        // builds the UI.
        RequestClient.getIns().get(this, "http://api.test.lohoo.com/xml/v2.0/hotel/geo_cn.xml", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes with the platform default charset. Parsing is passed to an AsyncTask to
                // keep it off the main thread.
                String res = new String(bytes);
                new AnalysisData().execute(res);
                System.out.println();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                throwable.printStackTrace(System.out);
                if (destroyed) {
                    return;
                }
                // initView still runs, so search and the list work on whatever CityBeanList
                // already holds.
                mLoadingDialog.dismiss();
                Toast.makeText(HotelDestinationActivity.this, "获取数据失败",
                        Toast.LENGTH_SHORT).show();
                initView();
            }
        });
    }

    private class AnalysisData extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String res = params[0];

                InputStream tInputStringStream = null;

                // A stream is built only for a non-blank response.
                if (res != null && !res.trim().equals("")) {
                    try {
                        tInputStringStream = new ByteArrayInputStream(res.getBytes());
                    } catch (Exception e) {

                    }
                }
                XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
                try {
                    parser.setInput(tInputStringStream, "UTF-8");         //设置输入流 并指明编码方式
                    int eventType = parser.getEventType();
                    // Walks pull events one at a time until END_DOCUMENT. Only start tags produce
                    // data.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                String name = parser.getName();
                                parser.getNamespace("CityName");
                                // Each HotelGeo start tag, matched case-insensitively, yields one
                                // city built from its CityName and CityCode attributes.
                                // getAttributeValue returns null for an absent attribute.
                                if (name.equalsIgnoreCase("HotelGeo")) {
                                    CityBean cityBean = new CityBean();
                                    cityBean.setName(parser.getAttributeValue(null, "CityName"));
                                    cityBean.setId(parser.getAttributeValue(null, "CityCode"));
                                    CityBeanList.add(cityBean);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        eventType = parser.next();
                    }

                    tInputStringStream.close();
                    // Only a list parsed to its end is saved; after a parse error the store stays
                    // empty, so the next visit downloads the list again.
                    cityDao.saveOrUpdataAll(CityBeanList);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute only reacts to completion.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // After onDestroy the dialog and views are left alone.
            if (destroyed) {
                return;
            }
            // Runs after any outcome of doInBackground, since every exception is caught there. The
            // UI is then built from whatever was parsed.
            mLoadingDialog.dismiss();
            initView();
        }
    }

    /**
     * For what == 1, the bundle's "name" is matched against the city list and the matching city's
     * id is returned.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String name = msg.getData().getString("name");
                    // The first city with an equal name wins. If no name matches, nothing happens
                    // and the activity stays open.
                    for (int i = 0; i < CityBeanList.size(); i++) {
                        if (CityBeanList.get(i).getName().equals(name)) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("id", CityBeanList.get(i).getId());
                            mIntent.putExtra("name", name);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                            break;
                        }
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Set before unbinding so that callbacks arriving afterwards return early.
        destroyed = true;
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
