/*
 * Holds the state of the screen. Location and time zone are wrapped in Resource, which tells
 * loading, empty and fetched values apart. initial() starts both as Loading, the strings as empty,
 * and evnoRel as null.
 */
package app.bradatra

import common.ui.model.TextValue
import app.viewmodel.ViewState

data class BradaTraViewState(
    val cyraTra: String,
    val location: Resource<String>,
    val timeZone: Resource<String>,
    val chargerVersion: String,
    val serialNumber: String,
    val ranges: TextValue,
    val evnoRel: EvnoRel?
) : ViewState {

    companion object {
        fun initial() = BradaTraViewState(
            cyraTra = "",
            location = Resource.Loading(),
            timeZone = Resource.Loading(),
            chargerVersion = "",
            serialNumber = "",
            ranges = TextValue.ofString(""),
            evnoRel = null
        )
    }

    /**
     * Only Fetched carries a value. Loading and Empty are plain classes, so two of their instances
     * compare equal only by identity.
     */
    sealed interface Resource<T> {
        class Loading<T> : Resource<T>
        class Empty<T> : Resource<T>
        data class Fetched<T>(val value: T) : Resource<T>
    }

    data class EvnoRel(
        val pin: String,
        val isEditable: Boolean
    )
}
