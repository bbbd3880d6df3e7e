/*
 * Presents passengers grouped into titled sections for a list with a pinned header. groups maps
 * each section title to its passengers, sectionTitles gives the section order, and
 * sectionPositions holds the flat position where each section starts. These must agree: the starts
 * ascend, there is one per title, and each section's list covers the span up to the next start.
 * Position lookups binary-search sectionPositions to find the section, then index into its list by
 * the offset from the section start. The adapter also serves as the scroll listener feeding a
 * PinnedHeaderListView, and as the ItemPositioner that fills the header title and classifies
 * items.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;
import com.na517.view.ItemPositioner;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PassengerAdapter extends BaseListAdapter<Passenger> implements AbsListView.OnScrollListener, SectionIndexer, ItemPositioner {
	private Map<String, List<Passenger>> groups;
	private LayoutInflater inflater;
	private List<String> sectionTitles;
	private List<Integer> sectionPositions;

	/**
	 * A value of 4 switches the check-mark drawable and row background in getView.
	 */
	private int mode;

	/**
	 * Private, so the section data can only be supplied through the public constructor, which
	 * chains here.
	 */
	private PassengerAdapter(Activity activity) {
		super(activity);
	}

	public PassengerAdapter(Activity activity, int mode, Map<String, List<Passenger>> groups, List<String> sectionTitles, List<Integer> sectionPositions) {
		this(activity);
		this.inflater = LayoutInflater.from(activity);
		this.groups = groups;
		this.sectionTitles = sectionTitles;
		this.sectionPositions = sectionPositions;
		this.mode = mode;
	}

	@Override
	public void placeView(View view, int position) {
		// Writes the section title for position into the view's group_title. An out-of-range
		// position yields section -1, whose array access throws and is caught below.
		try {
			int section = getSectionForPosition(position);
			String title = (String) getSections()[section];
			TextView groupTitle = (TextView) view.findViewById(Na517Resource.getIdByName(activity, "id", "group_title"));
			groupTitle.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int positionOf(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}

		// 2 marks the last item of a section, 1 any other item
		int nextSectionStart = getPositionForSection(getSectionForPosition(position) + 1);
		// The last section has no next start (-1), so even its final item reports 1.
		if (nextSectionStart != -1 && position == nextSectionStart - 1) {
			return 2;
		}

		return 1;
	}

	@Override
	public Object getItem(int position) {
		int sectionIndex = getSectionForPosition(position);
		// With starts [0, 3, 7], position 5 falls in section 1 and is item 5 - 3 = 2 of that
		// section's list.
		return groups.get(sectionTitles.get(sectionIndex)).get(position - getPositionForSection(sectionIndex));
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= sectionPositions.size()) {
			return -1;
		}
		return sectionPositions.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// binarySearch returns the exact index when position starts a section; otherwise it
		// returns -(insertion point) - 1, and -section - 2 turns that into the section starting
		// before position. With starts [0, 3, 7], position 3 gives 1 directly, while position 5
		// gives -3, and 3 - 2 = 1.
		int section = Arrays.binarySearch(sectionPositions.toArray(), position);
		return section >= 0 ? section : -section - 2;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupedPassengerHolder holder = null;
		try {

			// All binding runs inside the try, so any exception is printed and the row is returned
			// as far as it was bound; if inflation itself fails, the result is null.
			int section = getSectionForPosition(position);

			if (convertView != null) {
				holder = (GroupedPassengerHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(Na517Resource.getIdByName(activity, "layout", "passenger_list_item"), null);

				holder = new GroupedPassengerHolder();
				holder.container = convertView.findViewById(Na517Resource.getIdByName(activity, "id", "item_bg"));
				holder.groupTitle = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "group_title"));
				holder.nameText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_name"));
				holder.pTypeText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_p_type"));
				holder.idTypeText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_id_type"));
				holder.idNumText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_id_num"));
				holder.phoneTitleText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_phone_title"));
				holder.phoneNumText = (TextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "tv_phone_num"));
				holder.divider = convertView.findViewById(Na517Resource.getIdByName(activity, "id", "item_line"));
				holder.checkBox = (CheckedTextView) convertView.findViewById(Na517Resource.getIdByName(activity, "id", "checked_text_view"));

				convertView.setTag(holder);
			}
			// Only mode 4 changes the check mark and background; mode is fixed for the adapter, so
			// every row gets the same treatment.
			if (mode == 4) {
				holder.checkBox.setCheckMarkDrawable(Na517Resource.getIdByName(activity, "drawable", "ic_menu_more_normal"));
				holder.container.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "flight_list_selector"));
			}

			// The title and divider appear only on the first row of a section and are hidden
			// elsewhere, which also clears them from a reused row.
			if (getPositionForSection(section) == position) {
				holder.groupTitle.setVisibility(View.VISIBLE);
				holder.groupTitle.setText(sectionTitles.get(section));
				holder.divider.setVisibility(View.VISIBLE);

			} else {
				holder.groupTitle.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			}

			Passenger passenger = groups.get(sectionTitles.get(section)).get(position - getPositionForSection(section));

			// The phone label and number are hidden when phoneNo is null or empty.
			if (passenger.phoneNo != null && passenger.phoneNo.length() != 0) {
				holder.phoneTitleText.setVisibility(View.VISIBLE);
				holder.phoneNumText.setVisibility(View.VISIBLE);
				holder.phoneNumText.setText(passenger.phoneNo);
			}else{
				holder.phoneTitleText.setVisibility(View.GONE);
				holder.phoneNumText.setVisibility(View.GONE);
		
			}
			
			holder.nameText.setText(passenger.name);
			holder.pTypeText.setText(Passenger.getPTypeResId(passenger.pType, activity));
			holder.idTypeText.setText(Passenger.getIdTypeResId(passenger.idType, activity));
			holder.idNumText.setText(passenger.idNumber);
			holder.checkBox.setChecked(passenger.selected);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible item; other list views are
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
