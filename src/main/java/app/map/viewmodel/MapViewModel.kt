/*
 * Keeps the state of a charge-point map: it loads the points inside the visible bounds under the
 * current filters, publishes them with a loading flag, and holds filter choices that are not yet
 * saved. The init block collects the saved filters to set currentFilters; when they change, it
 * clears the points and reloads the last bounds. updateFilters compares the pending enum-map
 * choices and the passed flags with currentFilters and writes only the differences to the filter
 * store. The factory builds the saved-filter use case from that same store. Each point load gets a
 * number so that only the newest load publishes a result or clears the loading flag.
 */
package app.map.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.chargepoint.ChargePointClusterItem
import app.altevel.ChargePointService
import app.altevel.ChargePointServiceImpl
import app.altevel.UnauthorizedException as InvalidTokenException
import app.altevel.Environment
import app.events3.ChargePointFilters
import app.events3.ConnectorType
import app.events3.AltevelToken as AuthTokens
import app.events3.LocationType
import app.filter.FilterDataStore
import app.filter.FilterDataStoreImpl
import app.filter.GetSavedFiltersUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes the service, the filter store and the use case as collaborators, so tests can pass in
 * their own.
 */
class MapViewModel(
    private val networkDataSource: ChargePointService,
    private val filterDataStore: FilterDataStore,
    private val getSavedFiltersUseCase: GetSavedFiltersUseCase
) : ViewModel() {

    /**
     * Stays null until the saved-filter flow emits for the first time; until then updateFilters
     * does nothing and the toggles return false.
     */
    var currentFilters: ChargePointFilters? = null

    /**
     * A shared flow with no replay, so a collector that subscribes later does not get earlier
     * point lists or errors.
     */
    private val pointsFlow: MutableSharedFlow<Result<List<ChargePointClusterItem>>> = MutableSharedFlow()
    val points: Flow<Result<List<ChargePointClusterItem>>> = pointsFlow

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState

    /**
     * Bounds of the last load that started. While it is null, a change of saved filters does not
     * reload anything.
     */
    private var lastBounds: LatLngBounds? = null

    // Number of the latest point load; only that load may publish its result.
    private var pointsRequest = 0

    /**
     * These maps start empty and get a key only through the setters, so map equality against the
     * saved maps also counts a missing key as a difference.
     */
    private val connectorStates: EnumMap<ConnectorType, Boolean> = EnumMap(ConnectorType::class.java)
    private val locationStates: EnumMap<LocationType, Boolean> = EnumMap(LocationType::class.java)
    private val privateLocationStates: EnumMap<LocationType, Boolean> = EnumMap(LocationType::class.java)

    /**
     * Read from the service on each access, never cached here.
     */
    val tokens: AuthTokens?
        get() = networkDataSource.getToken()

    suspend fun getSavedFilters(): Flow<ChargePointFilters> = getSavedFiltersUseCase()

    init {
        viewModelScope.launch {
            // The first emission becomes currentFilters, so hasChanged is false for it and only
            // later emissions clear the points.
            getSavedFiltersUseCase().collect { filters ->
                if (currentFilters == null) currentFilters = filters
                val hasChanged = currentFilters != filters
                if (hasChanged) {
                    currentFilters = filters
                    pointsFlow.emit(Result.success(emptyList()))
                }
                lastBounds?.let { bounds ->
                    loadingState.value = true
                    // A changed filter set forces a reload even over the same bounds, because
                    // hasChanged is passed as ignoreSameBounds.
                    updatePointsGivenNewParams(bounds, hasChanged)
                }
            }
        }
    }

    /**
     * Only keys already in the pending maps are set to false, then all flags and a speed of 0 are
     * sent; updateFilters saves only those that differ from the saved filters.
     */
    fun resetFilters() {
        connectorStates.forEach { (k, _) -> connectorStates[k] = false }
        locationStates.forEach { (k, _) -> locationStates[k] = false }
        privateLocationStates.forEach { (k, _) -> privateLocationStates[k] = false }
        updateFilters(false, false, false, 0.0f, false)
    }

    fun clearLastBounds() {
        lastBounds = null
    }

    fun saveTokens(tokens: AuthTokens?) {
        networkDataSource.setToken(tokens)
    }

    fun setEnvironment(environment: Environment) {
        networkDataSource.setEnvironment(environment)
    }

    fun setConnectorActivated(connectorType: ConnectorType, activated: Boolean) {
        connectorStates[connectorType] = activated
    }

    /**
     * Runs in a coroutine and reads currentFilters when it starts, so each argument is compared
     * with the filters saved at that moment and only differing values are queued.
     */
    fun updateFilters(realtimeFlag: Boolean, mobileFlag: Boolean, rfidFlag: Boolean, minimumSpeedCharge: Float, favouriteFlag: Boolean) {
        viewModelScope.launch {
            currentFilters?.let { filters ->
                val appliedFilters = mutableListOf<Pair<String, Boolean>>()
                if (filters.realtimeFlag != realtimeFlag) {
                    appliedFilters.add(Pair("realtime_location", realtimeFlag))
                }
                if (filters.mobileFlag != mobileFlag) {
                    appliedFilters.add(Pair("mobile_actionable", mobileFlag))
                }
                if (filters.rfidFlag != rfidFlag) {
                    appliedFilters.add(Pair("rfid_compatible", rfidFlag))
                }
                if (filters.favouriteFlag != favouriteFlag) {
                    appliedFilters.add(Pair("favourite_compatible", favouriteFlag))
                }
                // Null here means "unchanged", so 0.0f is still saved when the saved speed was
                // different.
                val newMinimumSpeedCharge = if (filters.minimumSpeedCharge != minimumSpeedCharge) minimumSpeedCharge else null
                // Map equality first decides whether to diff at all; combineFilters then keeps
                // only the keys whose new state is not already saved.
                if (filters.connectorTypes != connectorStates) {
                    val applied = filters.connectorTypes.map { Pair(it.key.id, it.value) }
                    val new = connectorStates.map { Pair(it.key.id, it.value) }
                    appliedFilters.addAll(combineFilters(applied, new))
                }
                if (filters.locationTypes != locationStates) {
                    val applied = filters.locationTypes.map { Pair(it.key.id, it.value) }
                    val new = locationStates.map { Pair(it.key.id, it.value) }
                    appliedFilters.addAll(combineFilters(applied, new))
                }
                if (filters.privateType != privateLocationStates) {
                    val applied = filters.privateType.map { Pair(it.key.id, it.value) }
                    val new = privateLocationStates.map { Pair(it.key.id, it.value) }
                    appliedFilters.addAll(combineFilters(applied, new))
                }
                // Skips the store write when nothing differs, for example when a toggle is undone
                // before it is saved.
                if (appliedFilters.size > 0 || newMinimumSpeedCharge != null) {
                    withContext(Dispatchers.IO) {
                        filterDataStore.updateFlagFilters(appliedFilters)
                        newMinimumSpeedCharge?.let {
                            filterDataStore.updateMinChargeSpeedFilter(it)
                        }
                    }
                }
            }
        }
    }

    fun setLocationActivated(locationType: LocationType, activated: Boolean) {
        locationStates[locationType] = activated
    }

    /**
     * Starts a load for the given bounds unless they match the last ones; ignoreSameBounds forces
     * the load.
     */
    fun updatePointsGivenNewParams(
        bounds: LatLngBounds,
        ignoreSameBounds: Boolean = false
    ) {
        viewModelScope.launch {
            // Starts as the current counter so that an early return still lets finally clear the
            // loading flag. For example, with the counter at 3 and the same area, request is 3 and
            // loading goes false, unless a newer load has moved the counter.
            var request = pointsRequest
            try {
                // Same area as before: only reload when forced, or when favourites are filtered without tokens
                if (lastBounds != null
                    && isSameArea(bounds, lastBounds!!)
                    && !ignoreSameBounds
                    && (networkDataSource.getToken() != null || currentFilters?.favouriteFlag != true)
                ) return@launch
                loadingState.value = true
                // A later call increments the counter again, so this load's checks against
                // pointsRequest fail and its result, error and loading reset are dropped.
                request = ++pointsRequest
                lastBounds = bounds
                val newPoints = withContext(Dispatchers.IO) { fetchPoints(bounds) }
                if (request != pointsRequest) return@launch
                // An empty result is published only when forced, so a plain pan that finds nothing
                // leaves the previous emission in place.
                if (newPoints.isNotEmpty() || ignoreSameBounds) {
                    pointsFlow.emit(Result.success(newPoints))
                }
            } catch (error: Exception) {
                // An invalid-token error clears the stored token before the error is published.
                if (error is InvalidTokenException) {
                    saveTokens(null)
                }
                if (request == pointsRequest) pointsFlow.emit(Result.failure(error))
            } finally {
                if (request == pointsRequest) loadingState.value = false
            }
        }
    }

    private suspend fun fetchPoints(bounds: LatLngBounds): List<ChargePointClusterItem> {
        // Whether a token is present is sent along with the bounds and filters.
        return networkDataSource.fetchChargePoints(bounds, currentFilters, networkDataSource.getToken() != null)
            .map {
                ChargePointClusterItem(
                    it.id, LatLng(it.latitude, it.longitude), it.marker, it.name
                )
            }
    }

    /**
     * Both private location types are always set together.
     */
    fun setPrivateLocationsEnabled(enabled: Boolean) {
        privateLocationStates[LocationType.PRIVATE_OWNER] = enabled
        privateLocationStates[LocationType.PRIVATE_COMPANY] = enabled
    }

    /**
     * Returns the new state at once, but the write runs in a coroutine, so currentFilters keeps
     * the old value until the saved filters emit again.
     */
    fun toggleRealtimeLocation(): Boolean {
        return currentFilters?.let {
            val newState = !it.realtimeFlag
            updateFilters(
                newState,
                it.mobileFlag,
                it.rfidFlag,
                it.minimumSpeedCharge,
                it.favouriteFlag
            )
            newState
        } ?: false
    }

    /**
     * Works like toggleRealtimeLocation, but flips the RFID flag instead.
     */
    fun toggleRfidCompatible(): Boolean {
        return currentFilters?.let {
            val newState = !it.rfidFlag
            updateFilters(
                it.realtimeFlag,
                it.mobileFlag,
                newState,
                it.minimumSpeedCharge,
                it.favouriteFlag
            )
            newState
        } ?: false
    }

    /**
     * Pairs are matched by both id and state, so a key whose state changed appears with its new
     * value.
     */
    private fun combineFilters(
        appliedFilters: List<Pair<String, Boolean>>,
        newFilters: List<Pair<String, Boolean>>
    ): List<Pair<String, Boolean>> {
        // Only the new states that differ from the applied ones. For example, applied
        // [(a,true),(b,false)] and new [(a,false),(b,false)] give [(a,false)].
        return newFilters.minus(appliedFilters.toSet())
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // Needs the Application in the creation extras and throws if it is missing; both
                // the service and the store get the application context.
                val context = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: throw IllegalStateException("Required value was null.")
                val networkDataSource = ChargePointServiceImpl(context.applicationContext)
                val filterDataStore = FilterDataStoreImpl(context.applicationContext)
                return MapViewModel(
                    networkDataSource,
                    filterDataStore,
                    GetSavedFiltersUseCase(filterDataStore)
                ) as T
            }
        }
    }
}

/**
 * True when both bounds cover exactly the same corners, so the visible area has not changed.
 */
private fun isSameArea(first: LatLngBounds, second: LatLngBounds): Boolean = first == second
