/*
 * A function object that dismisses the given dialog when it is invoked as a click action.
 */
package com.privorio.obmerel.charger_update.presentation.software

import com.privorio.ui.dialog.alert.AlertDialogBuilder

class DismissDialogAction(private val dialog: AlertDialogBuilder) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
