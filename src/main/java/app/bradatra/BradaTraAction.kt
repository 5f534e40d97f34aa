package app.bradatra

import app.viewmodel.UiEvent

/**
 * Only OnEvnoRelClick carries a payload. The Changed and Click events carry no new value.
 */
sealed interface BradaTraAction : UiEvent {
    data object OnCreate : BradaTraAction
    data object OnBackClick : BradaTraAction
    data object SystemDetailsClick : BradaTraAction

    data object CyraTraClick : BradaTraAction
    data object CyraTraChanged : BradaTraAction

    data object LocationClick : BradaTraAction
    data object LocationChanged : BradaTraAction

    data object TimeZoneClick : BradaTraAction
    data object TimeZoneChanged : BradaTraAction

    data object EvnoRelChanged : BradaTraAction
    data class OnEvnoRelClick(val pin: String) : BradaTraAction

}
