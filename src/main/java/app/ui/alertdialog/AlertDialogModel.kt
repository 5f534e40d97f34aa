/*
 * Describes one alert dialog: its text, style and loading flag, a required primary button, and an
 * optional secondary button and dismiss callback.
 */
package app.ui.alertdialog

data class AlertDialogModel(
    val title: String,
    val description: CharSequence,
    val style: AlertDialogStyle,
    val isLoading: Boolean,
    val primaryButtonModel: AlertDialogButtonModel,
    val secondaryButtonModel: AlertDialogButtonModel? = null,
    val onDismissRequest: (() -> Unit)? = null
)
