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
    /** The form in which the EV unlink screen builds its toasts: the look named by its icon. */
    constructor(message: String, icon: ToastType, duration: SnackbarDuration) : this(message, duration, icon)

    override val withDismissAction: Boolean get() = false
}
