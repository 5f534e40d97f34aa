/*
 * Holds what the security warning view shows: its visibility, string resource ids for the title
 * and description, and a date.
 */
package charger.securitywarning

import androidx.annotation.StringRes
import app.viewmodel.ViewState

data class SecurityWarningViewState(
    val isVisible: Boolean,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val date: WarningDate
) : ViewState {
    companion object {
        /**
         * Hidden placeholder with zero resource ids and blank date parts.
         */
        val empty = SecurityWarningViewState(
            isVisible = false,
            title = 0,
            description = 0,
            date = WarningDate("", "")
        )
    }
}
