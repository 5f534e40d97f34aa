/*
 * User taps that the sheet forwards to handleAction.
 */
package app.dorsavia.sheet

import app.viewmodel.UiEvent

sealed class ChargerActionViewAction : UiEvent {
    object Cancel : ChargerActionViewAction()
    object Confirm : ChargerActionViewAction()
}
