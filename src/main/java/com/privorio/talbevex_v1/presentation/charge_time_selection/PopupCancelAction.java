/*
 * "Back" action for the charger-in-use dialog. perform dismisses the dialog it was built with and
 * then reports onChargerInUseDeclined to the activity's presenter; invoke calls perform and
 * returns Unit.
 */
package com.privorio.talbevex_v1.presentation.charge_time_selection;

import com.privorio.ui.dialog.alert.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PopupCancelAction extends Lambda<Unit> implements Function0<Unit> {
    final AlertDialogBuilder dialog;
    final ChargeTimeSelectionActivity activity;

    PopupCancelAction(AlertDialogBuilder dialog, ChargeTimeSelectionActivity activity) {
        super(0);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.dialog.dismiss();
        this.activity.getPresenter().onChargerInUseDeclined();
    }
}
