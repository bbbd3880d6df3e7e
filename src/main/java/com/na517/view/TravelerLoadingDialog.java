/*
 * Progress dialog counting updated passenger records against a stored total. The constructor reads
 * the total and the current page from ConfigUtils, shows either a waiting text or progress for
 * pages already done, and registers itself with the PassengerListActivity. Later onCountChanged
 * calls recompute the percentage, and tapping the close icon cancels the dialog.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.flight.PassengerListActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;

public final class TravelerLoadingDialog extends Dialog implements
		View.OnClickListener, PassengerCountListener {
	private Context context;
	private TextView infoText;
	private TextView scheduleText;
	private ProgressBar progressBar;
	private ImageView closeIcon;

	int totalCount;
	int currentPage;
	int percent;

	public TravelerLoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.setContentView(Na517Resource.getIdByName(this.context, "layout",
				"dialog_loading_travler"));
		infoText = (TextView) this.findViewById(Na517Resource.getIdByName(
				this.context, "id", "loadingtravler_info_tv"));
		scheduleText = (TextView) this.findViewById(Na517Resource.getIdByName(
				this.context, "id", "loadingtravler_schedule_tv"));
		progressBar = (ProgressBar) this.findViewById(Na517Resource
				.getIdByName(this.context, "id", "loadingtravler_progressBar"));
		closeIcon = (ImageView) this.findViewById(Na517Resource.getIdByName(
				this.context, "id", "loadingtravler_close_iv"));
		totalCount = ConfigUtils.getPassengerTotal(this.context);
		currentPage = ConfigUtils.getCurrentPage(this.context);
		if (currentPage != 1) {
			// Integer math: page 3 of 1000 gives 3*250*100/1000 = 75. A totalCount of zero throws
			// ArithmeticException.
			percent = Math.round(currentPage * 250 * 100 / totalCount);
			// Each page counts as 250 records, so page 3 reports 750 updated.
			infoText.setText(String.format("已更新%d条，共%d条", currentPage * 250,
					totalCount));
			scheduleText
					.setText(new StringBuilder(String.valueOf(percent)).append(
							"%").toString());
			progressBar.setProgress(percent);
		} else {
			infoText.setText(String.format("努力获取数据中，请耐心等待"));
			scheduleText.setText("0%");
		}
		infoText.setTextSize(16.0f);
		closeIcon.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		((PassengerListActivity) this.context)
				.setLoadingDialog(this);
	}

	@Override
	public final void onCountChanged(int count) {
		// The total is read again on each update instead of reusing the field, so a newly stored
		// total is picked up.
		int totalCount = ConfigUtils.getPassengerTotal(this.context);
		infoText.setText(String.format("已更新%d条，共%d条", count, totalCount));
		// Float division avoids truncation: 333 of 1000 gives 33.3, shown as 33%. A zero total
		// yields infinity or NaN here, not an exception.
		float percent = (float) count / totalCount * 100;
		if (Math.round(percent) == 100) {
			scheduleText.setText("100%");
			progressBar.setProgress(100);
		} else {
			scheduleText.setText(new StringBuilder(String.valueOf(Math
					.round(percent))).append("%").toString());
			progressBar.setProgress(Math.round(percent));
		}
	}

	@Override
	public final void onClick(View view) {
		this.cancel();
	}
}
