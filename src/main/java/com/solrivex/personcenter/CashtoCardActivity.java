/*
 * Collects a cash-out amount plus bank card number, bank name and holder name, and sends a card
 * withdrawal request to the server. onCreate binds the views, and initView sets the title and
 * shows the "RestMoney" balance. It also installs a two-decimal amount filter. submit first
 * requires a network connection, builds the request parameters, and then checks the fields in
 * order, stopping at the first failure with a toast and focus on that field. Only when every field
 * passes is the request sent. A zero status code leads back to MyaccountActivity.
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

public class CashtoCardActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.cashnumet)
    EditText cashnumet;
    @Bind(R.id.cardnumet)
    EditText cardnumet;
    @Bind(R.id.cardtypeet)
    EditText cardtypeet;
    @Bind(R.id.balancetv)
    TextView balancetv;
    @Bind(R.id.cardownernameet)
    EditText cardownernameet;

    @OnClick(R.id.submitbtn)
    void submit() {
        String cashnum = cashnumet.getText().toString();
        String cardnum = cardnumet.getText().toString();
        String cardtype = cardtypeet.getText().toString();
        String username = cardownernameet.getText().toString();
        // The network check comes before field checks, so an offline user gets neterror even when
        // fields are empty.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            return;
        }
        // The parameters are filled from the raw text before validation and are used only in the
        // final branch.
        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        params.put("money", cashnum);
        params.put("uw_bank", cardtype);
        params.put("uw_bank_card", cardnum);
        params.put("uw_name", username);
        // Type 2 marks a bank-card withdrawal; CashToZhifubaoActivity sends 1.
        params.put("uw_type", 2);
        if (cashnum.isEmpty()) {
            showShortToast(getResources().getString(R.string.casherror1));
            cashnumet.requestFocus();
        } else if (cashnum.equals(".") || Double.parseDouble(cashnum) <= 0) {
            showShortToast(getResources().getString(R.string.casherror2));
            cashnumet.requestFocus();
        } else if (cardnum.isEmpty()) {
            showShortToast(getResources().getString(R.string.bankerror1));
            cardnumet.requestFocus();
        } else if (!StringUtils.checkBankCard(cardnum)) {
            showShortToast(getResources().getString(R.string.bankerror2));
            cardnumet.requestFocus();
        } else if (cardtype.isEmpty()) {
            showShortToast(getResources().getString(R.string.bankerror3));
            cardtypeet.requestFocus();
        }else if(username.isEmpty()){
            showShortToast(getResources().getString(R.string.bankerror4));
            cardownernameet.requestFocus();
        } else {
            // Reached only when every check above has passed.
            RequestClient.getIns().get(this, APIMannager.cashto, params,
                    new SimpleHttpHandler(this, "体现中...") {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (response != null) {
                                // If the parse yields null, nothing happens and no message is
                                // shown.
                                CashTo result = JsonUtils.parseJson(CashTo.class, response.toString());
                                if (result != null) {
                                    CashTo.Status status = result.getStatus();
                                    // Code 0 counts as success; any other code shows the server's
                                    // message and keeps the form filled in.
                                    if (status.getCode() == 0) {
                                        showShortToast("提现成功");
                                        Intent i = new Intent(CashtoCardActivity.this, MyaccountActivity.class);
                                        // CLEAR_TOP removes the activities above an existing
                                        // MyaccountActivity in the task, and finish closes this
                                        // screen as well.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        CashtoCardActivity.this.startActivity(i);
                                        CashtoCardActivity.this.finish();
                                    } else {
                                        showShortToast(status.getMsg());
                                    }
                                }
                            }
                        }

                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashto_card);
        // Must precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        left_btn.setOnClickListener(this);
        midtitle.setText("提取到银行卡");
        righttitle.setVisibility(View.GONE);
        balancetv.setText(getIntent().getStringExtra("RestMoney"));
        // setFilters replaces any filters set in the layout with this single two-decimal filter.
        cashnumet.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }



    @Override
    protected void onDestroy() {
        // Drops the view references before super.onDestroy.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    /**
     * Works the same as the filter in CashToZhifubaoActivity: it looks at the first '.' or ',' in
     * the current text and limits the digits typed after it.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        /**
         * A null return keeps the edit and "" drops the inserted text. Deletions arrive with an
         * empty source, so they pass either way.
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
            if (dotPos >= 0) {
                // protects against many dots
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos) {
                    return null;
                }

                // Worked example: "7.5" gives len 3 and dotPos 1, and 3-1=2 is not greater than 2,
                // so a digit is accepted. "7.55" gives 4-1=3, so another digit is refused.
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }
            return null;
        }
    }
}
