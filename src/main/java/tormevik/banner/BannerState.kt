/*
 * Models what the banner shows: loading, hidden, or one of several loaded variants, of which only
 * the linked-vehicle one carries data.
 */
package tormevik.banner

import app.viewmodel.ViewState

sealed class BannerState : ViewState {

    data object Loading : BannerState()

    data object Hidden : BannerState()

    sealed class Loaded : BannerState() {

        data object UserNotJoined : Loaded()

        data object EVNotLinked : Loaded()

        data class EVLinked(val uiModel: UiModel) : Loaded() {
            /**
             * Display data for the linked vehicle; capacity is nullable, so anything reading it
             * must handle a missing value.
             */
            data class UiModel(
                val uuid: String,
                val make: String,
                val model: String,
                val year: Long,
                val soc: Long,
                val capacity: Double?,
                val range: Double,
                val isOnline: Boolean,
                val lastConnection: String,
                val hasInternet: Boolean,
            )
        }

        data object NoInternet : Loaded()
    }
}
