/*
 * Renders a system details settings screen from a view model's state and turns the view model's
 * one-shot side effects into navigation and toasts. SystemDetailsScreen sends a creation event and
 * routes back presses and connectivity callbacks to handleAction. It hosts Content inside a nested
 * nav host wrapped in a bottom-sheet layout. Content shows either a loading indicator or a body
 * with a MAC availability message, two MAC address cells and up to five software version cells.
 * User input travels up only as SystemDetailsEvent values, and state comes down only through
 * SystemDetailsViewState.
 */
package app.systemdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import bluetoothswitch.BluetoothSwitchOrigin
import app.bluetoothswitch.navigateToBluetoothSwitchSheet
import bottomsheet.rememberBottomSheetNavigator
import ui.cell.SimpleCellModel
import ui.cell.SimpleCellMolecule
import app.charger.model.Availability.UnavailabilityReason
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.config3.NotAvailableView
import charging.limit.state.LoadingView as LoadingIndicator
import app.resources.R
import systemdetails.navigation.SystemDetailsNavHost
import systemdetails.navigation.SystemDetailsRoute
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar.SettingsFeatureSubtitleView
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun SystemDetailsScreen(viewModel: SystemDetailsViewModel = hiltViewModel(), onNavigateBack: () -> Unit) {
    // The creation event goes through ComposeOnCreate instead of being called in the body, because
    // the body runs again on every recomposition and would send OnViewCreated each time.
    ComposeOnCreate(
        onCreateAction = {
            viewModel.handleAction(SystemDetailsEvent.OnViewCreated)
        }
    )

    // The nav controller is built on this bottom sheet navigator, and ModalBottomSheetLayout below
    // gets the same instance. Sheet destinations such as the Bluetooth switch sheet can only be
    // shown if both share it.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)

    // The state is collected with the lifecycle, so collection pauses while the screen is not at
    // least started. Each new state recomposes the screen.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // System back is not handled here but reported to the view model, the same path the top bar
    // arrow takes. The screen is left only when a NavigateBack side effect reaches
    // ViewEventsHandler.
    BackHandler {
        viewModel.handleAction(SystemDetailsEvent.OnBackClick)
    }

    // Remembered so every toast on this screen uses the same host state across recompositions.
    val snackBarState = remember {
        SnackbarHostState()
    }

    // The same snackBarState is passed to Content's Scaffold, so toasts launched by the handler
    // appear in that Scaffold's snackbar host.
    ViewEventsHandler(viewModel, navController, onNavigateBack, snackBarState)

    // The listener is remembered so the nav host gets one stable object across recompositions.
    // onError ignores the error details, so every connectivity failure becomes the same
    // OnConnectionFailure event.
    val connectivityListener = remember {
        object : ConnectivityFlowListener {
            override fun onSuccess() {
                viewModel.handleAction(SystemDetailsEvent.OnConnectionSuccess)
            }

            override fun onError(connectivityFlowError: ConnectivityFlowError) {
                viewModel.handleAction(SystemDetailsEvent.OnConnectionFailure)
            }
        }
    }

    SystemDetailsNavHost(
        navController = navController,
        startDestination = SystemDetailsRoute.route(),
        startDestinationArgs = SystemDetailsRoute.navArguments(),
        connectivityFlowListener = connectivityListener,
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.BottomSheet
        ) {
            // Passing viewModel::handleAction keeps Content free of the view model; every click it
            // reports goes through this one entry point.
            Content(navController, viewState, viewModel::handleAction, snackBarState)
        }
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: SystemDetailsViewModel,
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    snackBarState: SnackbarHostState
) {
    // The scope belongs to this composition, so a toast still running is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The context is read during composition because the event lambda below runs outside it and
    // cannot call stringResource.
    val context = LocalContext.current

    // Each branch maps one side effect to exactly one UI action: a callback, a navigation call or
    // a toast.
    consumeViewEvents(viewModel) { viewEvent ->
        when (viewEvent) {
            SystemDetailsSideEffect.NavigateBack -> onNavigateBack()
            // The sheet is a destination of navController and is displayed by the
            // ModalBottomSheetLayout set up in SystemDetailsScreen. The SETTINGS origin tells the
            // sheet where the flow started.
            SystemDetailsSideEffect.StartBleSwitchFlow ->
                navController.navigateToBluetoothSwitchSheet(BluetoothSwitchOrigin.SETTINGS)
            // Error and success toasts differ only in message and type; both use the short
            // duration.
            SystemDetailsSideEffect.ShowConnectionError -> launchToast(
                scope,
                ToastModel(
                    message = context.getString(R.string.connectionErrorMessage),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Error
                ),
                snackBarState
            )
            SystemDetailsSideEffect.ShowConnectionSuccess -> launchToast(
                scope,
                ToastModel(
                    message = context.getString(R.string.connectionSuccessMessage),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Success
                ),
                snackBarState
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(navController: NavHostController, viewState: SystemDetailsViewState, onViewAction: (SystemDetailsEvent) -> Unit, snackBarState: SnackbarHostState) {
    val scrollState = rememberScrollState()
    // The large top bar uses an exit-until-collapsed behavior, and scrollState is shared by the
    // top bar and the column below. This lets the bar react to the column's scrolling.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        snackbarHost = { ToastSnackBarHost(snackBarState) },
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(id = R.string.system_details),
                    config = TopBarConfig.Large(scrollBehavior),
                    backType = BackIconType.ArrowBack,
                    onBackClick = { onViewAction(SystemDetailsEvent.OnBackClick) }
                ),
                scrollState = scrollState
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(StateColor.SurfacePrimary.color)
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isLoading replaces the whole body with one indicator, while isLoadingMacAddresses
            // further down affects only the two MAC cells.
            if (viewState.isLoading) {
                LoadingIndicator(
                    modifier = Modifier.padding(start = Dimens.Padding, end = Dimens.Padding)
                )
            } else {
                ContentBody(
                    navController = navController,
                    viewState = viewState,
                    onViewAction = onViewAction
                )
            }
        }
    }
}

@Composable
private fun ContentBody(navController: NavHostController, viewState: SystemDetailsViewState, onViewAction: (SystemDetailsEvent) -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubtitleView(modifier = Modifier.padding(horizontal = Dimens.Padding))

        // Nothing is drawn here when notAvailableReason is null, so the body starts with the
        // subtitle and goes straight to the cells.
        MacAddressNotAvailableView(
            navController = navController,
            onViewAction = onViewAction,
            notAvailableReason = viewState.notAvailableReason,
            modifier = Modifier
                .padding(top = Dimens.Padding)
                .padding(horizontal = Dimens.Padding)
        )

        // showMacAddresses hides both MAC cells together. In this code it does not depend on
        // notAvailableReason, so the message and the cells can show at the same time.
        if (viewState.showMacAddresses) {
            MacAddressLabel(
                title = stringResource(id = R.string.wifi_mac_address),
                isLoading = viewState.isLoadingMacAddresses,
                macAddress = viewState.wifiMacAddress,
                modifier = Modifier.padding(top = Dimens.ItemSpacing)
            )
            MacAddressLabel(
                title = stringResource(id = R.string.ethernet_mac_address),
                isLoading = viewState.isLoadingMacAddresses,
                macAddress = viewState.ethernetMacAddress,
                modifier = Modifier.padding(top = Dimens.ItemSpacing)
            )
        }

        // InfoLabel draws nothing for a null info, so each of these five rows appears only when
        // the state carries its data.
        InfoLabel(
            title = stringResource(id = R.string.izu_safety),
            info = viewState.safety,
            modifier = Modifier.padding(top = Dimens.ItemSpacing)
        )
        InfoLabel(
            title = stringResource(id = R.string.izu_sunspec),
            info = viewState.sunspec,
            modifier = Modifier.padding(top = Dimens.ItemSpacing)
        )
        InfoLabel(
            title = stringResource(id = R.string.izu_ieee1547),
            info = viewState.ieee1547,
            modifier = Modifier.padding(top = Dimens.ItemSpacing)
        )
        InfoLabel(
            title = stringResource(id = R.string.izu_upm),
            info = viewState.upm,
            modifier = Modifier.padding(top = Dimens.ItemSpacing)
        )
        InfoLabel(
            title = stringResource(id = R.string.izu_ieee2030),
            info = viewState.ieee2030,
            modifier = Modifier.padding(top = Dimens.ItemSpacing)
        )
    }

}

@Composable
private fun MacAddressNotAvailableView(
    navController: NavHostController,
    onViewAction: (SystemDetailsEvent) -> Unit,
    notAvailableReason: UnavailabilityReason?,
    modifier: Modifier = Modifier
) {
    // A null reason draws nothing. BleConnectionRequired gets a local message with a connect
    // button, and every other reason goes to the shared NotAvailableView, which receives the nav
    // controller.
    notAvailableReason?.let {
        when (it) {
            UnavailabilityReason.BleConnectionRequired -> BleConnectionRequired(onViewAction, modifier)
            else -> NotAvailableView(
                navHostController = navController,
                modifier = modifier,
                notAvailableReason = it
            )
        }
    }
}

@Composable
private fun BleConnectionRequired(onViewAction: (SystemDetailsEvent) -> Unit, modifier: Modifier = Modifier) {
    // The button only reports OnSwitchToBluetoothClick. Any navigation that follows has to come
    // back as a side effect through ViewEventsHandler.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(id = R.string.connectToCharger),
                description = stringResource(id = R.string.wifiNotConnectedMessageExplanation),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(id = R.string.connectToCharger),
                    action = {
                        onViewAction(SystemDetailsEvent.OnSwitchToBluetoothClick)
                    }
                )
            ),
            type = MessageType.Primary
        ),
        modifier = modifier
    )
}

@Composable
private fun SubtitleView(modifier: Modifier = Modifier) {
    SettingsFeatureSubtitleView(
        text = stringResource(id = R.string.settingsSubtitle),
        modifier = modifier
    )
}

@Composable
private fun MacAddressLabel(title: String, isLoading: Boolean, macAddress: String?, modifier: Modifier = Modifier) {
    // The loading flag goes to the cell separately from the description, so the cell gets the
    // placeholder text even while it is loading.
    SimpleCellMolecule(
        modifier = modifier,
        model = SimpleCellModel(
            title = title,
            description = macAddress.let {
                // Null and empty addresses both show the placeholder "---". For example, both null
                // and "" display "---", while any non-empty string is shown unchanged.
                if (it.isNullOrEmpty()) {
                    "---"
                } else {
                    it
                }
            },
            loading = isLoading
        )
    )
}

@Composable
private fun InfoLabel(title: String, info: SystemDetailsViewState.SoftwareInfo?, modifier: Modifier = Modifier) {
    // A null info skips the whole cell instead of showing a placeholder, unlike MacAddressLabel.
    info?.let { softwareInfo ->
        SimpleCellMolecule(
            modifier = modifier,
            model = SimpleCellModel(
                title = title,
                description = softwareInfo
                    .run {
                        // The version is inserted into a formatted string resource, so the label
                        // wording comes from resources and not from this code.
                        val versionText = stringResource(id = R.string.chargerVersion, softwareInfo.version)
                        // A null crc and an empty crc both give only the version line. A non-empty
                        // crc adds a second line with the checksum label, separated from the
                        // version by a newline.
                        crc?.let {
                            if (it.isNotEmpty()) {
                                "$versionText\n" + stringResource(id = R.string.crc_checksum_label, it)
                            } else {
                                versionText
                            }
                        } ?: versionText
                    }
            )
        )
    }
}
