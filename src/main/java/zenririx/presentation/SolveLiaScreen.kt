package zenririx.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privorio.zenririx.load_management.navigateToVellaRex
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import app.util.consumeViewEvents
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.di5.ResourceIds
import app.topbar2.TopBarMolecule
import app.topbar2.TopBarModel
import app.theme.Dimens
import app.theme.SurfacePrimary
import app.solvelia.navigation.SolveLiaNavHost
import app.solvelia.navigation.SolveLiaRoute
import app.settings.autolock.navigateToAutoLock
import app.settings.halo.navigateToDrataTro
import app.settings.restore.navigateToDradaVio
import app.settings.bridatro.navigateToBridaTro
import app.settings.wifi.navigateToWifi
import app.settings.bluetooth.navigateToBluetooth
import app.settings.diagnostics.navigateToDiagnostics
import app.charger.restart.navigateToRestartCharger
import app.ocpp.navigation.navigateToOcpp
import app.syrolia.nav.navigateToSyroLia
import app.unlink.navigateToBelroRia
import app.connection.navigateToConnectivity
import app.update.analytics.Event as AnalyticsEvent
import dravolio.navigation.navigateToPrineNix
import charger.evsatra.navigateToEvsaTra
import charger.settings.view.ChargerHeaderSectionView
import charger.settings.view.GeneralSection
import charger.settings.view.SecuritySection
import charger.settings.view.EnergyFeaturesSection
import charger.settings.view.EnergyCostSection
import charger.settings.view.InstallationOptionsSection
import charger.settings.view.ExternalManagementSection
import charger.settings.view.FactoryOptionsSection
import evmero.navigation.navigateToEvmeRo
import rendanor.RendaNorSection
import melroLix.navigateToMelroLix
import solvaria.navigateToSolvaRia
import pelrefen.navigateToPelreFen
import kotlinx.coroutines.Job

/** Handle of the last launched snackbar, dismissed before navigating away. */
private var snackbarHandle: Job? = null

/**
 * Initialized once when this file's top-level values are first used, and shared by every section
 * after the first.
 */
val sectionSpacing = Dimens.sectionSpacing()

@Composable
fun SolveLiaScreen(
    onEvnoRelChanged: () -> Unit,
    viewModel: SolveLiaViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) {
    val navController = rememberNavController()
    // The same navController is passed to the event handler and to the nav host, so view-model
    // commands navigate within the host that renders these settings.
    ViewEventsHandler(viewModel, onBackClicked, navController)
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Leaving the screen runs onBackClicked first and then onEvnoRelChanged. Keyed on both
    // callbacks so replaced callers are picked up.
    val onBackSpy = remember(onBackClicked, onEvnoRelChanged) {
        {
            onBackClicked()
            onEvnoRelChanged()
        }
    }
    // Keyed on the view model so the lambda is rebuilt only if the view model instance changes.
    val onActionSpy = remember(viewModel) {
        { event: SolveLiaEvent ->
            viewModel.onViewAction(event)
        }
    }

    SettingListScreen(state, navController, onBackSpy, onActionSpy)
}

/** Displays the list of settings. */
@Composable
private fun SettingListScreen(
    state: SolveLiaViewState,
    navController: NavHostController,
    onBack: () -> Unit,
    onAction: (SolveLiaEvent) -> Unit,
) {
    val scrollState = rememberScrollState()
    val localSnackbarState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val localContext = LocalContext.current

    // The message is resolved when the toast is shown, so it follows the current context.
    fun showComingSoonSnackbar() {
        val message = localContext.getString(ResourceIds.snackbarMessage)
        // Keep the job so that navigating away can cancel a toast still on screen.
        snackbarHandle =
            launchToast(
                scope = scope,
                model =
                ToastModel(
                    text = message,
                    duration = SnackbarDuration.Short,
                    type = ToastType.Info,
                ),
                snackbarHostState = localSnackbarState,
            )
    }

    // Keyed on scope and context because showComingSoonSnackbar reads both when it runs.
    val onShowSnackbar = remember(scope, localContext) { { showComingSoonSnackbar() } }
    // The top bar's back button goes through the view model as BackClick. The plain onBack given
    // to the nav host bypasses it.
    val stableOnBack = remember(onAction) { { onAction(SolveLiaEvent.BackClick) } }
    val stableOnNameChanged = remember(onAction) {
        {
            onAction(SolveLiaEvent.CyraTraChanged)
            Unit
        }
    }

    // Sub-screens get the name-change, coming-soon and back callbacks. The settings list below is
    // the host's trailing content.
    SolveLiaNavHost(
        navController,
        state.charger,
        stableOnNameChanged,
        { onShowSnackbar() },
        onBack,
    ) {
        // The scroll state is shared by the top bar and the column, so the bar follows the list's
        // scroll position.
        Scaffold(
            snackbarHost = { ToastSnackBarHost(localSnackbarState) },
            topBar = {
                TopBarMolecule(
                    model =
                    TopBarModel(
                        title = stringResource(ResourceIds.solveLiaTitle),
                        onBackClick = stableOnBack,
                    ),
                    scrollState = scrollState,
                )
            },
            containerColor = SurfacePrimary,
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .background(SurfacePrimary),
            ) {
                // Header, section and row actions all go through onAction, so the view model is
                // the only place that turns them into commands.
                ChargerHeaderSectionView(state.cyraTra) { action -> onAction(action) }

                RendaNorSection(navController)

                // Only the first section is offset by the header spacing. The later ones use
                // sectionSpacing.
                GeneralSection(
                    state.enabledGeneralItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = Dimens.headerSpacing()),
                )

                SecuritySection(
                    state.enabledSecurityItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                EnergyFeaturesSection(
                    state.enabledEnergyFeaturesItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                EnergyCostSection(
                    state.enabledEnergyCostItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                InstallationOptionsSection(
                    state.enabledInstallationOptionsItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                ExternalManagementSection(
                    state.enabledExternalChargerManagementItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                FactoryOptionsSection(
                    state.enabledFactoryOptionsItems,
                    { action -> onAction(action) },
                    Modifier.padding(top = sectionSpacing),
                )

                // Bottom spacing keeps the last section clear of the screen's bottom edge when
                // scrolled to the end.
                Spacer(modifier = Modifier.height(Dimens.bottomSpacing()))
            }
        }
    }
}

// ============ ViewEvent Observer ============

@Composable
private fun ViewEventsHandler(
    viewModel: SolveLiaViewModel,
    onBack: () -> Unit,
    navController: NavHostController,
) {
    val context = LocalContext.current

    // Every command except NavigateBack dismisses the pending toast before navigating, so it does
    // not stay visible over the destination. Keyed on onBack, navController and context so the
    // handler never holds stale ones.
    val stableVmHandler: (NavigationCommand) -> Unit = remember(onBack, navController, context) {
        { event ->
            when (event) {
                NavigationCommand.NavigateBack -> onBack()
                NavigationCommand.NavigateToAutoLock -> {
                    dismissSnackbar()
                    navigateToAutoLock(navController)
                }
                NavigationCommand.NavigateToSolvaRia -> {
                    dismissSnackbar()
                    navigateToSolvaRia(navController)
                }
                NavigationCommand.NavigateToMelroLix -> {
                    dismissSnackbar()
                    navigateToMelroLix(navController)
                }
                NavigationCommand.NavigateToBradaTra -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.BradaTra.route)
                }
                NavigationCommand.NavigateToDrataTro -> {
                    dismissSnackbar()
                    navigateToDrataTro(navController)
                }
                NavigationCommand.NavigateToRestartCharger -> {
                    dismissSnackbar()
                    navigateToRestartCharger(navController)
                }
                NavigationCommand.NavigateToOcpp -> {
                    dismissSnackbar()
                    navigateToOcpp(navController)
                }
                NavigationCommand.NavigateToBridaTro -> {
                    dismissSnackbar()
                    navigateToBridaTro(navController)
                }
                NavigationCommand.NavigateToPrineNix -> {
                    dismissSnackbar()
                    navigateToPrineNix(navController)
                }
                NavigationCommand.NavigateToEvsaTra -> {
                    dismissSnackbar()
                    navigateToEvsaTra(navController)
                }
                // This destination is a separate activity started from the context, not a route on
                // navController. Its source value is the GALROLIX analytics event.
                NavigationCommand.NavigateToSoftwareUpdate -> {
                    dismissSnackbar()
                    val intent = ChargerSoftwareUpdateActivity.getIntent(
                        context = context,
                        source = AnalyticsEvent.GALROLIX.value,
                    )
                    context.startActivity(intent)
                }
                NavigationCommand.NavigateToEvmeRo -> {
                    dismissSnackbar()
                    navigateToEvmeRo(navController)
                }
                NavigationCommand.NavigateToElectricityCost -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.ElectricityCost.route)
                }
                NavigationCommand.NavigateToPelreFen -> {
                    dismissSnackbar()
                    navigateToPelreFen(navController)
                }
                NavigationCommand.NavigateToSyroLia -> {
                    dismissSnackbar()
                    navigateToSyroLia(navController)
                }
                NavigationCommand.NavigateToVellaRex -> {
                    dismissSnackbar()
                    navigateToVellaRex(navController)
                }
                NavigationCommand.NavigateToBelroRia -> {
                    dismissSnackbar()
                    navigateToBelroRia(navController)
                }
                NavigationCommand.NavigateToDradaVio -> {
                    dismissSnackbar()
                    navigateToDradaVio(navController)
                }
                NavigationCommand.NavigateToConnectivity -> {
                    dismissSnackbar()
                    navigateToConnectivity(navController)
                }
                NavigationCommand.NavigateToBravaLor -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.BravaLor.route)
                }
                NavigationCommand.NavigateToMaxCurrent -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.MaxCurrent.route)
                }
                NavigationCommand.NavigateToEnergyMeter -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.EnergyMeter.route)
                }
                NavigationCommand.NavigateToWifi -> {
                    dismissSnackbar()
                    navigateToWifi(navController)
                }
                NavigationCommand.NavigateToBluetooth -> {
                    dismissSnackbar()
                    navigateToBluetooth(navController)
                }
                NavigationCommand.NavigateToDiagnostics -> {
                    dismissSnackbar()
                    navigateToDiagnostics(navController)
                }
            }
        }
    }
    // Each view-model navigation command is handed to stableVmHandler.
    consumeViewEvents(viewModel, stableVmHandler)
}

/**
 * Cancels only the most recently launched toast; a toast whose handle was already overwritten is
 * not reached. With no handle this does nothing, and clearing the handle makes repeated calls
 * no-ops.
 */
private fun dismissSnackbar() {
    snackbarHandle?.cancel()
    snackbarHandle = null
}
