/*
 * Drives the seasonal-rates screen: each ZalraRiaComposables action goes through handleAction,
 * which records analytics with the tracker and then replaces or transforms the single
 * SeasonalRatesViewState held in viewStateHolder, or emits a SeasonalRatesViewEvent through
 * eventHolder. Answering yes seeds two empty seasons, and answering no switches to the no-seasons
 * state. Each start or end month change rewrites both seasons, so that the second covers the
 * months the first leaves, and then recomputes whether the year is covered. Continue reads
 * whatever state is current and sends its model onward as an event; in NoneState it sends nothing.
 */
package app.status3

import androidx.lifecycle.ViewModel
import app.tariff.analytics.SeasonalRateTracker
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.util5.noOp

class SeasonalRatesViewModel(
    private val tariffConfigSeasonalRatesScreenTracker: SeasonalRateTracker,
) : ViewModel(), ActionHandler<ZalraRiaComposables>, ViewStateHolder<SeasonalRatesViewState>,
    ViewEventSource<SeasonalRatesViewEvent> {

    /**
     * Starts in NoneState, in which month changes leave the state unchanged and Continue sends no
     * event.
     */
    private val viewStateHolder = ViewStateStore<SeasonalRatesViewState>(SeasonalRatesViewState.NoneState)
    private val eventHolder = ViewModelEvents<SeasonalRatesViewEvent>()

    override val viewState: StateFlow<SeasonalRatesViewState>
        get() = viewStateHolder.viewState

    override fun setState(newState: SeasonalRatesViewState) {
        viewStateHolder.setState(newState)
    }

    override fun updateState(function: (SeasonalRatesViewState) -> SeasonalRatesViewState) {
        viewStateHolder.updateState(function)
    }

    override fun getEvents(): Flow<SeasonalRatesViewEvent?> = eventHolder.getEvents()

    override fun sendEvent(event: SeasonalRatesViewEvent) {
        eventHolder.sendEvent(event)
    }

    override fun consumeEvent(event: SeasonalRatesViewEvent?, eventToConsumeCallback: (SeasonalRatesViewEvent) -> Unit) {
        eventHolder.consumeEvent(event,eventToConsumeCallback)
    }

    /**
     * Tells updateSeasons whether the chosen month replaces the start or the end of the selected
     * season.
     */
    enum class SeasonBoundary {
        START, END
    }

    override fun handleAction(action: ZalraRiaComposables) {
        when (action) {

            is ZalraRiaComposables.UiModelChanged -> {
                tariffConfigSeasonalRatesScreenTracker.trackTouSeasonalRates()
                // Replaces the state wholesale from the incoming model, discarding any month
                // selections in progress.
                renderUiModel(action.uiModel)
            }

            is ZalraRiaComposables.SelectYes -> {
                tariffConfigSeasonalRatesScreenTracker.trackSelectYes()
                // Always resets to two empty seasons with canContinue false, dropping earlier
                // month choices even if yes was already selected.
                setState(SeasonalRatesViewState.SeasonalRatesState(SeasonalRatesUiModel.DEFAULT_MODEL))
            }
            is ZalraRiaComposables.SelectNo -> {
                tariffConfigSeasonalRatesScreenTracker.trackSelectNo()
                setState(SeasonalRatesViewState.NoSeasonalRatesState)
            }
            is ZalraRiaComposables.Continue -> {
                // The branch is chosen by the current state value, not by the action: the seasons
                // state sends its model, the no-seasons state sends NoSeasonsModel, and NoneState
                // sends nothing.
                viewState.value.let {
                    when (it) {
                        is SeasonalRatesViewState.SeasonalRatesState -> {
                            // Each list is [start, end], or empty when either month is unset; for
                            // example, start 11 and end 2 gives [11, 2].
                            val summerSelectedMonths = getSeasonMonths(it.uiModel, 0)
                            val winterSelectedMonths = getSeasonMonths(it.uiModel, 1)
                            tariffConfigSeasonalRatesScreenTracker.trackSeasonalSelected(summerSelectedMonths, winterSelectedMonths)
                            sendEvent(
                                SeasonalRatesViewEvent.Continue(it.uiModel)
                            )
                        }
                        is SeasonalRatesViewState.NoSeasonalRatesState -> {
                            tariffConfigSeasonalRatesScreenTracker.trackContinueWithoutSeasons()
                            sendEvent(SeasonalRatesViewEvent.Continue(SeasonalRatesUiModel.NoSeasonsModel))
                        }
                        else -> noOp()
                    }
                }
            }
            is ZalraRiaComposables.StartMonthChanged -> {
                // Applied through updateState to the current state; outside SeasonalRatesState the
                // state comes back unchanged.
                updateState { applyStartMonthChange(action, it) }
            }
            is ZalraRiaComposables.EndMonthChanged -> {
                updateState { applyEndMonthChange(action, it) }
            }
        }
    }

    /**
     * Writes the new start month into the chosen season, lets updateSeasons reshape the other
     * season, and recomputes canContinue from the result, so the flag stays in step with the
     * seasons.
     */
    private fun applyStartMonthChange(
        action: ZalraRiaComposables.StartMonthChanged,
        state: SeasonalRatesViewState
    ): SeasonalRatesViewState {
        return when (state) {
            is SeasonalRatesViewState.SeasonalRatesState -> {
                val updatedSeasons = updateSeasons(
                    currentSeasons = state.uiModel.seasons,
                    selectedSeasonIndex = action.seasonIndex,
                    monthSelectedFrom1To12 = action.month,
                    startOrEnd = SeasonBoundary.START
                )
                val canContinue = isYearFullyCovered(updatedSeasons)
                val updatedUiModel = state.uiModel.copy(seasons = updatedSeasons, canContinue = canContinue)
                SeasonalRatesViewState.SeasonalRatesState(updatedUiModel)
            }
            else -> state
        }
    }

    /**
     * Mirror of applyStartMonthChange for the end boundary, with the same recomputation of
     * canContinue.
     */
    private fun applyEndMonthChange(
        action: ZalraRiaComposables.EndMonthChanged,
        state: SeasonalRatesViewState
    ): SeasonalRatesViewState {
        return when (state) {
            is SeasonalRatesViewState.SeasonalRatesState -> {
                val updatedSeasons = updateSeasons(
                    currentSeasons = state.uiModel.seasons,
                    selectedSeasonIndex = action.seasonIndex,
                    monthSelectedFrom1To12 = action.month,
                    startOrEnd = SeasonBoundary.END
                )
                val canContinue = isYearFullyCovered(updatedSeasons)
                val updatedUiModel = state.uiModel.copy(seasons = updatedSeasons, canContinue = canContinue)
                SeasonalRatesViewState.SeasonalRatesState(updatedUiModel)
            }
            else -> state
        }
    }

    /**
     * Returns an empty list rather than a partial pair, and also when seasonIndex is out of range,
     * since getOrNull then yields null.
     */
    private fun getSeasonMonths(uiModel: SeasonalRatesUiModel.SeasonsModel, seasonIndex: Int): List<Int> {
        val season = uiModel.seasons.getOrNull(seasonIndex)
        return if (season?.startMonth != null && season.endMonth != null) {
            listOf(season.startMonth, season.endMonth)
        } else {
            emptyList()
        }
    }

    /**
     * True only when every season has both months set and their inclusive lengths add up to 12;
     * the lengths are summed, not counted as distinct months.
     */
    private fun isYearFullyCovered(seasons: List<SeasonUiModel>): Boolean {
        if (seasons.isEmpty()) return false

        val definedSeasons = seasons.filter {
            it.startMonth != null && it.endMonth != null
        }

        // Any season with a missing month makes the year uncovered, for example after a
        // single-month selection clears the other season.
        if (definedSeasons.size < seasons.size) return false

        // Seasons may wrap around the end of the year (e.g. November to February)
        val coveredMonthsCount = definedSeasons.sumOf {
            // In the wrapping case, 11 to 2 counts 12 - 11 + 2 + 1 = 4, so paired with 3 to 10 the
            // total is 12.
            when {
                it.startMonth == null || it.endMonth == null -> 0

                it.startMonth == it.endMonth -> 1

                // For example, 3 to 10 counts 10 - 3 + 1 = 8 months.
                it.startMonth < it.endMonth -> (it.endMonth - it.startMonth + 1)

                else -> (12 - it.startMonth + it.endMonth + 1)
            }
        }

        return coveredMonthsCount == 12
    }

    /**
     * Maps each model subtype to its own view state; because the when is an expression over a
     * sealed class, a new subtype will not compile without a branch here.
     */
    private fun renderUiModel(uiModel: SeasonalRatesUiModel) {
        val viewState = when (uiModel) {
            SeasonalRatesUiModel.NoneModel -> SeasonalRatesViewState.NoneState
            is SeasonalRatesUiModel.SeasonsModel -> SeasonalRatesViewState.SeasonalRatesState(uiModel)
            SeasonalRatesUiModel.NoSeasonsModel -> SeasonalRatesViewState.NoSeasonalRatesState
        }
        setState(viewState)
    }

    /**
     * selectedSeasonIndex must index into currentSeasons; index 0 pairs with 1 and any other index
     * with 0, so the list needs at least two entries. Returns a new list and leaves currentSeasons
     * untouched.
     */
    private fun updateSeasons(currentSeasons: List<SeasonUiModel>, selectedSeasonIndex: Int, monthSelectedFrom1To12: Int, startOrEnd: SeasonBoundary): List<SeasonUiModel> {
        val updatedList = currentSeasons.toMutableList()

        val selectedSeason = currentSeasons[selectedSeasonIndex]
        val updatedSelectedSeason = when (startOrEnd) {
            SeasonBoundary.START -> selectedSeason.copy(startMonth = monthSelectedFrom1To12)
            SeasonBoundary.END -> selectedSeason.copy(endMonth = monthSelectedFrom1To12)
        }

        updatedList[selectedSeasonIndex] = updatedSelectedSeason

        val otherSeasonIndex = if (selectedSeasonIndex == 0) 1 else 0
        val otherSeason = currentSeasons[otherSeasonIndex]

        // The other season is set to the months left over by the selected one
        val updatedOtherSeason = if (updatedSelectedSeason.startMonth != null && updatedSelectedSeason.endMonth != null) {

            // A one-month or whole-year selection leaves nothing for the other season, so its
            // months are cleared.
            if (updatedSelectedSeason.startMonth == updatedSelectedSeason.endMonth || isSeasonCoveringYear(updatedSelectedSeason.startMonth, updatedSelectedSeason.endMonth)) {
                otherSeason.copy(startMonth = null, endMonth = null)
            } else if (updatedSelectedSeason.startMonth > updatedSelectedSeason.endMonth) {
                // The selected season wraps past the year end, so for example 11 to 2 gives the
                // other season 3 to 10.
                otherSeason.copy(
                    startMonth = updatedSelectedSeason.endMonth + 1,
                    endMonth = updatedSelectedSeason.startMonth - 1
                )
            } else {
                // The selected season lies inside the year, so 3 to 10 gives the other season 11
                // to 2; an end of 12 wraps the other start to 1, and a start of 1 wraps the other
                // end to 12, so 1 to 5 gives 6 to 12.
                otherSeason.copy(
                    startMonth = if (updatedSelectedSeason.endMonth != 12) (updatedSelectedSeason.endMonth + 1) else 1,
                    endMonth = if (updatedSelectedSeason.startMonth != 1) (updatedSelectedSeason.startMonth - 1) else 12,
                )
            }
        } else {
            // Until both months of the selected season are set, the other season keeps its current
            // months.
            otherSeason
        }

        updatedList[otherSeasonIndex] = updatedOtherSeason

        return updatedList
    }

    /**
     * Detects a 12-month span: either 1 to 12 straight, or a wrapped pair whose end is the start
     * minus one, for example 2 to 1, where 12 - 2 + 1 = 11.
     */
    private fun isSeasonCoveringYear(start: Int?, end: Int?): Boolean {
        if (start == null || end == null) return false
        return when {
            start == 1 && end == 12 -> true
            start > end && (12 - start + end) == 11 -> true
            else -> false
        }
    }
}
