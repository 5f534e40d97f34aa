/*
 * The two user actions the auto-lock screen sends to its view model's handleAction.
 */
package autolock

import app.compose.ui.FeatureTemplateEvent

sealed interface AutoLockEvent : FeatureTemplateEvent {
    data class OnToggleCheckChanged(val isChecked: Boolean) : AutoLockEvent
    data class OnTimeValueChanged(val timeInMinutes: Int) : AutoLockEvent
}
