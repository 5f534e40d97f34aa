/*
 * Defines the screen's three states, each answering canContinue: always false for NoneState,
 * always true for NoSeasonalRatesState, and taken from the season model otherwise.
 */
package app.status3

import app.viewmodel.ViewState

sealed interface SeasonalRatesViewState : ViewState {

    val canContinue: Boolean

    data object NoneState :SeasonalRatesViewState {

        private const val CAN_CONTINUE = false

        override val canContinue: Boolean
            get() = CAN_CONTINUE

    }
    data object NoSeasonalRatesState : SeasonalRatesViewState {

        private const val CAN_CONTINUE = true

        override val canContinue: Boolean
            get() = CAN_CONTINUE
    }

    data class SeasonalRatesState(val uiModel: SeasonalRatesUiModel.SeasonsModel) : SeasonalRatesViewState {

        /**
         * Reflects the flag that the view model recomputes on every month change.
         */
        override val canContinue: Boolean
            get() = uiModel.canContinue
    }
}
