package app.ui.extensions

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.common.collect.ImmutableList

/**
 * Returns the formatted string if args are present, otherwise returns the plain string.
 *
 * @param stringRes Resource ID of the string
 * @param formatArgs Arguments for formatting; can be empty
 * @return Formatted or plain string
 */
@Composable
fun stringResourceWithOptionalArgs(
    @StringRes stringRes: Int,
    formatArgs: ImmutableList<Any>
): String {
    // With no args the string is read without formatting, so a literal % needs no escaping.
    return if (formatArgs.isEmpty()) {
        stringResource(stringRes)
    } else {
        stringResource(stringRes, *formatArgs.toTypedArray())
    }
}
