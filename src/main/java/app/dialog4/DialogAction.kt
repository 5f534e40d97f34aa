/*
 * Singleton dialog actions sent as UiEvents: skip, save and confirm.
 */
package app.dialog4

import app.viewmodel.UiEvent

sealed interface DialogAction : UiEvent {

    data object OnSkip : DialogAction

    data object OnSave : DialogAction

    data object OnConfirm : DialogAction
}
