/*
 * One-off UI event carrying the tariff type model the user continues with.
 */
package app.settings.tariffconfig

import app.viewmodel.UiEvent2

sealed interface TariffConfigTypeEvent : UiEvent2 {
    data class Continue(val uiModel: TariffConfigTypeUIModel) : TariffConfigTypeEvent
}
