/*
 * Chooses between the normal look and the destructive look of an alert dialog.
 */
package app.ui.alertdialog

enum class AlertDialogStyle {
    REGULAR,
    DESTRUCTIVE
}
