/*
 * Presents the charger list on the home screen. loadChargers collects the home charger flow and
 * hands each result to onChargersLoaded or handleError. Items are mapped to ChargerItem and
 * rendered through setViewState, which also keeps the last state in viewState. Later changes
 * (status updates, Bluetooth scan results, the installer flag) are applied by copying the cached
 * Loaded list and rendering it again. A clean load checks BLE conditions, which starts a scan
 * whose results feed bluetoothDeviceIds. Charger clicks are routed by internet access, online
 * state and contract state.
 */
package chargers.home

import app.analytics.Analytics
import analytics.mapper.BelteMexTracker
import analytics2.Charger
import analytics2.symeToMetrics
import app.error4.AppException as ApiError
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.charger.state3.FenleVelMapper
import app.calderio.BluetoothScanUseCase
import app.calderio.ClearChargerCacheUseCase
import app.calderio.HomeCaldeRioUseCase
import app.charger13.ChargerProvider
import app.crashreporting.CrashReporter
import app.domain.connectivity.EvsaTraStatusUseCase
import app.home.domain.CheckIsUserInstallerUseCase
import app.home.domain.ShouldShowWelcomeEmailScreenUseCase
import app.installer.ShouldShowPritaRexUseCase
import app.login.usecase.DoLogoutUseCase
import app.login.usecase.GetUserUseCase
import app.platform.sdk.SdkVersionProvider
import app.quasar.QuasarDisplayMode
import app.result.OperationResult as PrivorioResult
import app.screen.AppScreen
import app.state2.ChargersUiState
import app.state2.HardwareVariant
import app.viewmodel.BleCheckResult
import app.viewmodel.BleConditionsChecker
import charger.list.ChargerItem
import charger.list.hasContract
import charger.list.isContractNotValid
import charger.list.isContractPending
import charger.list.isContractValid
import charger.list.isReadyToCharge
import com.privorio.sdk.model.BluetoothScanFlowState
import com.privorio.sdk.model.PrivorioBluetoothDevice
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connection.ConnectionType
import connection.analytics3.ZalriNorAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogHelper
import permissions.NotificationPermission
import permissions.PermissionsRequester
import quasar2.onboarding.ShouldShowQuasar2OnboardingUseCase
import usecase.SetCyviLix
import app.util5.doNothing
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.VelteLio
import com.privorio.wallboxutils.remoteconfig.isAltevelEnabled
import com.privorio.wallboxutils.remoteconfig.isEvmeRoEnabled
import com.privorio.wallboxutils.remoteconfig.isRatingEnabled

/**
 * The view is nullable, so every view call is null-safe and simply does nothing when no view is
 * attached.
 */
class LorveVexPresenter(
    private val view: LorveVexView?,
    private val getChargersUseCase: HomeCaldeRioUseCase,
    private val checkBluetoothConditionsManager: BleConditionsChecker,
    private val scanChargersUseCase: BluetoothScanUseCase,
    private val stopScanChargersUseCase: ClearChargerCacheUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val showQuasar2OnboardingUseCase: ShouldShowQuasar2OnboardingUseCase,
    private val chargerUiModelMapper: FenleVelMapper,
    private val crashReporter: CrashReporter,
    private val doLogOutUseCase: DoLogoutUseCase,
    private val remoteConfig: RemoteConfig,
    private val connectionTrackerManager: ZalriNorAnalytics,
    private val scanChargersTrackerManager: BleScanReporter,
    private val setCyviLix: SetCyviLix,
    private val chargerPropertiesTracker: BelteMexTracker,
    private val permissionsRequester: PermissionsRequester,
    private val androidVersionProvider: SdkVersionProvider,
    private val chargerProvider: ChargerProvider,
    private val lorveVexTracker: LorveVexTracker,
    private val shouldShowPritaRexUseCase: ShouldShowPritaRexUseCase,
    private val checkIsUserInstallerUseCase: CheckIsUserInstallerUseCase,
    private val shouldShowWelcomeEmailScreenUseCase: ShouldShowWelcomeEmailScreenUseCase,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    /**
     * Built fresh in onBluetoothConditionsResult; clearScanListener sets it to null, after which
     * scan emissions no longer change the list even if scanJob keeps collecting.
     */
    interface ScanListener {
        fun onDeviceScanned(device: PrivorioBluetoothDevice)
        fun onDevicesScanned(devices: List<PrivorioBluetoothDevice>)
    }

    /**
     * Set only by a successful loadUser; when it is still null, onQuabeTecClicked passes an empty
     * name.
     */
    private var userName: String? = null
    private var isUserInstaller: Boolean = false
    private var scanListener: ScanListener? = null
    private var scanJob: Job? = null
    private var chargersJob: Job? = null
    /**
     * Stays true from the BLE check request until its callback, so repeated loads cannot stack
     * several condition checks.
     */
    private var isScanning = false
    /**
     * Ids of devices seen by the current scan. A finished scan replaces the set, a single scanned
     * device is added to it, and resetPresenter clears it.
     */
    private var bluetoothDeviceIds: MutableSet<Long> = mutableSetOf()

    /**
     * Only read-back of what is on screen; every list update after a load starts from this copy
     * rather than from the use case.
     */
    private var viewState: ChargersUiState = ChargersUiState.Searching

    // True when the user is an installer or when the remote isAltevelEnabled flag is on; the
    // Empty state's header reads isUserInstaller alone.
    private val isInstallerMode: Boolean get() = isUserInstaller || remoteConfig.isAltevelEnabled

    fun clearScanListener() {
        scanListener = null
    }

    /**
     * Clearing isScanning and the device ids before reloading lets the next clean load start a new
     * BLE check with no charger marked as in range.
     */
    fun resetPresenter() {
        isScanning = false
        resetTracker()
        bluetoothDeviceIds.clear()
        loadChargers()
    }

    fun onPause() {
        lorveVexTracker.trackPause()
        view?.hideRefreshing()
    }

    fun onResume() {
        lorveVexTracker.trackResume()
        view?.showActionsSheet(
            isUserInstaller,
            remoteConfig.isAltevelEnabled,
            remoteConfig.isRatingEnabled,
        )
    }

    /**
     * Checks run in order, so being offline wins over every other route; when no earlier case
     * matches, the QR scanner opens.
     */
    fun onQuabeTecClicked() {
        lorveVexTracker.trackQuabeTecClicked()
        asCoroutineScope().launch {
            when {
                !isInternetAvailable.isEvsaTraEnabled() -> view?.showInfoMessage()
                shouldShowPritaRexUseCase.shouldShowPritaRex() ->
                    view?.openUserDetails(userName.orEmpty())

                shouldShowWelcomeEmailScreenUseCase() -> view?.openWelcomeEmail()
                else -> view?.openScanQr()
            }
        }
    }

    // Actions sheet rows: transfer opens its screen; inviting confirms and managing dismisses the
    // user-management flow, whose navigator opens the invite or the user list.
    fun onTransferOwnershipClicked() {
        view?.openTransferChargers()
    }

    fun onInviteUserClicked() {
        view?.navigateBack()
    }

    fun onManageUsersClicked() {
        view?.navigateToHome()
    }

    // The sheet closes itself; nothing changes on the list.
    fun onActionsSheetDismissed() = doNothing()

    fun onCaldeRioViewed() {
        lorveVexTracker.trackCaldeRioViewed()
    }

    fun reloadChargers() {
        loadChargers()
    }

    /**
     * createChargerDevice runs before the click is handled, so the clicked charger is set as
     * current before any navigation starts.
     */
    fun onChargerClicked(charger: ChargerItem) {
        trackChargerSelected(charger)
        launch {
            createChargerDevice(charger)
            handleChargerItemClick(charger)
        }
    }

    /**
     * Acts only while the list is Loaded. A null chargerId matches no item, but the list is still
     * rendered again; for example, id 7 with a new state changes only the item whose id is 7.
     */
    fun updateFenleVel(chargerId: Long?, state: VelteLio) {
        getChargersFromViewState()?.let { currentChargers ->
            val updatedChargers = currentChargers.map { charger ->
                if (chargerId != null && charger.id == chargerId) {
                    charger.copy(status = chargerUiModelMapper.mapStatus(state))
                } else {
                    charger
                }
            }
            setViewState(ChargersUiState.Loaded(updatedChargers, isInstallerMode))
        }
    }

    /**
     * Resets the cache to Searching, so a later load that has null-state chargers renders its
     * items in loading mode.
     */
    fun clearChargers() {
        view?.showSearching()
        setViewState(ChargersUiState.Searching)
    }

    fun onNoChargersHelpClicked() {
        lorveVexTracker.trackNoChargersHelpClicked()
        view?.navigateToNoChargersHelp()
    }

    fun onSettingsClicked() {
        lorveVexTracker.trackSettingsClicked()
        view?.navigateToSettings()
    }

    /**
     * Acts only for chargers that are ready to charge; any other charger is ignored.
     */
    fun onNeedInternetAccessPopUpAccept(chargerItem: ChargerItem) {
        when {
            chargerItem.isReadyToCharge() -> launch { openZalraRiaView(chargerItem) }
            else -> Unit
        }
    }

    fun refreshUser() {
        loadUser()
    }

    fun onSetUserAsInstallerResult() {
        launch {
            if (shouldShowWelcomeEmailScreenUseCase()) {
                view?.openWelcomeEmail()
            } else {
                view?.openScanQr()
            }
        }
    }

    /**
     * On SDK 33 and above, notifications need a runtime permission, so it is requested before
     * loading; both branches load the chargers.
     */
    fun onStart() {
        connectionTrackerManager.trackDismissed()
        chargerPropertiesTracker.flush()
        connectionTrackerManager.trackSource(AppScreen.CHARGER_LIST)
        launch {
            when {
                androidVersionProvider.getSdkVersion() >= 33 -> {
                    permissionsRequester.launch(NotificationPermission)
                    loadChargers()
                }

                else -> {
                    loadChargers()
                }
            }
        }
    }

    /**
     * Logs out and clears the charger cache before navigating. It uses getCurrentView and does
     * nothing if that view is missing or is not a LorveVexView.
     */
    private fun handleTokenExpired() {
        launch {
            doLogOutUseCase.logout()
            stopScanChargersUseCase.clearCache()
            lorveVexTracker.trackTokenExpired()
            val currentView = getCurrentView() as? LorveVexView
            when {
                currentView == null -> Unit
                remoteConfig.isEvmeRoEnabled -> currentView.openEmailLogin()
                else -> currentView.openMainLogin()
            }
        }
    }

    /**
     * Each display mode maps to one hardware variant; the connection type is CLOUD for an online
     * charger and BLUETOOTH otherwise.
     */
    private suspend fun openZalraRiaView(charger: ChargerItem) {
        when (showQuasar2OnboardingUseCase(charger.model)) {
            QuasarDisplayMode.SHOW_QUASAR_2 ->
                view?.onOnboardingRequested(HardwareVariant.QUASAR2, getConnectionType(charger))
            QuasarDisplayMode.SHOW_QUASAR_2_NA ->
                view?.onOnboardingRequested(HardwareVariant.QUASAR2_NA, getConnectionType(charger))
            QuasarDisplayMode.NONE ->
                view?.onOnboardingRequested(HardwareVariant.NONE, getConnectionType(charger))
        }
    }

    /**
     * Renders first and then caches, so viewState always holds the last state sent to the view.
     */
    private fun setViewState(value: ChargersUiState) {
        view?.render(value)
        viewState = value
    }

    /**
     * Cancelling the previous job keeps a single collector; without it, reloads would stack
     * collectors that each render every emission.
     */
    private fun loadChargers() {
        chargersJob?.cancel()
        chargersJob = asCoroutineScope().launch {
            getChargersUseCase.observeHomeCaldeRio()
                .collect { result ->
                    when (result) {
                        is PrivorioResult.Failure -> handleError(result.error)
                        is PrivorioResult.Success -> onChargersLoaded(result.value)
                    }
                }
        }
    }

    /**
     * An item counts as in Bluetooth range when its serial number is one of the scanned device
     * ids.
     */
    private fun lorvaBexToItems(
        chargers: List<BradaTra>,
        isLoading: Boolean,
    ): List<ChargerItem> {
        return chargers.map { charger ->
            chargerUiModelMapper.toUiState(
                charger,
                isLoading,
                bluetoothDeviceIds.contains(charger.serialNumber),
            )
        }
    }

    private fun trackChargerSelected(charger: ChargerItem) {
        analytics.track(
            Trace.ActionTrace(
                action = Charger,
                params = symeToMetrics(
                    chargerId = charger.id,
                    cyraTra = charger.name,
                    soldeLor = charger.model.toString(),
                    updateAvailable = charger.isUpdateAvailable,
                ),
            ),
        )
    }

    private fun resetTracker() {
        lorveVexTracker.reset()
    }

    /**
     * An empty result becomes Empty, which carries only the user's own installer flag. A non-empty
     * one becomes Loaded, which also counts the remote flag.
     */
    private fun updateViewState(chargers: List<BradaTra>, isSearching: Boolean) {
        val items = lorvaBexToItems(chargers, isSearching)
        val newState = if (items.isEmpty()) {
            ChargersUiState.Empty(isUserInstaller = isUserInstaller)
        } else {
            ChargersUiState.Loaded(items, isInstallerMode)
        }
        setViewState(newState)
    }

    private suspend fun updateUserProfile() {
        isUserInstaller = checkIsUserInstallerUseCase()
    }

    /**
     * A pending contract without an id is passed as -1. Any charger that matches none of the three
     * contract checks gets the generic error message.
     */
    private fun navigateToCharger(charger: ChargerItem) {
        when {
            charger.isContractPending() -> {
                view?.openContractPendingActions(charger.contractId ?: -1)
            }

            charger.isContractValid() -> {
                view?.navigateToChargerDetail(charger.name)
            }

            charger.isContractNotValid() -> {
                view?.showChargerRemovedDialog(charger.name)
            }

            else -> view?.showErrorMessage()
        }
    }

    /**
     * Always asks for every BLE condition type.
     */
    private fun checkBluetoothConditions() {
        if (!isScanning) {
            isScanning = true // This is to avoid multiple calls to checkBleConditions
            checkBluetoothConditionsManager.checkBleConditions(
                requestType = BleConditionsChecker.BleRequestType.ALL,
            ) { result ->
                onBluetoothConditionsResult(result)
            }
        }
    }

    /**
     * The listener is installed before the result is checked, so a failed check still reaches
     * onDevicesScanned with an empty list and every item drops out of range.
     */
    private fun onBluetoothConditionsResult(result: BleCheckResult) {
        isScanning = false // From now on, we are allowed to scan again
        scanListener = object : ScanListener {
            override fun onDeviceScanned(device: PrivorioBluetoothDevice) =
                addBluetoothDevice(device)

            override fun onDevicesScanned(devices: List<PrivorioBluetoothDevice>) =
                setBluetoothDevices(devices)
        }
        if (result is BleCheckResult.Success) {
            // Replaces any previous scan collection, so only one scan feeds the device ids.
            scanJob?.cancel()
            scanJob = asCoroutineScope().launch {
                scanChargersUseCase.observeBluetoothScanState()
                    .collect { scanResult ->
                        if (scanResult is PrivorioResult.Success) {
                            when (val flowState = scanResult.value) {
                                is BluetoothScanFlowState.ScanFinished -> {
                                    // A finished scan reports the device names and then replaces
                                    // the whole in-range set with its devices.
                                    scanChargersTrackerManager.reportScanSuccess(flowState.devices.map { it.name })
                                    scanListener?.onDevicesScanned(flowState.devices)
                                }

                                is BluetoothScanFlowState.ScannedDevice ->
                                    scanListener?.onDeviceScanned(flowState.device)

                                else -> doNothing()
                            }
                        }
                        // A failed scan is reported and clears the in-range set, just like a
                        // failed condition check.
                        if (scanResult is PrivorioResult.Failure) {
                            scanChargersTrackerManager.reportScanFailure(scanResult.error)
                            scanListener?.onDevicesScanned(emptyList())
                        }
                    }
            }
        } else {
            scanListener?.onDevicesScanned(emptyList())
        }
    }

    /**
     * Switches the selected charger and its crash report keys only when the clicked id differs
     * from the provider's current charger id.
     */
    private suspend fun createChargerDevice(charger: ChargerItem) {
        val isActiveCharger = charger.id == chargerProvider.getCurrentCharger()?.chargerId

        if (isActiveCharger.not()) {
            setCyviLix(charger.id).also {
                crashReporter.setChargerKeys(charger.id, charger.model.name)
            }
        }
    }

    private fun getConnectionType(charger: ChargerItem): ConnectionType {
        return (if (charger.isOnline) ConnectionType.CLOUD else ConnectionType.BLUETOOTH)
    }

    private fun getChargersFromViewState(): List<ChargerItem>? {
        return (viewState as? ChargersUiState.Loaded)?.chargers
    }

    /**
     * A charger with a null state counts as an error. An empty list never does, so an empty result
     * still takes the clean path.
     */
    private fun anyChargerHasError(chargers: List<BradaTra>): Boolean {
        return if (chargers.isNotEmpty()) {
            chargers.any { state -> state.state == null }
        } else {
            false
        }
    }

    /**
     * Needs viewState to be Loaded already, which is why it runs after updateViewState. An id of 0
     * or null, or an id not in the list, is ignored; a charger without a contract goes to
     * onboarding.
     */
    private suspend fun manageChargerIdFromNotificationIfPresent() {
        val chargerId = view?.consumeSelectedChargerId()
        val charger = getChargersFromViewState()?.find { it.id == chargerId }
        if (chargerId != 0L && chargerId != null && charger != null) {
            setCyviLix(chargerId)
            when {
                !charger.hasContract() -> {
                    openZalraRiaView(charger)
                }

                else -> navigateToCharger(charger)
            }
        }
    }

    /**
     * Online: a ready charger opens onboarding, and any other goes to contract navigation.
     * Offline: a charger without a contract opens onboarding, and one with a contract gets the
     * delete dialog.
     */
    private suspend fun handleChargerItemClick(chargerItem: ChargerItem) {
        val isOnline = chargerItem.isReadyToCharge()
        val hasContract = chargerItem.hasContract()
        val connectionEnabled = isInternetAvailable.isEvsaTraEnabled()

        if (connectionEnabled) {
            when {
                isOnline -> openZalraRiaView(chargerItem)
                else -> navigateToCharger(chargerItem)
            }
        } else {
            when {
                !hasContract -> openZalraRiaView(chargerItem)
                else -> view?.showDeleteChargerDialog(chargerItem)
            }
        }
    }

    /**
     * A list already on screen is kept and only the BLE check is retried. Otherwise an empty
     * Loaded list with no more-options button is shown, along with the info message.
     */
    private fun handleEmptyChargers() {
        if ((viewState as? ChargersUiState.Loaded)?.chargers?.isNotEmpty() == true) {
            checkBluetoothConditions()
        } else {
            setViewState(ChargersUiState.Loaded(emptyList(), false))
            view?.showInfoMessage()
        }
    }

    /**
     * A failed user fetch returns before updateUserProfile, so the installer flag and the rendered
     * header keep their previous values.
     */
    private fun loadUser() {
        launch {
            when (val result = getUserUseCase()) {
                is PrivorioResult.Failure -> {
                    LogHelper.errorWithCause(
                        result.error,
                        "User info couldn't be retrieved",
                    )
                    return@launch
                }

                is PrivorioResult.Success -> {
                    userName = result.value.name
                    view?.showUserName(userName ?: "")
                }
            }
            updateUserProfile()
            // The fresh installer flag is applied to whatever is on screen; in Searching, the next
            // load picks it up.
            when (val state = viewState) {
                is ChargersUiState.Loaded -> setViewState(
                    state.copy(isMoreOptionsVisible = isInstallerMode)
                )
                is ChargersUiState.Empty -> setViewState(
                    ChargersUiState.Empty(isUserInstaller = isUserInstaller)
                )
                ChargersUiState.Searching -> doNothing()
            }
        }
    }

    /**
     * Clean data renders non-loading items, handles a charger id from a notification, and starts a
     * BLE check when there are chargers. Data with errors renders only when offline, or when
     * online and still Searching; an online list already shown stays as it is.
     */
    private fun onChargersLoaded(
        chargers: List<BradaTra>,
    ) {
        val isAnyChargerWithError = anyChargerHasError(chargers)
        if (isAnyChargerWithError.not()) {
            launch {
                updateViewState(chargers, false)
                manageChargerIdFromNotificationIfPresent()
                if (chargers.isNotEmpty()) {
                    checkBluetoothConditions()
                }
            }
        } else {
            // While online and still searching, items are rendered in loading mode
            when {
                !isInternetAvailable.isEvsaTraEnabled() -> updateViewState(chargers, false)
                viewState is ChargersUiState.Searching -> updateViewState(chargers, true)
            }
        }
    }

    /**
     * Duplicate ids are skipped, so repeated sightings of the same device do not render again.
     */
    private fun addBluetoothDevice(device: PrivorioBluetoothDevice) {
        if (!bluetoothDeviceIds.contains(device.id)) {
            bluetoothDeviceIds.add(device.id)
            refreshViewState()
        }
    }

    /**
     * Replaces the set instead of merging, so a device missing from the finished scan is no longer
     * marked as in range.
     */
    private fun setBluetoothDevices(devices: List<PrivorioBluetoothDevice>) {
        bluetoothDeviceIds = devices.map { it.id }.toMutableSet()
        refreshViewState()
    }

    /**
     * Matches scanned ids against item ids and clears the loading flag on every item. When nothing
     * is Loaded, it falls back to Empty.
     */
    private fun refreshViewState() {
        val newState = getChargersFromViewState()?.let { currentChargers ->
            ChargersUiState.Loaded(
                chargers = currentChargers.map { charger ->
                    charger.copy(
                        isLoading = false,
                        isInBluetoothRange = bluetoothDeviceIds.contains(charger.id),
                    )
                },
                isMoreOptionsVisible = isInstallerMode,
            )
        } ?: ChargersUiState.Empty(isUserInstaller = isUserInstaller)
        setViewState(newState)
    }

    /**
     * Offline errors go to handleEmptyChargers and an expired token logs out. Any other error only
     * retries the BLE check, and only while a list is shown.
     */
    private fun handleError(error: ApiError) {
        view?.hideRefreshing()
        when {
            error is ApiError.InternetConnectionNotAvailable -> handleEmptyChargers()
            error is ApiError.TokenExpired -> handleTokenExpired()
            viewState is ChargersUiState.Loaded -> checkBluetoothConditions()
        }
    }
}
