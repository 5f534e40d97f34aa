/*
 * Models charger list UI state: searching, loaded with items and an options flag, or empty with an
 * installer flag.
 */
package app.state2

import charger.list.ChargerItem

sealed class ChargersUiState {
    data object Searching : ChargersUiState()

    data class Loaded(
        val chargers: List<ChargerItem>,
        val isMoreOptionsVisible: Boolean,
    ) : ChargersUiState() {
        /**
         * Printed as Data(...), not Loaded(...).
         */
        override fun toString(): String =
            "Data(chargers=$chargers, isMoreOptionsVisible=$isMoreOptionsVisible)"
    }

    data class Empty(
        val isUserInstaller: Boolean,
    ) : ChargersUiState()
}
