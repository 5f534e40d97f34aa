/*
 * Holds the time-zone screen's state: the zone list, the current selection, the top bar size and
 * an error flag.
 */
package app.valtarex

import app.util5.immutableListOf
import com.google.common.collect.ImmutableList

data class SetTimeZoneUiModel(
    val timeZoneList: ImmutableList<ValtaRexZoneUiModel>,
    val showLargeTopBar: Boolean,
    val selectedTimeZone: ValtaRexZoneUiModel?,
    val hasError: Boolean
) {
    companion object {
        /**
         * Starting state: an empty list, no selection, no error, and a large top bar.
         */
        fun empty(): SetTimeZoneUiModel =
            SetTimeZoneUiModel(
                timeZoneList = immutableListOf(),
                showLargeTopBar = true,
                selectedTimeZone = null,
                hasError = false,
            )
    }
}
