/*
 * Applies a pick from the single-choice dialog over insuranceOptions. Choice 0 is taken directly.
 * Choice 1 is accepted only when some passenger has insurance; otherwise a tip dialog opens, and
 * its confirm callback resets the choice to 0. The choosing dialog is dismissed in every case.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;

import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.view.DialogTipView;

final class DeliveryTypeChoiceListener implements DialogInterface.OnClickListener {

    final DeliveryTypeClickListener owner;

    DeliveryTypeChoiceListener(DeliveryTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value of which changes nothing apart from the dismissal at the end.
        if (which == 0) {
            this.owner.activity.insuranceIndex = which;
            TotalUsaAgent.onClick(this.owner.activity.activity, "318", null);
            this.owner.activity.sendTypeText.setText(this.owner.activity.insuranceOptions[which]);
        } else if (which == 1) {
            int i = this.owner.activity.passengers.size();
            boolean insFlag = false;
            int i2 = 0;
            while (i2 < i) {
                // The scan stops at the first passenger with a non-null Insurance whose KeyID is
                // not "0".
                if (((Passenger) this.owner.activity.passengers.get(i2)).Insurance == null || ((Passenger) this.owner.activity.passengers.get(i2)).Insurance.KeyID.equals("0")) {
                    i2++;
                } else {
                    insFlag = true;
                    break;
                }
            }
            if (insFlag) {
                TotalUsaAgent.onClick(this.owner.activity.activity, "319", null);
                this.owner.activity.insuranceIndex = 1;
                this.owner.activity.sendTypeText.setText(this.owner.activity.insuranceOptions[which]);
            } else {
                // The tip dialog is kept in alertDialog so that DialogTipCallback can dismiss it
                // later.
                DialogTipView dialogTipView = new DialogTipView(this.owner.activity.activity);
                dialogTipView.setOnSureClickListener(new DialogTipCallback(this));
                this.owner.activity.alertDialog = new Dialog(this.owner.activity.activity, Na517Resource.getIdByName(this.owner.activity.activity, "style", "ProgressDialog"));
                this.owner.activity.alertDialog.setContentView(dialogTipView);
                this.owner.activity.alertDialog.show();
            }
        }
        // Reached after every branch, including right after the tip dialog has been shown.
        dialog.dismiss();
    }
}
