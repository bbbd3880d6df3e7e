/*
 * Shows a swipeable pager of full-screen images from the "imageUrls" string list extra, starting
 * at the "position" extra, with a "current/total" label kept in step as pages change.
 */
package com.solrivex.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solrivex.R;

import java.util.ArrayList;

/**
 * Full-screen gallery: one ImageDetailsFragment page per url of "imageUrls", opened at "position".
 */
public class ImageDetailsActivity extends FragmentActivity {
    private ArrayList<String> imageUrls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // A missing extra becomes an empty list, so the adapter reports zero pages instead of
        // failing on null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        indicator = (TextView) findViewById(R.id.image_details_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_details_vp);
        // FragmentStatePagerAdapter creates each page fragment on demand with that page's url, and
        // may destroy off-screen ones, keeping only their saved state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ImageDetailsFragment.newInstance(imageUrls.get(i));
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndicator(i);
            }
        });
        pager.setCurrentItem(position);
        // The label is set directly so it shows before any swipe. getCurrentItem gives the index
        // the pager actually accepted, e.g. position 1 with three urls shows "2/3".
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int i) {
        indicator.setText((i + 1) + "/" + imageUrls.size());
    }
}
