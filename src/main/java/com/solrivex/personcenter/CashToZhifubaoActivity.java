/*
 * Collects a cash-out amount and a payee account from the user and sends a withdrawal request to
 * the server. onCreate inflates the layout, binds the views, sets up the title bar and the
 * two-decimal amount filter, and shows the balance passed in the "RestMoney" extra. A submit click
 * checks the amount and then the account, stopping at the first bad field with a toast and moving
 * focus there. When both pass, cashtozhifubao checks the network and sends the request. On a zero
 * status code it returns to MyaccountActivity.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.CashTo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class CashToZhifubaoActivity extends BaseActivity {

    /**
     * The bound fields are filled by the generated ViewBinder during onCreate and are null again
     * after onDestroy.
     */
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.cashnumet)
    EditText cashnumet;
    @Bind(R.id.zhifubaonumet)
    EditText zhifubaonumet;
    @Bind(R.id.balancetv)
    TextView balancetv;
    /**
     * Holds the amount text from the most recent submit; it is only written and read inside
     * submit.
     */
    private String num;

    @OnClick(R.id.submitbtn)
    void submit() {
        num = cashnumet.getText().toString();
        String account = zhifubaonumet.getText().toString();
        // Checks run in this order: empty amount gives casherror1, "." or non-positive gives
        // casherror2, empty account gives zhifubaoerror, and bad format gives zhifubaoinputerror.
        if (num != null && !num.isEmpty()) {
            // The input filter caps decimals but still lets a lone "." through, which is refused
            // here before Float.parseFloat sees it.
            if (num.equals(".") || Float.parseFloat(num) <= 0) {
                // "0", "0.00" and "0." all parse to 0, so each of them lands here.
                showShortToast(getResources().getString(R.string.casherror2));
                cashnumet.requestFocus();
            } else {
                if (account != null && !account.isEmpty()) {
                    // The account is accepted if it passes either the email check or the phone
                    // check. Both checks run before the test.
                    Boolean isemail = StringUtils.isEmail(account);
                    Boolean isphone = StringUtils.isPhoneNO(account);
                    // An input such as "abc" fails both checks and is refused here.
                    if (!isemail & !isphone) {
                        showShortToast(getResources().getString(R.string.zhifubaoinputerror));
                        zhifubaonumet.requestFocus();
                    } else {
                        // The raw strings go through unchanged, so the amount is sent exactly as
                        // typed, e.g. "12.5".
                        cashtozhifubao(num, account);
                    }
                } else {
                    showShortToast(getResources().getString(R.string.zhifubaoerror));
                    zhifubaonumet.requestFocus();
                }
            }

        } else {
            showShortToast(getResources().getString(R.string.casherror1));
            cashnumet.requestFocus();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_to_zhifubao);
        // Must run before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        // The balance string from the caller is shown as-is, with no formatting or parsing.
        balancetv.setText(getIntent().getStringExtra("RestMoney"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy drops the view references while the activity is still
        // being torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initView() {
        // Passing this as the listener compiles only because the BaseActivity hierarchy implements
        // View.OnClickListener, so the back-button handling lives there.
        left_btn.setOnClickListener(this);
        midtitle.setText("提现到支付宝");
        righttitle.setVisibility(View.GONE);
        // setFilters replaces any filters already on the field, including any set in the layout,
        // with this single two-decimal filter.
        cashnumet.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }
    //限制 输入金额位数
    public class DecimalDigitsInputFilter implements InputFilter {
        /**
         * The maximum number of digits allowed after the first '.' or ','.
         */
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        /**
         * Returning null keeps the edit as typed, and returning "" replaces the inserted text with
         * nothing. For a deletion the source is already empty, so returning "" still lets the
         * deletion through.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // 限制只能输小数点两位
            int dotPos = -1;
            int len = dest.length();
            char c;
            for (int i = 0; i < len; i++) {
                c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            // Worked example with decimalDigits 2: dest "12.3" gives dotPos 2 and len 4, and 4-2=2
            // is not greater than 2, so typing "4" is accepted. Then "12.34" gives 5-2=3, which is
            // greater than 2, so a further digit is refused.
            if (dotPos >= 0) {
                // protects against many dots
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos) {
                    // Edits that end at or before the separator always pass, so the integer part
                    // has no length limit.
                    return null;
                }

                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }
            return null;
        }
    }
    private void cashtozhifubao(String much, String accounnt) {
        // When offline, the user gets a toast and no request is built.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        // Type 1 marks an account withdrawal; CashtoCardActivity sends 2 for a bank card.
        params.put("uw_type", 1);
        params.put("uw_alipay_username", accounnt);
        params.put("money", much);
        // The request is sent as a GET with the params as query data. SimpleHttpHandler receives
        // this activity and a progress message.
        RequestClient.getIns().get(this, APIMannager.cashto, params,
                new SimpleHttpHandler(this, "提现中") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The base handler's own success handling runs before the body is parsed.
                        super.onSuccess(statusCode, headers, response);
                        if (response != null) {
                            // If parsing yields null, nothing happens and the user sees no
                            // message.
                            CashTo result = JsonUtils.parseJson(CashTo.class, response.toString());
                            if (result != null) {
                                CashTo.Status status = result.getStatus();
                                // Status code 0 counts as success; any other code shows the
                                // server's message and keeps the user on this screen.
                                if (status.getCode() == 0) {
                                    showShortToast("提现成功");
                                    Intent i = new Intent(CashToZhifubaoActivity.this, MyaccountActivity.class);
                                    // CLEAR_TOP removes the activities above an existing
                                    // MyaccountActivity in the task, and finish makes sure this
                                    // screen is closed too.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    CashToZhifubaoActivity.this.startActivity(i);
                                    CashToZhifubaoActivity.this.finish();
                                } else {
                                    showShortToast(status.getMsg());
                                }
                            }
                        }
                    }

                });
    }

}
