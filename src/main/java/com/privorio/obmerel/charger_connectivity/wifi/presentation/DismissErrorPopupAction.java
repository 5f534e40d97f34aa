/*
 * A zero-argument callback used as the positive-button action of the Wi-Fi error popup: when
 * invoked it asks the AlertDialogBuilder it was given to dismiss its dialog, then returns Unit.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation;

import com.privorio.ui.dialog.alert.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissErrorPopupAction extends Lambda<Unit> implements Function0<Unit> {
    final AlertDialogBuilder dialogBuilder;

    DismissErrorPopupAction(AlertDialogBuilder alertDialogBuilder) {
        super(0);
        this.dialogBuilder = alertDialogBuilder;
    }

    @NotNull
    @Override
    public Unit invoke() {
        dismiss();
        return Unit.INSTANCE;
    }

    private final void dismiss() {
        this.dialogBuilder.dismiss();
    }
}
