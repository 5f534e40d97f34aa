/*
 * One-shot signals that DpsViewModel sends for the view to act on once: leaving the screen, with
 * or without the edited values, or opening a dialog.
 */
package app.config

import app.viewmodel.ViewEvent

sealed interface DpsEvent : ViewEvent {

    data class NavigateBackWithResult(val dpsEnabled: Boolean, val maxIcp: Int?) : DpsEvent

    data object NavigateBack : DpsEvent

    data object ShowInfoDialog : DpsEvent

    data object ShowWhatCanIDoDialog : DpsEvent

    data object ShowTroubleShootingDialog : DpsEvent

    data object ShowInstallationInfo : DpsEvent
}
