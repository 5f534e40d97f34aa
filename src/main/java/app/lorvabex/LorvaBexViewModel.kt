/*
 * Drives the map screen by turning UI callbacks into analytics calls and one-shot MapEvents, which
 * the view reads through getEvents and acknowledges through consumeEvent. Recentering runs a
 * chain: check location settings, then request fine-location permission, then start location
 * updates. Updates also start when the map changes if permission is already held, and they stop in
 * onCleared. Filter-related events become ChargePointsFilterEvent actions for handleAction, which
 * tracks them and may send GoToAltevel with the current user's id. On creation, a first visit to
 * the map shows a download modal and marks the visit.
 */
package app.lorvabex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.map.MapAnalytics
import app.charger.model.ChargingLocation
import app.device2.DeviceOnlineChecker
import app.altevel.Environment
import app.errors.handleUnexpectedError
import app.events3.ChargingOutcome
import app.events3.Event
import app.events3.EventListener
import app.events3.SizedImageSource
import app.location.LocationManager
import app.login.usecase.GetUserUseCase
import app.map2.MapVisitedQuery
import app.map2.MapVisitedUpdater
import app.lorvabex.ChargePointsFilterEvent.ChargePointsFilterApply
import app.lorvabex.ChargePointsFilterEvent.ChargePointsFilterClick
import app.lorvabex.ChargePointsFilterEvent.ChargePointsFilterClose
import app.lorvabex.ChargePointsFilterEvent.ChargePointsFilterReset
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import com.google.android.gms.maps.model.LatLng
import com.privorio.PrivorioInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.google.android.gms.maps.GoogleMap
import permissions.FineLocationPermission
import permissions.PermissionResult
import permissions.PermissionsRequester
import result_launcher.settings_launcher.DeviceSettingsForResultLauncher
import result_launcher.settings_launcher.DeviceSettingsRequest
import result_launcher.settings_launcher.DeviceSettingsResult

class LorvaBexViewModel constructor(
    private val locationManager: LocationManager,
    private val tracker: MapAnalytics,
    private val getUserUseCase: GetUserUseCase,
    private val isLocationEnabledUseCase: DeviceOnlineChecker,
    private val permissionsRequester: PermissionsRequester,
    private val deviceSettingsForResultLauncher: DeviceSettingsForResultLauncher,
    isFirstTimeInMapUseCase: MapVisitedQuery,
    setFirstTimeInChargersMap: MapVisitedUpdater,
) : ViewModel(), EventListener, ViewEventSource<MapEvent>, ActionHandler<ChargePointsFilterEvent> {

    private val eventChannel = ViewModelEvents<MapEvent>()

    /**
     * The modal event is sent before the visit is marked, so if the coroutine is cancelled between
     * the two calls, a later instance shows the modal again.
     */
    init {
        viewModelScope.launch {
            if (isFirstTimeInMapUseCase()) {
                sendEvent(MapEvent.ShowDownloadAltevelModal(true))
                setFirstTimeInChargersMap(true)
            }
        }
    }

    fun getMapStyle() = when {
        // Debug builds take the map's host from the system property altevel.environment (a URL ending in "/"), as
        // they take the cloud's from dongle.environment.
        PrivorioInfo.isDebugBuild && !System.getProperty("altevel.environment").isNullOrEmpty() ->
            Environment.Custom(System.getProperty("altevel.environment"))
        // Test mode is checked only when no debug override applies; every other case falls back to
        // Production.
        PrivorioInfo.isTestMode() -> Environment.Test
        else -> Environment.Production
    }

    /**
     * A null id gives the bare store link; otherwise the id goes into a percent-encoded referrer,
     * e.g. userId 42 ends the URL with utm_content%3D42.
     */
    fun getStoreUrl(userId: Long?) = when (userId) {
        null -> "https://play.google.com/store/apps/details?id=com.enredats.altevel"
        else -> "https://play.google.com/store/apps/details?id=com.enredats.altevel&referrer=utm_source%3DmyChargerApp%26utm_content%3D$userId"
    }

    private fun addGoToAltevelEvent() {
        viewModelScope.launch {
            // If the user lookup fails, valueOrNull gives null and GoToAltevel is still
            // emitted with a null id.
            val userId = getUserUseCase.invoke(ChargingLocation.Local).valueOrNull?.id
            sendEvent(MapEvent.GoToAltevel(userId))
        }
    }

    /**
     * onGranted runs inside the launched coroutine after the permission prompt returns; a denial
     * shows the tertiary short error instead.
     */
    private fun checkLocationPermission(onGranted: () -> Unit) {
        viewModelScope.launch {
            val permissionState = permissionsRequester.launch(FineLocationPermission)
            when (permissionState) {
                PermissionResult.GRANTED -> onGranted()
                PermissionResult.DENIED -> sendEvent(MapEvent.ShowDefaultError(UiError.ShortErrorTertiary))
            }
        }
    }

    /**
     * When the checker's isDeviceOnline reports true, the settings screen is skipped entirely;
     * otherwise the outcome of the location-settings request picks which callback runs.
     */
    private fun checkLocationSettings(
        onEnabled: () -> Unit,
        onDismissed: () -> Unit,
    ) {
        viewModelScope.launch {
            if (isLocationEnabledUseCase.isDeviceOnline()) {
                onEnabled()
                return@launch
            }
            when (deviceSettingsForResultLauncher.launch(DeviceSettingsRequest.LOCATION_SETTINGS)) {
                DeviceSettingsResult.SUCCESS -> onEnabled()
                DeviceSettingsResult.DISMISSED -> onDismissed()
            }
        }
    }

    /**
     * Each location fix is sent as a LatLng built from its coordinates; a failure shows the
     * secondary short error and discards its cause.
     */
    private fun startLocationUpdates() {
        locationManager.startUpdates(
            onLocationUpdate = { location ->
                sendEvent(event = MapEvent.UpdatedUserLocation(LatLng(location.latitude, location.longitude)))
            },
            onFailure = { _ ->
                sendEvent(event = MapEvent.ShowDefaultError(UiError.ShortErrorSecondary))
            },
        )
    }

    /**
     * Stopping here keeps location callbacks from sending events after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        locationManager.stopUpdates()
    }

    /**
     * Updates start here without prompting only when permission is already held; otherwise they
     * wait for the recenter chain in onEvent.
     */
    override fun onMapChanged(map: GoogleMap) {
        map.uiSettings.setMyLocationButtonEnabled(false)
        if (locationManager.hasLocationPermission()) {
            startLocationUpdates()
        }
    }

    /**
     * Cancelled is treated as the recenter request: it tracks the recenter, starts the settings,
     * permission and updates chain, and produces no action. Every other event goes through
     * mapEventToAction, and only a non-null result reaches handleAction.
     */
    override fun onEvent(event: Event) {
        val action = if (event == Event.Cancelled) {
            tracker.trackRecenter()
            checkLocationSettings(
                onEnabled = { checkLocationPermission { startLocationUpdates() } },
                onDismissed = { sendEvent(MapEvent.ShowDefaultError(UiError.ShortErrorTertiary)) },
            )
            null
        } else {
            mapEventToAction(event)
        }
        action?.let { action -> handleAction(action) }
    }

    /**
     * For example, Event.Enabled becomes ChargePointsFilterClick("electropass"), which
     * handleAction reports through trackFilterApplied("electropass"); any unmatched event gives
     * null and is dropped.
     */
    fun mapEventToAction(event: Event) = when (event) {
        Event.Empty -> ChargePointsFilterClick("filters")
        is Event.Enabled -> ChargePointsFilterClick("electropass")
        is Event.Disabled -> ChargePointsFilterClick("realtime")
        is Event.Unknown -> ChargePointsFilterClick("power")
        is Event.Ready -> ChargePointsFilterClick("more_filters")
        else -> null
    }

    /**
     * Empty and Loaded outcomes both show the typed short error; only Failed goes to
     * handleUnexpectedError.
     */
    override fun onError(error: ChargingOutcome) = when (error) {
        ChargingOutcome.EmptyOutcome, ChargingOutcome.LoadedOutcome -> {
            sendEvent(MapEvent.ShowDefaultError(UiError.ShortErrorWithType))
        }
        ChargingOutcome.FailedOutcome -> handleUnexpectedError()
    }

    override fun acceptItem(item: SizedImageSource): Boolean {
        // Tracking happens before delegation, so every call is counted, including one the super
        // call rejects.
        tracker.trackSelectChargePoint()
        return super.acceptItem(item)
    }

    /**
     * Every event from this class goes through the single eventChannel, which backs both getEvents
     * and consumeEvent.
     */
    override fun sendEvent(event: MapEvent) {
        eventChannel.sendEvent(event)
    }

    override fun consumeEvent(event: MapEvent?, eventToConsumeCallback: (MapEvent) -> Unit) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }

    override fun getEvents(): Flow<MapEvent?> = eventChannel.getEvents()

    /**
     * Close and Reset both emit GoToAltevel and differ only in the source label passed to
     * trackDownloadAltevel; Click and Apply only track.
     */
    override fun handleAction(action: ChargePointsFilterEvent) = when (action) {
        is ChargePointsFilterClose -> {
            tracker.trackDownloadAltevel("onboarding_modal")
            addGoToAltevelEvent()
            Unit
        }
        is ChargePointsFilterClick -> tracker.trackFilterApplied(action.filter)
        is ChargePointsFilterApply -> tracker.trackExploreMap()
        is ChargePointsFilterReset -> {
            tracker.trackDownloadAltevel("map_screen")
            addGoToAltevelEvent()
        }
    }

    companion object {

        /**
         * Fixed fallback position that is exposed only through getDefaultLocation and never used
         * inside this class.
         */
        private val DEFAULT_LOCATION = LatLng(41.3559182865185, 2.141306327536711)

        fun getDefaultLocation() = DEFAULT_LOCATION
    }
}
