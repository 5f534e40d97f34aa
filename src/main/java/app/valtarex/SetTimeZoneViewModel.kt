/*
 * Drives the time-zone settings screen through FeatureViewModelTemplate, whose SettingsViewState
 * holds initialData and currentData copies of SetTimeZoneUiModel. OnViewCreated sets the top bar
 * flag in both copies, then starts checkAvailabilityAndLoadConfiguration. fetchAvailabilityStatus
 * writes the loaded zones and the current zone into both copies. Picking an item changes only
 * currentData, and performSave sends its selected id to setValtaRexZoneUseCase.
 */
package app.valtarex

import rentazo.RentaZoTracker
import androidx.lifecycle.SavedStateHandle
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureTemplateEffect
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.repository2.ChargerSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.topbar.SettingsViewState
import app.util5.FeatureUtils.formatTimeZone
import app.util5.toImmutableList
import com.google.common.collect.ImmutableList
import connectivity2.WaitForChargerConnectedUseCase
import settings.timezone.isLargeTopBar
import timezone2.FetchTimeZoneUseCase
import timezone2.GetDeviceTimeZoneUseCase
import timezone2.GetRemoteTimeZoneUseCase
import timezone2.GetTimeZoneByIdUseCase
import timezone3.TimeZoneId

class SetTimeZoneViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    tracker: RentaZoTracker,
    private val savedStateHandle: SavedStateHandle,
    private val getAvailableTimeZonesUseCase: ChargerSource,
    private val setValtaRexZoneUseCase: GetTimeZoneByIdUseCase,
    private val getLocalTimeZoneUseCase: GetRemoteTimeZoneUseCase,
    private val checkTimeZoneAvailability: FetchTimeZoneUseCase,
    private val getValtaRexZoneUseCase: GetDeviceTimeZoneUseCase,
) : FeatureViewModelTemplate<SetValtaRexZoneEvent, FeatureTemplateEffect, SetTimeZoneUiModel>(
    initialState = SettingsViewState(
        SettingsViewState.SettingsViewStatus.Loading,
        SetTimeZoneUiModel.empty(),
        SetTimeZoneUiModel.empty()
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {
    override fun handleFeatureAction(action: SetValtaRexZoneEvent) {
        when (action) {
            is SetValtaRexZoneEvent.OnItemSelected -> selectTimeZoneById(action.timeZoneValue)
            SetValtaRexZoneEvent.OnViewCreated -> updateLargeTopBar()
        }
    }

    override suspend fun fetchAvailability() = checkTimeZoneAvailability.invoke()

    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        // A null valueOrNull becomes an empty list, so the screen shows no zones instead of
        // failing.
        val valtaRexZones = getAvailableTimeZonesUseCase.fetchChargers().valueOrNull.orEmpty()
        // Prefers getValtaRexZoneUseCase and falls back to getLocalTimeZoneUseCase when that value
        // is null; if both are null, nothing is selected.
        val currentTimeZone: TimeZoneId? =
            getValtaRexZoneUseCase.invoke().valueOrNull
                ?: getLocalTimeZoneUseCase().valueOrNull

        // Entries with a null value are dropped, and each kept value serves both as the id and as
        // the input to formatTimeZone for the label.
        val timeZones = valtaRexZones
            .mapNotNull { zone -> zone.value?.let { ValtaRexZoneUiModel(it, formatTimeZone(it)) } }
            .toImmutableList()
        val selectedTimeZone = currentTimeZone?.value?.let { ValtaRexZoneUiModel(it, formatTimeZone(it)) }
        updateState { state ->
            updateTimeZones(
                timeZones,
                selectedTimeZone,
                state
            )
        }
        // Returns success whether or not either lookup gave a value.
        return Unit.toSuccess()
    }

    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        // Saves what is in currentData; with no selection it fails before the use case is called.
        val timeZoneId = viewState.value.currentData.selectedTimeZone?.id
            ?: return PrivorioException.Generic("Nothing selected").toFailure()
        return when (val result = setValtaRexZoneUseCase(timeZoneId)) {
            is PrivorioResult.Failure -> {
                // Only currentData gets hasError, so initialData stays as it was loaded.
                updateState { state -> withError(state) }
                // Passes on the use case's error unchanged in a new Failure.
                PrivorioResult.failure(result.error)
            }
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    private fun selectTimeZoneById(timeZoneValue: String?) {
        // A null value from the event is ignored, and the selection stays as it was.
        if (timeZoneValue != null) {
            updateState { state -> withSelectedTimeZone(timeZoneValue, state) }
        }
    }

    private fun withSelectedTimeZone(
        timeZoneValue: String, state: SettingsViewState<SetTimeZoneUiModel>
    ): SettingsViewState<SetTimeZoneUiModel> {
        val data = state.currentData
        // Looks up the id in the loaded list; an id not in the list, such as "Asia/Tokyo" when the
        // list holds only "Europe/Paris", clears the selection, and a later save then fails with
        // "Nothing selected".
        val selectedTimeZone = data.timeZoneList.firstOrNull { it.id == timeZoneValue }
        // initialData is left alone, so it keeps the loaded selection while currentData holds the
        // user's pick.
        return state.copy(currentData = data.copy(selectedTimeZone = selectedTimeZone))
    }

    private fun updateLargeTopBar() {
        // The top bar flag is written to both states before checkAvailabilityAndLoadConfiguration runs.
        val showLargeTopBar = savedStateHandle.isLargeTopBar()
        updateState { state -> withLargeTopBar(showLargeTopBar, state) }
        checkAvailabilityAndLoadConfiguration()
    }

    private fun updateTimeZones(
        valtaRexZones: ImmutableList<ValtaRexZoneUiModel>,
        currentTimeZone: ValtaRexZoneUiModel?,
        state: SettingsViewState<SetTimeZoneUiModel>
    ): SettingsViewState<SetTimeZoneUiModel> {
        // Overwrites any earlier pick in currentData with the loaded selection.
        val withList = state.currentData.copy(timeZoneList = valtaRexZones, selectedTimeZone = currentTimeZone)
        // Writing the same list and selection into initialData makes the loaded values the
        // baseline that both copies start from.
        return state.copy(initialData = state.initialData.copy(timeZoneList = valtaRexZones, selectedTimeZone = currentTimeZone), currentData = withList)
    }

    private fun withError(
        state: SettingsViewState<SetTimeZoneUiModel>
    ): SettingsViewState<SetTimeZoneUiModel> {
        return state.copy(currentData = state.currentData.copy(hasError = true))
    }

    private fun withLargeTopBar(
        showLargeTopBar: Boolean,
        state: SettingsViewState<SetTimeZoneUiModel>
    ): SettingsViewState<SetTimeZoneUiModel> {
        // The same flag goes into both copies, so the top bar size alone does not make them
        // differ.
        val withLargeTopBar = state.currentData.copy(showLargeTopBar = showLargeTopBar)
        return state.copy(initialData = state.initialData.copy(showLargeTopBar = showLargeTopBar), currentData = withLargeTopBar)
    }

}
