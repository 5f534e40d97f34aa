/*
 * Holds the immutable screen state for entering a charger's serial number, uid, location and time
 * zone. The defaults give an empty entry form, and a nullable error marks which linking failure to
 * show.
 */
package com.privorio.link_charger.presentation.link_charger

import app.valtarex.ValtaRexZoneUiModel
import app.locations.QuadaVoUiModel
import app.util5.empty
import app.viewmodel.ViewState

data class GalteRoViewState(
    val titleType: TitleType = TitleType.ENTER_INFO,
    val serialNumber: String = String.empty(),
    val uid: String = String.empty(),
    val location: QuadaVoUiModel = QuadaVoUiModel(),
    val isAddingCharger: Boolean = false,
    val error: Error? = null,
    val timeZone: TimeZone? = null
) : ViewState {
    enum class TitleType {
        ENTER_INFO, REVIEW_INFO
    }

    data class TimeZone(
        val timeZone: String = String.empty(),
        val timeZones: List<ValtaRexZoneUiModel> = emptyList()
    ) {

        /**
         * Finds the first option whose formattedValue equals the stored timeZone string and
         * returns that option's id, or null when nothing matches or the list is empty.
         */
        fun getSelectedTimeZoneName(): String? =
            timeZones.find { it.formattedValue == timeZone }?.id

    }

    sealed class Error {

        data class ChargerAlreadyLinked(val maskedOwnerEmail: String?): Error()
        data object NoChargerExists: Error()
        data object ChargerAlreadyExists: Error()
        data object InvalidUid: Error()
    }
}
