/*
 * Builds the data of a two-level city picker. The constructor puts the hot cities that are present
 * into the HOT group, then hands every distinct non-null name to AssortPinyinList, which files
 * each name under the letter from getFirstChar and orders the groups and names. HashList keeps the
 * groups as an ordered key list plus a map of value lists, and the adapter's group and child
 * positions index straight into it. Pinyin keys come from pinyinKey, which tries a Han-Latin
 * transliterator once and otherwise builds a key from the GB2312 position of each character.
 */
package com.solrivex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrivex.definewidget.KeySort;
import com.solrivex.definewidget.LanguageComparator_EN;
import com.solrivex.entity.CityBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cities grouped under their first pinyin letter (A-Z, then "#" for the rest), with a "热门" group of
 * the hot cities first. Tapping a city sends what == 1 with the city "name" to the handler.
 */
public class CityListAdapter extends BaseExpandableListAdapter {

	public static final String HOT = "热门";
	/**
	 * Hot names only appear if the given city list contains them; their group keeps this list's
	 * order, since addAll never sorts the HOT values.
	 */
	private static final List<String> HOT_CITIES = Arrays.asList("北京", "上海", "广州", "深圳", "杭州", "成都",
			"南京", "西安", "重庆", "武汉");

	private final Context mContext;
	private final Handler mHandler;
	/**
	 * Filled once in the constructor and never rebuilt, so a new city list needs a new adapter.
	 */
	private final AssortPinyinList assort = new AssortPinyinList();

	public CityListAdapter(Context context, List<CityBean> cities, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		// The outer loop runs over HOT_CITIES so the HOT group follows that order, and the break
		// adds each hot name once even if cities repeats it. Hot cities also get a second entry
		// under their own letter through addAll.
		for (String hot : HOT_CITIES) {
			for (CityBean city : cities) {
				if (hot.equals(city.getName())) {
					assort.getHashList().add(HOT, hot);
					break;
				}
			}
		}
		// Null names are dropped and repeats kept once; contains makes this quadratic in the
		// number of cities.
		List<String> names = new ArrayList<String>();
		for (CityBean city : cities) {
			if (city.getName() != null && !names.contains(city.getName())) {
				names.add(city.getName());
			}
		}
		// HOT is already the first key here, and sortKeysAfter keeps it pinned first after the
		// letters are sorted.
		assort.addAll(names);
	}

	public AssortPinyinList getAssort() {
		return assort;
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return assort.getHashList().getKeyIndex(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getHashList().getValueIndex(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Only TextViews built by newRow reach this adapter, so any recycled TextView is reused as
		// is; a group row and a child row differ only in style.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : newRow(true);
		tv.setText((String) getGroup(groupPosition));
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : newRow(false);
		final String name = (String) getChild(groupPosition, childPosition);
		tv.setText(name);
		// The listener is set again on every bind so it captures the name now shown, not the one
		// from the row's earlier use.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message carries what == 1 and a Bundle whose "name" key holds the tapped
				// city.
				Message msg = mHandler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString("name", name);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		});
		return tv;
	}

	private TextView newRow(boolean group) {
		float density = mContext.getResources().getDisplayMetrics().density;
		TextView tv = new TextView(mContext);
		tv.setTextColor(group ? Color.GRAY : Color.BLACK);
		tv.setBackgroundColor(group ? 0xFFEEEEEE : Color.WHITE);
		tv.setTextSize(group ? 14 : 16);
		// Padding is given in dp and scaled by screen density; for example at density 2 a child
		// row gets 24 px top and bottom and 32 px at the sides.
		int pad = (int) ((group ? 4 : 12) * density);
		tv.setPadding((int) (16 * density), pad, (int) (16 * density), pad);
		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Names grouped by the upper-case first letter of their pinyin ("#" when there is none).
	 */
	public static class AssortPinyinList {

		/**
		 * The key of every name is its first pinyin letter, so add(value) files a name without the
		 * caller picking a group.
		 */
		private final HashList<String, String> hashList = new HashList<String, String>(new KeySort<String, String>() {
			@Override
			public String getKey(String value) {
				return getFirstChar(value);
			}
		});

		public HashList<String, String> getHashList() {
			return hashList;
		}

		void addAll(List<String> names) {
			for (String name : names) {
				hashList.add(name);
			}
			// Keys end up as HOT, then the letters in the order of LanguageComparator_EN, then
			// "#".
			hashList.sortKeysAfter(HOT, new LanguageComparator_EN());
			for (int i = 0; i < hashList.size(); i++) {
				if (!HOT.equals(hashList.getKeyIndex(i))) {
					// Sorting works in place because getValueListIndex returns the very list held
					// in the map. Names compare by their whole pinyin key, so two names with equal
					// keys keep their insertion order, as Collections.sort is stable.
					Collections.sort(hashList.getValueListIndex(i), new Comparator<String>() {
						@Override
						public int compare(String a, String b) {
							return pinyinKey(a).compareTo(pinyinKey(b));
						}
					});
				}
			}
		}

		public static String getFirstChar(String value) {
			String key = pinyinKey(value);
			// An empty key (null or empty value) goes straight to "#"; a key starting with a digit
			// or other non-letter fails the A-Z test and also gives "#", e.g. "3x" gives "#" and
			// "abc" gives "A".
			char first = key.isEmpty() ? '#' : Character.toUpperCase(key.charAt(0));
			return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
		}
	}

	/**
	 * Keys in order, each with its list of values.
	 */
	public static class HashList<K, V> {

		/**
		 * keys holds the group order and map holds each group's values; every key in keys has
		 * exactly one list in map, and the two are only changed together in add.
		 */
		private final KeySort<K, V> keySort;
		private final List<K> keys = new ArrayList<K>();
		private final Map<K, List<V>> map = new HashMap<K, List<V>>();

		public HashList(KeySort<K, V> keySort) {
			this.keySort = keySort;
		}

		void add(V value) {
			add(keySort.getKey(value), value);
		}

		/**
		 * A new key is appended at the end of keys, so groups stay in first-seen order until
		 * sortKeysAfter runs. Values are never checked for duplicates.
		 */
		void add(K key, V value) {
			List<V> list = map.get(key);
			if (list == null) {
				list = new ArrayList<V>();
				map.put(key, list);
				keys.add(key);
			}
			list.add(value);
		}

		/**
		 * pinned wins over every other key and "#" loses to every key but pinned; all other pairs
		 * go to comparator.
		 */
		void sortKeysAfter(K pinned, final Comparator<K> comparator) {
			Collections.sort(keys, new Comparator<K>() {
				@Override
				public int compare(K a, K b) {
					// Equal keys must return 0 before the pinned and "#" checks, or a key compared
					// with itself would give -1 or 1 and break the sort contract.
					if (a.equals(b)) {
						return 0;
					}
					if (a.equals(pinned)) {
						return -1;
					}
					if (b.equals(pinned)) {
						return 1;
					}
					if ("#".equals(a)) {
						return 1;
					}
					if ("#".equals(b)) {
						return -1;
					}
					return comparator.compare(a, b);
				}
			});
		}

		public int size() {
			return keys.size();
		}

		public K getKeyIndex(int index) {
			return keys.get(index);
		}

		/**
		 * Returns the stored list itself, so changes made by a caller show in the adapter.
		 */
		public List<V> getValueListIndex(int index) {
			return map.get(keys.get(index));
		}

		public V getValueIndex(int keyIndex, int valueIndex) {
			return getValueListIndex(keyIndex).get(valueIndex);
		}

		/** The group index of this key, or -1. */
		public int indexOfKey(K key) {
			return keys.indexOf(key);
		}
	}

	// ---- pinyin: ICU's Han-Latin transliteration where the system has it, else the GB2312 table ----

	private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
			3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	/**
	 * Letter i is used for positions from GB_BOUNDS[i] up to GB_BOUNDS[i + 1], which is why
	 * GB_BOUNDS has one entry more than GB_LETTERS.
	 */
	private static final char[] GB_LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
	/**
	 * Shared by all callers and guarded by pinyinKey being static synchronized;
	 * transliteratorTried makes the lookup happen at most once per process.
	 */
	private static Object transliterator;
	private static boolean transliteratorTried;

	static synchronized String pinyinKey(String value) {
		if (value == null) {
			return "";
		}
		if (!transliteratorTried) {
			transliteratorTried = true;
			try {
				// Reflection lets the code load where the android.icu class is absent; any failure
				// leaves transliterator null, and every later call then uses the table.
				transliterator = Class.forName("android.icu.text.Transliterator").getMethod("getInstance", String.class)
						.invoke(null, "Han-Latin; Latin-ASCII");
			} catch (Throwable e) {
				transliterator = null;
			}
		}
		if (transliterator != null) {
			try {
				String latin = (String) transliterator.getClass().getMethod("transliterate", String.class)
						.invoke(transliterator, value);
				// Lower-casing and removing spaces turn each name into one sortable key in which
				// the first letter is the first character.
				return latin.toLowerCase(Locale.ROOT).replace(" ", "");
			} catch (Throwable e) {
				// fall back to the table
			}
		}
		// The table path yields one character per input character: ASCII stays, lower-cased, and
		// everything else becomes a letter or '#'.
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			sb.append(gbFirstLetter(c));
		}
		return sb.toString();
	}

	private static char gbFirstLetter(char c) {
		if (c < 128) {
			return Character.toLowerCase(c);
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// Each GB2312 byte minus 160 gives a row and a cell, combined as row * 100 + cell.
				// For example bytes 0xB0 and 0xA1 give (176 - 160) * 100 + (161 - 160) = 1601,
				// which falls in the first interval and returns GB_LETTERS[0].
				int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
				for (int i = 0; i < GB_LETTERS.length; i++) {
					if (secPos >= GB_BOUNDS[i] && secPos < GB_BOUNDS[i + 1]) {
						return GB_LETTERS[i];
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// no table
		}
		// Characters that GB2312 cannot encode in two bytes, or whose position lies outside every
		// interval, end up here.
		return '#';
	}

}
