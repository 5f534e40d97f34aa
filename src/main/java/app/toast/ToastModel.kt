package app.toast

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * A message shown as a toast at the bottom of a screen; [type] sets its colours and icon.
 * It is the visuals of the snackbar that ToastSnackBarHost shows.
 */
data class ToastModel(
    override val message: String,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    val type: ToastType = ToastType.Default,
    override val actionLabel: String? = null,
) : SnackbarVisuals {
    override val withDismissAction: Boolean get() = false
}
