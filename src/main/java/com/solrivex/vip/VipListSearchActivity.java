/*
 * Reuses VipListActivity's list but overrides select() with the "keyword" extra; after the
 * parent's onCreate it titles the screen with that keyword and hides the search row.
 */
package com.solrivex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrivex.R;

/**
 * Goods list filtered by the "keyword" extra (sent as "select"): VipListActivity's paged list, titled
 * with the keyword and without the search box; rows open VipDetailActivity.
 */
public class VipListSearchActivity extends VipListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.midtitle)).setText(select());
        findViewById(R.id.rl_search).setVisibility(View.GONE);
    }

    @Override
    String select() {
        // Null when the intent has no "keyword" extra.
        return getIntent().getStringExtra("keyword");
    }
}
