/*
 * Click, reset, apply and close events for a charge points filter screen, sent as UiEvents; a
 * click carries the chosen filter string.
 */
package app.lorvabex

import app.viewmodel.UiEvent

sealed interface ChargePointsFilterEvent : UiEvent {
  data class ChargePointsFilterClick(val filter: String) : ChargePointsFilterEvent
  object ChargePointsFilterReset : ChargePointsFilterEvent
  object ChargePointsFilterApply : ChargePointsFilterEvent
  object ChargePointsFilterClose : ChargePointsFilterEvent
}
