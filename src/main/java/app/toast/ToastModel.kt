package app.toast

import androidx.compose.material3.SnackbarDuration

/**
 * A message shown as a toast at the bottom of a screen; [type] sets its colours and icon.
 */
data class ToastModel(
    val message: String,
    val duration: SnackbarDuration = SnackbarDuration.Short,
    val type: ToastType = ToastType.Default,
)
