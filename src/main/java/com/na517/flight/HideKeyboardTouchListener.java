/*
 * Hides the soft keyboard on any touch, using the window token of searchEdit.
 */
package com.na517.flight;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final FlightCityListActivity activity;
    
    HideKeyboardTouchListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so scrolling and clicks still happen.
        return false;
    }
}
