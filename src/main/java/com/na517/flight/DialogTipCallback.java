package com.na517.flight;

import com.na517.view.DialogTipListener;

/**
 * Closing the tip forces delivery type 0.
 */
final class DialogTipCallback implements DialogTipListener {

    final DeliveryTypeChoiceListener owner;

    DialogTipCallback(DeliveryTypeChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        if (this.owner.owner.activity.dialog != null) {
            this.owner.owner.activity.dialog.dismiss();
            this.owner.owner.activity.deliveryType = 0;
            this.owner.owner.activity.deliveryTypeText.setText(this.owner.owner.activity.deliveryTypes[0]);
        }
    }
}
