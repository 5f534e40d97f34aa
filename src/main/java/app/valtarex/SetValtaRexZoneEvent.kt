/*
 * Defines the events passed to handleAction: view creation, and a picked time zone id that may be
 * null.
 */
package app.valtarex

import app.compose.ui.FeatureTemplateEvent

sealed class SetValtaRexZoneEvent : FeatureTemplateEvent {
    data object OnViewCreated : SetValtaRexZoneEvent()
    data class OnItemSelected(val timeZoneValue: String?) : SetValtaRexZoneEvent()
}
