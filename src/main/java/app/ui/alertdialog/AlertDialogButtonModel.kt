/*
 * Holds a dialog button's label and the callback it runs.
 */
package app.ui.alertdialog

data class AlertDialogButtonModel(val text: String, val action: () -> Unit)
