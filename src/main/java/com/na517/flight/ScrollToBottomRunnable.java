/*
 * Runnable that scrolls CreateOrderActivity's scroll view down to its bottom offset minus the
 * submit button's measured height.
 */
package com.na517.flight;

final class ScrollToBottomRunnable implements Runnable {

    final CreateOrderActivity activity;

    ScrollToBottomRunnable(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This reads measured sizes, so it is only meaningful after layout; before measuring, the
        // button height is 0.
        activity.scrollView.scrollTo(0, activity.scrollView.getBottom() - activity.views.submitButton.getMeasuredHeight());
    }
}
