/*
 * Declares the user and dialog actions the charger screen can report, such as button and link
 * clicks, PIN results, and confirmations.
 */
package app.talrario

import app.compose.ui.FeatureTemplateEvent

/**
 * The class is sealed, so a `when` over events can be exhaustive without an else branch.
 */
sealed class ChargerSyroLiaEvent : FeatureTemplateEvent {
    data object OnMoreInfoAboutMetersButtonClicked : ChargerSyroLiaEvent()
    data object OnWhatCanBeDoneButtonClicked : ChargerSyroLiaEvent()
    data object OnIHaveAMeterButtonClicked : ChargerSyroLiaEvent()
    data object OnInfoIconClicked : ChargerSyroLiaEvent()
    data object OnHowDoICalculateThisTextLinkClicked : ChargerSyroLiaEvent()
    data object OnConfirmChangeSyroLiaWithV2H : ChargerSyroLiaEvent()
    data object OnPinCodeCorrect : ChargerSyroLiaEvent()
    data object OnPinCodeIncorrect : ChargerSyroLiaEvent()
    /**
     * Carries the toggle state together with the max current as raw text, so unparseable input
     * still reaches state handling.
     */
    data class OnConfigChanged(val isChecked: Boolean, val maxCurrentValue: String) : ChargerSyroLiaEvent()
    data object OnLeaveWithUnsavedChangesConfirm : ChargerSyroLiaEvent()
    data object OnMaxCurrentFocusTaken : ChargerSyroLiaEvent()
}
