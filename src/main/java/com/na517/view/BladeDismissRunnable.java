package com.na517.view;

/**
 * dismisses the blade view's popup if it exists
 */
final class BladeDismissRunnable implements Runnable {
    /**
     * The popup is read at run time, so a popup created or cleared after posting is handled.
     */
    final BladeView bladeView;

    BladeDismissRunnable(BladeView bladeView) {
        this.bladeView = bladeView;
    }

    @Override
    public final void run() {
        // The null check lets this run safely before any popup has been shown.
        if (bladeView.popup != null) {
            bladeView.popup.dismiss();
        }
    }
}
