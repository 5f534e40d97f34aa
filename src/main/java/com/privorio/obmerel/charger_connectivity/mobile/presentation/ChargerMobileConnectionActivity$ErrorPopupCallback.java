/*
 * Dismisses the alert dialog it was built with when invoked with no arguments. invoke wraps that
 * call with a Unit return so the object fits Kotlin's Function0, which lets showMobileErrorPopup
 * hand it to the builder as the OK button action.
 */
package com.privorio.obmerel.charger_connectivity.mobile.presentation;

import com.privorio.ui.dialog.alert.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChargerMobileConnectionActivity$ErrorPopupCallback extends Lambda<Unit> implements Function0<Unit> {
    final AlertDialogBuilder $alertDialogBuilder;
    
    ChargerMobileConnectionActivity$ErrorPopupCallback(AlertDialogBuilder alertDialogBuilder) {
        super(0);
        this.$alertDialogBuilder = alertDialogBuilder;
    }
    
    public final void invokeAction() {
        $alertDialogBuilder.dismiss();
    }
    
    @Override
    public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }
}
