/*
 * Shows the passengers already chosen for a flight order, lets the user toggle each one, and
 * offers entries for adding common, new or SMS-imported passengers. The chosen list arrives in the
 * serializable extra passengerLists, both when the screen is created and through onNewIntent.
 * loadPassengers puts that list into the adapter and switches between the list and the empty-state
 * text. Each toggle refreshes the adult and child counts shown above the list. onCreate also
 * starts Na517App.smsThread and builds a styled promotional text for the SMS import feature from
 * configured figures.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigValues;
import com.na517.util.Na517Resource;
import com.na517.util.PassengerListUtils;
import com.na517.util.adapter.PassengerInsuranceAdapter;

import java.util.ArrayList;

/**
 * 机票下单常用旅客列表
 * 
 */
public class ChoicePassengersActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Replaced as a whole each time loadPassengers runs, and passed on to ShowSmsActivity.
	 */
	public ArrayList<Passenger> passengers = new ArrayList<Passenger>();//已选旅客
    ArrayList<Passenger> adultPassengers = new ArrayList<Passenger>();
    ArrayList<Passenger> selectedPassengers;
	private LinearLayout selectedPassengerLayout;
	private TextView passengerCountText;
	private ListView passengerListView;
	private LinearLayout addCommonPassengerLayout;
	private LinearLayout addNewPassengerLayout;
	private Button submitButton;
	private TextView noPassengerText;
    private TextView noPassengerGuideText;
	private LinearLayout addFromSmsLayout;
	private TextView addFromSmsText;

	private PassengerInsuranceAdapter passengerAdapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 112 with the Try flag set opens the SMS display screen with the current
		// passenger list.
		if ((resultCode == RESULT_OK)
				&& (requestCode == 112)) {
			if (data.getBooleanExtra("Try", false)) {
				Intent intent = new Intent(activity, ShowSmsActivity.class);
				intent.putExtra("passengerLists", passengers);
				startActivity(intent);
			}
		}
	}

	@SuppressWarnings({ "unchecked" })
	private void loadPassengers(Intent data) {
		// The extra may be absent and leave passengers null, which the else branch treats the same
		// as an empty list.
		passengers = (ArrayList<Passenger>) data.getSerializableExtra("passengerLists");
		if (passengers != null && passengers.size() > 0) {
			// With passengers present, the hint text is hidden and the list with its counts is
			// shown; otherwise only the no-passenger text shows. The guide text stays hidden in
			// both branches.
			noPassengerText.setVisibility(View.GONE);
            noPassengerGuideText.setVisibility(View.GONE);
            selectedPassengerLayout.setVisibility(View.VISIBLE);
			passengerAdapter.setItems(passengers);
			passengerAdapter.notifyDataSetChanged();
			updatePassengerCount();
		}else {
			noPassengerText.setVisibility(View.VISIBLE);
            noPassengerGuideText.setVisibility(View.GONE);
            selectedPassengerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Na517Resource.getIdByName(getApplication(), "layout",
				"activity_choice_passengers"));

		// Each creation of this screen starts a new thread that runs the shared smsThread
		// runnable.
		new Thread(Na517App.smsThread).start();
		setTitleRes(Na517Resource.getIdByName(activity, "string", "commtravler"));
		selectedPassengerLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "choised_passgerlist_lay"));
		passengerListView = (ListView) findViewById(Na517Resource.getIdByName(activity, "id", "commpassger_lv"));
		passengerAdapter = new PassengerInsuranceAdapter(activity);
		passengerListView.setAdapter(passengerAdapter);
		noPassengerText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "no_passger_tv"));
        passengerCountText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "passenger_no"));
        noPassengerGuideText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "no_passger_guide"));

		addFromSmsText = (TextView) findViewById(Na517Resource
				.getIdByName(activity, "id",
						"add_from_sms_tv"));

		addNewPassengerLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "add_newpassger_lay"));
		addCommonPassengerLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "add_commpassger_lay"));
		addFromSmsLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "add_from_sms_lay"));
		submitButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "commpassger_btn_submit"));

		submitButton.setOnClickListener(new PassengerConfirmClickListener(this));
		addCommonPassengerLayout.setOnClickListener(new PassengerListClickListener(this));
		addNewPassengerLayout.setOnClickListener(new AddPassengerClickListener(this));
		addFromSmsLayout.setOnClickListener(new ShowSmsClickListener(this));

		passengerListView.setOnItemClickListener(this);
		loadPassengers(getIntent());

		String income = null, loss = null,per=null;
		try {
			income = ConfigValues.getRetrieveIncome(activity);
			loss = ConfigValues.getRetrieveLoss(activity);
			// Any exception while reading these is reported through TotalUsaAgent and leaves the
			// remaining values null.
			per = ConfigValues.getSmsParseUserPercent(activity);
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(activity, e);
		}

		// Missing or blank figures, including those lost to an exception above, fall back to fixed
		// defaults so the text never shows an empty number.
		if (income == null || income.equals(""))
			income = "42";
		if (loss == null || loss.equals(""))
			loss = "53";
		if (per == null || per.equals(""))
			per = "81.51";

		// Segments alternate between gray 13sp description and red 14sp highlight; start and end
		// track the span range of the text appended last.
		SpannableStringBuilder tSS = new SpannableStringBuilder();
		tSS.append("数据表明：“短信导入”功能\n");
		tSS.append("1.");
		int start = tSS.length();

		// This first gray span starts at 0, so the heading line and the "1." prefix share one
		// style.
		tSS.setSpan(new ForegroundColorSpan(Color.GRAY), 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(13, true), 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.append("出票等待缩短2分钟");
		int end = tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(14, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		start = end;
		tSS.append("，避免订单流失，累计");
		end = tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.GRAY), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(13, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// From here the text is appended before start moves to the old end. This still gives the
		// range of the new segment, because end was read before the append.
		tSS.append("挽回收益已超" + income + "万\n");
		start = end;
		end = tSS.length();
		tSS.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(14, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tSS.append("2.无需手敲，避免出错导致“退废”，累计");
		start = end;
		end = tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.GRAY), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(13, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tSS.append("挽回损失已超" + loss + "万\n");
		start = end;
		end = tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(14, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tSS.append("3.");
		start=end;
		end=tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.GRAY), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(13, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tSS.append("" + per + "%用户");
		start = end;
		end = tSS.length();

		tSS.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(14, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tSS.append("已抢先使用，安全快捷，再不用就out了");
		start = end;
		end = tSS.length();
		tSS.setSpan(new ForegroundColorSpan(Color.GRAY), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tSS.setSpan(new AbsoluteSizeSpan(13, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noPassengerGuideText.setText(tSS);
        SpannableStringBuilder ss = new SpannableStringBuilder("添加新乘机人(短信导入)");
        start = ss.length();
        // Only the added suffix is styled red at 11sp; the label before it keeps the TextView's
        // default look.
        ss.append(" 吐血推荐！");
        end = ss.length();
        ss.setSpan(new ForegroundColorSpan(0xffff0000), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addFromSmsText.setText(ss);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {


			((Passenger) parent.getAdapter().getItem(position)).selected = !((Passenger) parent
					.getAdapter().getItem(position)).selected;


		// The selected flag was flipped on the adapter's own item above, so only a redraw and a
		// recount are needed.
		passengerAdapter.notifyDataSetChanged();
		updatePassengerCount();
	}

    private void updatePassengerCount() {
        // The child count is what is left of the list getAdultPassengers returns once countAdults
        // is taken away: 5 entries with 3 counted as adults shows 3 adults and 2 children.
        adultPassengers = PassengerListUtils.getAdultPassengers(passengers);
        int adultCount = PassengerListUtils.countAdults(adultPassengers);
		int childCount = adultPassengers.size() - adultCount;

		// Html.fromHtml turns the b tags into bold styling around the two numbers.
		String text = "已选择成人<b>" + adultCount + "</b>人，儿童<b>" + childCount
				+ "</b>人";
		passengerCountText.setText(Html.fromHtml(text));
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadPassengers(intent);
    }
}
