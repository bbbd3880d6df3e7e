/*
 * Lays out, top to bottom, a white 44dp strip of tabs, a 2dp strip of indicator lines and a
 * ViewPager that takes the remaining height. setupLayout builds one tab and one line per title,
 * and gives the pager an adapter over the given views. select colours the tab and line at one
 * index and resets the rest. select runs both when a tab is tapped and when the pager settles on a
 * page, so the tabs and pages stay in step by index.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with an indicator line above a ViewPager of the given pages. Tapping a tab shows
 * its page; paging moves the indicator.
 */
public class ViewPagerIndicatorView extends LinearLayout {

	private static final int COLOR_SELECTED = 0xFFFF6600;
	private static final int COLOR_NORMAL = 0xFF666666;

	/**
	 * These three children are made once in the constructor and stay for the life of the view.
	 * Only their contents are rebuilt by setupLayout.
	 */
	private final LinearLayout tabStrip;
	private final LinearLayout indicatorStrip;
	private final ViewPager viewPager;
	/**
	 * Tab i and line i belong to page i. Both lists are always filled together, one entry each per
	 * title.
	 */
	private final List<TextView> tabs = new ArrayList<TextView>();
	private final List<View> indicators = new ArrayList<View>();

	public ViewPagerIndicatorView(Context context) {
		this(context, null);
	}

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		tabStrip = new LinearLayout(context);
		tabStrip.setOrientation(HORIZONTAL);
		tabStrip.setBackgroundColor(Color.WHITE);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
		indicatorStrip = new LinearLayout(context);
		indicatorStrip.setOrientation(HORIZONTAL);
		addView(indicatorStrip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density)));
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		// A height of 0 with weight 1 gives the pager all the height left below the two strips.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// Paging by swipe reaches select here, so the highlight follows the page shown.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	/**
	 * The method can be called again, because the strips and lists are cleared first. Title i
	 * labels page i, so the two lists are meant to be the same length.
	 */
	public void setupLayout(List<String> titles, final ArrayList<View> pages) {
		tabStrip.removeAllViews();
		indicatorStrip.removeAllViews();
		tabs.clear();
		indicators.clear();
		for (int i = 0; i < titles.size(); i++) {
			// The index is copied into a final local so that each click listener keeps its own tab
			// number.
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pager is moved and the tab is highlighted at once. The page callback may
					// run select a second time, which changes nothing.
					viewPager.setCurrentItem(index);
					select(index);
				}
			});
			tabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabs.add(tab);
			View line = new View(getContext());
			indicatorStrip.addView(line, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			indicators.add(line);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				// A page is added to the container only if it has no parent yet, because one View
				// cannot have two parents.
				if (page.getParent() == null) {
					container.addView(page);
				}
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The offscreen limit is the page count (at least 1), so every page stays loaded once
		// shown.
		viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
		// The first tab is highlighted at once, to match the pager's starting page.
		select(0);
	}

	/**
	 * For example, with three tabs and position 1, tab 1 and its line get the selected colour.
	 * Tabs 0 and 2 get grey text and transparent lines.
	 */
	private void select(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
			indicators.get(i).setBackgroundColor(i == position ? COLOR_SELECTED : Color.TRANSPARENT);
		}
	}

}
