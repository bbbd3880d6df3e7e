/*
 * Confirm action of the no-insurance tip: it closes the stored alertDialog and resets the choice
 * to option 0. Nothing happens when no dialog was stored.
 */
package com.na517.flight;

final class DialogTipCallback implements com.na517.view.DialogTipCallback {

    final DeliveryTypeChoiceListener owner;

    DialogTipCallback(DeliveryTypeChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        if (this.owner.owner.activity.alertDialog != null) {
            this.owner.owner.activity.alertDialog.dismiss();
            this.owner.owner.activity.insuranceIndex = 0;
            this.owner.owner.activity.sendTypeText.setText(this.owner.owner.activity.insuranceOptions[0]);
        }
    }
}
