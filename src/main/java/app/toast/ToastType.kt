package app.toast

import androidx.annotation.DrawableRes
import app.theme.StateColor
import com.privorio.uikit.compose.R

/**
 * The look of a toast: neutral, error or warning colours, with an info, error or warning icon.
 */
sealed class ToastType(
    val backgroundColor: StateColor,
    val leadingIconColor: StateColor,
    val textColor: StateColor,
    @DrawableRes val leadingIconResource: Int,
) {
    object Default : ToastType(StateColor.BackgroundNeutral, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_info)

    object Info : ToastType(StateColor.BackgroundNeutral, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_info)

    object Success : ToastType(StateColor.BackgroundNeutral, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_info)

    object NoInternet : ToastType(StateColor.BackgroundNeutral, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_warning)

    object Error : ToastType(StateColor.FillErrorOnMuted, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_error)

    object ErrorWithType : ToastType(StateColor.FillErrorOnMuted, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_error)

    object Warning : ToastType(StateColor.BackgroundWarning, StateColor.FillPrimary, StateColor.TextPrimary, R.drawable.ic_warning) {
        object NoConnection : ToastType(StateColor.BackgroundNeutral, StateColor.FillInverse, StateColor.BackgroundInverse, R.drawable.ic_warning)
    }

    companion object {
        // Read on each use: a stored copy would be null when a subtype's object is made first (its
        // making starts this class's, and so this companion's, before the object exists).
        val DEFAULT: ToastType get() = Default

        val SUCCESS: ToastType get() = Success
    }
}

/** The toasts' looks as the EV unlink screen names them, by their icon (which comes with its colours). */
object ToastIcon {
    val Error: ToastType = ToastType.Error
}

/** The look of the toast that tells of no internet connection. */
val NoInternetToastIcon: ToastType = ToastType.NoInternet
