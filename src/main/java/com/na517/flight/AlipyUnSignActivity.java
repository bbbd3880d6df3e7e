/*
 * Shows the screen for an unbound agent-deduction account, with no title bar and one action button
 * whose click goes to a listener that holds this activity. The type extra picks the mode: 1 shows
 * the tip and a bind-now label, and 2 shows the settings layout and a label from a string
 * resource. Any other value keeps the layout's defaults.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 支付宝代扣未绑定
 *
 */
public class AlipyUnSignActivity extends Activity {
    
    /**
     * 绑定/设置按钮
     */
    private Button actionButton;
    
    /**
     * 未绑定支付宝代扣提示
     */
    private TextView tipView;
    
    /**
     * type为2时显示的布局
     */
    private RelativeLayout unsignLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Na517Resource.getIdByName(this, "layout", "activity_alipy_unsign"));
        actionButton = (Button) findViewById(Na517Resource.getIdByName(this, "id", "alipy_pay_set"));
        tipView = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "alipy_unsign_tip"));
        unsignLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this, "id", "alipy_unsign_layout"));
        actionButton.setOnClickListener(new AlipyUnSignClickListener(this));
        // The extras must be non-null. A missing type key reads as 0, which matches neither
        // branch.
        int type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            actionButton.setText("立即绑定");
            unsignLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            actionButton.setText(getResources().getString(Na517Resource.getIdByName(this, "string", "alipy_pay_set")));
            unsignLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }
    
}
