/*
 * Drives the charger map screen. As MapCallbacks it receives map readiness, marker clicks, map
 * events and errors, and turns them, together with UI actions, into tracker calls and one-shot
 * LorvaBexEvents for the UI. On creation it checks a first-time flag to trigger onboarding.
 * Locate-me runs a chain: location settings are checked first, then the location permission, and
 * only then do location updates start, with each update becoming a MoveCamera event. Filter events
 * are converted by toFilterAction into FilterSelected actions and passed through handleAction, the
 * same entry point the UI uses.
 */
package com.privorio.main.map_chargers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.privorio.FeatureToggles
import maptracking.MapChargersTracker
import maptype.MapType
import getuser.GetUserUseCase
import mapview.ChargerMarker
import mapview.MapCallbacks
import mapview.MapEvent
import mapview.MapError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import userrequest.CurrentUserRequest
import errorscreen.ErrorScreen
import location.LocationManager
import permissions.LocationPermission
import permissions.PermissionResult
import permissions.PermissionsRequester
import devicesettings.DeviceSettingsLauncher
import devicesettings.DeviceSettingsRequest
import devicesettings.DeviceSettingsResult
import locationenabled.IsLocationEnabledUseCase
import mapfirsttime.IsFirstTimeInMapUseCase
import mapfirsttime.SetFirstTimeInChargersMapUseCase
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import com.google.android.gms.maps.GoogleMap

class LorvaBexViewModel(
    private val locationManager: LocationManager,
    private val tracker: MapChargersTracker,
    private val getUserUseCase: GetUserUseCase,
    private val isLocationEnabledUseCase: IsLocationEnabledUseCase,
    private val permissionsRequester: PermissionsRequester,
    private val deviceSettingsForResultLauncher: DeviceSettingsLauncher,
    isFirstTimeInMapUseCase: IsFirstTimeInMapUseCase,
    setFirstTimeInChargersMap: SetFirstTimeInChargersMapUseCase
) : ViewModel(),
    MapCallbacks,
    EventfulViewModel<LorvaBexEvent> {

    // region Event
    private val events: EventChannel<LorvaBexEvent> = EventChannel()
    /**
     * The getter delegates to the channel on every access and does not cache a flow.
     */
    override val Events: Flow<LorvaBexEvent> get() = events.Events

    override fun sendEvent(event: LorvaBexEvent) {
        events.sendEvent(event)
    }

    override fun consumeEvent(
        event: LorvaBexEvent?,
        eventToConsumeCallback: (LorvaBexEvent) -> Unit
    ) {
        events.consumeEvent(event, eventToConsumeCallback)
    }
    // endregion

    init {
        // Launched in viewModelScope, so it is cancelled if the ViewModel is cleared before the
        // check finishes. The onboarding event, with showAnimation = true, is sent before
        // setFirstTimeInChargersMap is called.
        viewModelScope.launch {
            if (isFirstTimeInMapUseCase.execute()) {
                sendEvent(LorvaBexEvent.ShowOnboarding(showAnimation = true))
                setFirstTimeInChargersMap.execute(enabled = true)
            }
        }
    }

    private fun addGoToAltevelEvent() {
        viewModelScope.launch {
            // When the user result value is null, userId is null and GoToAltevel is still sent
            // with null.
            val user = getUserUseCase.execute(CurrentUserRequest.Current).value
            val userId: Long? = user?.id
            sendEvent(LorvaBexEvent.GoToAltevel(userId))
        }
    }

    private fun checkLocationPermission(onGranted: () -> Unit) {
        viewModelScope.launch {
            // Suspends until the requester returns. Only GRANTED and DENIED produce a reaction,
            // and any other result is ignored.
            when (permissionsRequester.requestPermission(LocationPermission)) {
                PermissionResult.GRANTED -> onGranted.invoke()
                PermissionResult.DENIED -> sendEvent(LorvaBexEvent.ShowMessage(LorvaBexMessage.PermissionDenied))
                else -> {}
            }
        }
    }

    private fun checkLocationSettings(onEnabled: () -> Unit, onDismissed: () -> Unit) {
        viewModelScope.launch {
            // The enabled check runs first without any UI. The settings screen is launched only
            // when location is off, and SUCCESS continues exactly like the already-enabled path.
            if (isLocationEnabledUseCase.execute()) onEnabled()
            else when (deviceSettingsForResultLauncher.launch(DeviceSettingsRequest.LOCATION_SETTINGS)) {
                DeviceSettingsResult.SUCCESS -> onEnabled()
                DeviceSettingsResult.DISMISSED -> onDismissed()
                else -> {}
            }
        }
    }

    private fun startLocationUpdates() {
        // The callbacks can fire repeatedly, and each location fix emits its own MoveCamera event.
        // Nothing in this class stops the updates.
        locationManager.requestLocationUpdates(
            onLocationUpdate = { location ->
                sendEvent(LorvaBexEvent.MoveCamera(LatLng(location.latitude, location.longitude)))
            },
            onError = {
                sendEvent(LorvaBexEvent.ShowMessage(LorvaBexMessage.LocationUnavailable))
            }
        )
    }

    fun getMapType(): MapType {
        // The toggle is read on every call, so the result follows the current flag value.
        return if (FeatureToggles.isAltevelEnabled()) MapType.Altevel else MapType.Default
    }

    fun getAltevelStoreUrl(userId: Long?): String {
        // A non-null userId is embedded in the returned store link, and null returns the link
        // without it.
        return userId?.let {
            "https://play.google.com/store/apps/details?id=com.example.chargingmap&referrer=utm_source%3DchargerApp%26utm_content%3D${userId}"
        } ?: "https://play.google.com/store/apps/details?id=com.example.chargingmap"
    }

    /**
     * Filters is matched by equality and the others by type. Any other event, including LocateMe,
     * gives null. For example, MapEvent.Power becomes FilterSelected("power"), which handleAction
     * passes to trackFilterSelected("power").
     */
    fun toFilterAction(event: MapEvent): LorvaBexAction.FilterSelected? = when {
        event == MapEvent.Filters -> LorvaBexAction.FilterSelected("filters")
        event is MapEvent.Electropass -> LorvaBexAction.FilterSelected("electropass")
        event is MapEvent.Realtime -> LorvaBexAction.FilterSelected("realtime")
        event is MapEvent.Power -> LorvaBexAction.FilterSelected("power")
        event is MapEvent.MoreFilters -> LorvaBexAction.FilterSelected("more_filters")
        else -> null
    }

    fun handleAction(action: LorvaBexAction) {
        when (action) {
            is LorvaBexAction.OnboardingModal -> {
                // Both screen views also fetch the user and emit GoToAltevel.
                tracker.trackScreenView("onboarding_modal")
                addGoToAltevelEvent()
            }
            is LorvaBexAction.MapScreen -> {
                tracker.trackScreenView("map_screen")
                addGoToAltevelEvent()
            }
            is LorvaBexAction.FilterSelected -> {
                tracker.trackFilterSelected(action.filter)
            }
            is LorvaBexAction.Close -> tracker.trackDismissed()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // The built-in my-location button is turned off, so locating goes through LocateMe in
        // onEvent. On map ready, updates start only if permission is already held, and no prompt
        // is shown.
        map.uiSettings.setMyLocationButtonEnabled(false)
        if (locationManager.hasLocationPermission()) startLocationUpdates()
    }

    override fun onMarkerClick(item: ChargerMarker?): Boolean {
        tracker.trackMarkerClick()
        // Only adds tracking; the return value comes from the default MapCallbacks implementation.
        return super.onMarkerClick(item)
    }

    override fun onEvent(event: MapEvent) {
        val action = when (event) {
            // LocateMe is handled inline and yields no action. If the user dismisses the settings
            // screen, the PermissionDenied message is shown even though no permission was
            // requested.
            MapEvent.LocateMe -> {
                tracker.trackLocateMe()
                checkLocationSettings(
                    onEnabled = { checkLocationPermission(onGranted = ::startLocationUpdates) },
                    onDismissed = { sendEvent(LorvaBexEvent.ShowMessage(LorvaBexMessage.PermissionDenied)) }
                )
                null
            }
            else -> toFilterAction(event)
        }
        // A null action, from LocateMe or an unmapped event, is skipped.
        action?.let(::handleAction)
    }

    override fun onError(error: MapError) {
        when (error) {
            // NoConnection and Unavailable share the generic message. Unauthorized shows the error
            // screen directly and emits no event.
            MapError.NoConnection,
            MapError.Unavailable -> sendEvent(LorvaBexEvent.ShowMessage(LorvaBexMessage.GenericError))
            MapError.Unauthorized -> ErrorScreen.show()
        }
    }

    companion object {
        val DefaultLocation = LatLng(41.3559182865185, 2.141306327536711)
    }
}
