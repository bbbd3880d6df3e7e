/*
 * Filters the adapter's full passenger list by a typed prefix. performFiltering upper-cases the
 * query and keeps each passenger whose jpy, qpy or name starts with it. publishResults puts the
 * matches into the adapter, shows their number as 共N条 and refreshes the list.
 */
package com.na517.util.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.na517.model.Passenger;
import com.na517.util.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

final class PassengerSearchFilter extends Filter
{
	final PassengerSearchAdapter adapter;

	PassengerSearchFilter(PassengerSearchAdapter passengerSearchAdapter)
	{
		super();
		adapter = passengerSearchAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence charsequence)
	{
		// Upper-cased with the default locale, as each field is below, so the prefix match ignores
		// case.
		String s1 = charsequence.toString().toUpperCase(Locale.getDefault());
		FilterResults filterresults = new FilterResults();

		ArrayList<Passenger> mResultTravellers = new ArrayList<Passenger>();

		// A null or empty source gives an empty result with count 0.
		if (null == adapter.allPassengers || 0 == adapter.allPassengers.size())
		{
			filterresults.values = mResultTravellers;
			filterresults.count = mResultTravellers.size();
			return filterresults;
		}

		for (Passenger travellersinfo : adapter.allPassengers)
		{
			// An empty query matches no one, so clearing the search empties the list. For example,
			// "zh" keeps a name "Zhang" or a jpy starting with "ZH".
			if (((!TextUtils.isEmpty(travellersinfo.jpy) 
					&& !TextUtils.isEmpty(s1))
					&& travellersinfo.jpy
							.toUpperCase(Locale.getDefault()).startsWith(s1))
					|| ((!TextUtils.isEmpty(travellersinfo.qpy) 
							&& !TextUtils.isEmpty(s1))
							&& travellersinfo.qpy.toUpperCase(Locale.getDefault())
									.startsWith(s1))
					|| ((!TextUtils.isEmpty(travellersinfo.name) 
							&& !TextUtils.isEmpty(s1))
							&& travellersinfo.name.toUpperCase(Locale.getDefault())
									.startsWith(s1)))
			{
				mResultTravellers.add(travellersinfo);
				LogUtils.e("TAG", "jpy:" + travellersinfo.jpy);
			}
		}

		filterresults.values = mResultTravellers;
		filterresults.count = mResultTravellers.size();
		return filterresults;
	}

	@Override
	protected void publishResults(CharSequence charsequence,
			FilterResults filterresults)
	{
		// Filter calls publishResults on the UI thread, so the adapter's list and countView can be
		// changed here.
		adapter.passengers = (ArrayList<Passenger>) filterresults.values;
		LogUtils.e("TAG","mResultTravellers" + adapter.passengers.size());

		if (filterresults.count >= 0)
		{
			adapter.countView.setText("共" + adapter.passengers.size()+ "条");
			adapter.notifyDataSetChanged();
		} else
		{
			adapter.countView.setVisibility(View.GONE);
		}
	}
}
