/*
 * Shows the device's current city. startLocating checks for an active network or enabled GPS, then
 * either shows a failure state with a retry button or shows a progress bar and starts a
 * LocationHelper whose callbacks land in onLocationFailed and onLocationReceived. A received
 * location is trimmed to a city name, looked up in the local database and passed to the
 * CitySelectListener. retryLocating repeats the start step on the existing helper, and
 * stopLocating stops it; the helper exists only after startLocating has run.
 */
package com.na517.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.na517.model.response.City;
import com.na517.util.DialogUtils;
import com.na517.util.LocationCallback;
import com.na517.util.LocationHelper;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils2;
import com.na517.util.db.DatabaseImpl;

public class LocationView extends LinearLayout implements LocationCallback {
	/**
	 * Created anew by each startLocating call and null until then; retryLocating and stopLocating
	 * use whichever instance is current.
	 */
	LocationHelper locationProvider;
	Context context;
	TextView statusText;
	ProgressBar progressBar;
	Button retryButton;
	ImageView locationIcon;
	/**
	 * Listener for the please_open_gps alert that retryLocating shows; it is created once per view
	 * and given the view itself.
	 */
	DialogInterface.OnClickListener dialogClickListener = new LocationDialogListener(this);
	private CitySelectListener cityListener;

	public LocationView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		final int id = Na517Resource.getIdByName(this.context, "layout", "city_location");
		View view = LayoutInflater.from(this.context).inflate(id,null);
		// The inflated layout becomes a single full-width child whose height wraps its content.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		locationIcon = (ImageView) findViewById(Na517Resource.getIdByName(this.context, "id",
				"ic_location"));
		statusText = (TextView) findViewById(Na517Resource.getIdByName(this.context, "id",
				"text_view"));
		progressBar = (ProgressBar) findViewById(Na517Resource.getIdByName(this.context, "id",
				"progress_bar"));
		retryButton = (Button) findViewById(Na517Resource.getIdByName(this.context, "id",
				"again_btn"));
		retryButton.setOnClickListener(new LocationViewClickListener(this));
	}

	/**
	 * Retries locating; asks the user to turn on GPS when neither check passes.
	 */
	static void retryLocating(LocationView view) {
		try {
			// Both the network check and the GPS check must fail before the failure state and the
			// alert are shown; either one passing is enough to try again.
			if (!PhoneUtils2.isNetworkAvailable() && !PhoneUtils2.isGpsEnabled()) {
				view.onLocationFailed();
				DialogUtils.showAlert(view.context, Na517Resource.getIdByName(view.context, "string", "hint"),
						Na517Resource.getIdByName(view.context, "string", "please_open_gps"),
						view.dialogClickListener, null);
			} else {
				view.statusText.setText("正在获取您的当前城市");
				view.locationIcon.setVisibility(View.GONE);
				view.retryButton.setVisibility(View.GONE);
				view.progressBar.setVisibility(View.VISIBLE);
				// Reuses the helper built in startLocating; if startLocating has not run yet, the
				// resulting NullPointerException lands in the catch below and only a toast is
				// shown.
				view.locationProvider.startLocation();
			}
		} catch (Exception e) {
			DialogUtils.showToast(view.context, "定位失败");
		}
	}

	@Override
	public final void onLocationFailed() {
		// Failure state: the retry button is the only control left visible, next to a status text
		// asking the user to check the network.
		retryButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		locationIcon.setVisibility(View.GONE);
		statusText.setText("定位失败，请检查网络");
	}

	@Override
	public final void onLocationReceived(BDLocation location) {
		// A null location is ignored, so the progress state stays on screen.
		if (location != null) {
			try {
				String cityName = location.getCity();
				// Drops one trailing 市 character, so a four-character name ending in it becomes
				// its first three; the trimmed name is what is shown, looked up and passed on.
				if (cityName.endsWith("市")) {
					cityName = cityName.substring(0, cityName.length() - 1);
				}
				retryButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				locationIcon.setVisibility(View.VISIBLE);
				statusText.setText(cityName);
				DatabaseImpl dbImpl = new DatabaseImpl(context);
				// The lookup result is used directly: a null city, a null city name or an unset
				// listener throws into the catch, which shows a failure toast after the name is
				// already displayed.
				City city = dbImpl.getCity(cityName);
				// cname is overwritten with the trimmed name before the city reaches the listener.
				city.cname = cityName;
				cityListener.onCitySelected(city);
			} catch (Exception e) {
				DialogUtils.showToast(context, "定位失败");
			}
		}
	}

	public final void setCityListener(CitySelectListener cityListener) {
		this.cityListener = cityListener;
	}

	public final void startLocating() {
		// Cleared only when the network or GPS check passes; otherwise onLocationFailed shows the
		// retry state.
		boolean noConnection = true;
		try {
			// Each call replaces the reference held from any earlier call with a new helper wired
			// to this view.
			locationProvider = new LocationHelper();
			locationProvider.setCallback(this);
			Context context = this.context;
			boolean connected = false;
			if (context != null) {
				// Connectivity is read from the system ConnectivityManager; no active network
				// counts as not connected.
				NetworkInfo info = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (info != null) {
					connected = info.isConnected();
				}
			}
			if (connected || PhoneUtils2.isGpsEnabled()) {
				noConnection = false;
			}
			if (noConnection) {
				onLocationFailed();
			} else {
				statusText.setText("正在获取您的当前城市");
				locationIcon.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				locationProvider.startLocation();
			}
		} catch (Exception e) {
			DialogUtils.showToast(context, "定位失败");
		}
	}

	public final void stopLocating() {
		// Does nothing when startLocating has never run.
		if (locationProvider != null) {
			locationProvider.stopLocation();
		}
	}
}
