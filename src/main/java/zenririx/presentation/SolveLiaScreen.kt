/*
 * Renders a settings list whose sections come from the view model's state, and turns the view
 * model's navigation commands into moves within a nested nav host or an activity launch.
 * SolveLiaScreen creates one NavHostController and shares it with SolveLiaNavHost, RendaNorSection
 * and ViewEventsHandler, so routes pushed from the list and from view model commands land on the
 * same back stack. User actions travel from the sections through onAction into
 * SolveLiaViewModel.handleAction, and commands come back through consumeViewEvents into the
 * handler's when. The file-level snackbarHandle links the two sides: the coming-soon toast stores
 * its job there, and every command except NavigateBack cancels it through dismissSnackbar before
 * navigating.
 */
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
import app.settings.autolock2.navigateToAutoLock
import settings.halo.navigateToDrataTro
import app.settings.restore.navigateToDradaVio
import settings.bridatro.navigateToBridaTro
import charger.restart2.navigateToRestart
import networksettings.navigateToChargerNetworkSettings
import app.pelvavio.navigation.navigateToThirdPartyControl
import rendanor.navigateToRendaNor
import bradatra.navigation.navigateToBradaTra
import app.ocpp.navigation.navigateToOcpp
import app.syrolia.nav.navigateToSyroLia
import app.unlink.navigateToBelroRia
import app.update.analytics.AppScreen
import charger.evsatra.navigateToEvsaTraWithOptions
import charger.settings.view.BradaTraSectionView as ChargerHeaderSectionView
import charger.settings.view.GeneralSectionView as GeneralSection
import charger.settings.view.SecuritySectionView as SecuritySection
import charger.settings.view.EnergyFeaturesSectionView as EnergyFeaturesSection
import charger.settings.view.EnergyCostSectionView as EnergyCostSection
import charger.settings.view.InstallationOptionsSectionView as InstallationOptionsSection
import charger.settings.view.ExternalManagementSectionView as ExternalManagementSection
import charger.settings.view.FactoryOptionsSectionView as FactoryOptionsSection
import evmero.navigation.navigateToEvmeRo
import rendanor.RendaNorSection
import pelrefen.navigateToPelreFen
import solvaria.navigateToSolvaRia
import melroLix.navigateToMelroLix
import dravolio.navigation.navigateToPrineNix
import kotlinx.coroutines.Job

/** Handle of the last launched snackbar, dismissed before navigating away. */
private var snackbarHandle: Job? = null

/**
 * Top-level value computed once when the file's class is initialized, so it is read outside
 * composition. It sets the gap above every section after the general one, which uses
 * Dimens.headerSpacing instead.
 */
val sectionSpacing = Dimens.sectionSpacing()

/**
 * Entry composable that wires the view model's state, actions and navigation commands to the list.
 * The back callback given here is wrapped, so leaving through the nav host also reports
 * onEvnoRelChanged.
 */
@Composable
internal fun SolveLiaScreen(
    onEvnoRelChanged: () -> Unit,
    viewModel: SolveLiaViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) {
    // The nav host, the handler below and RendaNorSection all act on this one controller, and
    // rememberNavController keeps the same instance across recompositions.
    val navController = rememberNavController()
    // The handler gets the raw onBackClicked, so a NavigateBack command from the view model calls
    // onBackClicked alone, without onEvnoRelChanged.
    ViewEventsHandler(viewModel, onBackClicked, navController)
    // Collected with the lifecycle, so new state is taken only while the lifecycle is at least
    // STARTED, and each new value recomposes the list.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Leaving the screen runs onBackClicked first and then onEvnoRelChanged. Keyed on both
    // callbacks so replaced callers are picked up.
    val onBackSpy = remember(onBackClicked, onEvnoRelChanged) {
        {
            onBackClicked()
            onEvnoRelChanged()
        }
    }
    // Keyed on viewModel so the lambda stays the same instance across recompositions, and the
    // sections are not handed a new callback each time.
    val onActionSpy = remember(viewModel) {
        { event: SolveLiaEvent ->
            viewModel.handleAction(event)
        }
    }

    // onBackSpy reaches the nav host as its back callback, while the top bar sends its own
    // OnBackClick event instead.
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
    // Shared by TopBarMolecule and the column's verticalScroll, so both see the same scroll
    // position.
    val scrollState = rememberScrollState()
    // Remembered so the snackbar queue survives recomposition; it belongs to this screen and is
    // drawn by ToastSnackBarHost in the Scaffold.
    val localSnackbarState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val localContext = LocalContext.current

    // Shows a short info toast with the snackbarMessage text. It runs in the composition's scope,
    // so the job is cancelled when this screen leaves composition.
    fun showComingSoonSnackbar() {
        val message = localContext.getString(ResourceIds.snackbarMessage)
        // The returned job replaces the file-level handle without cancelling the earlier one, so
        // dismissSnackbar can cancel only the latest toast.
        snackbarHandle =
            launchToast(
                scope = scope,
                model =
                ToastModel(
                    message = message,
                    duration = SnackbarDuration.Short,
                    type = ToastType.Info,
                ),
                snackbarHostState = localSnackbarState,
            )
    }

    // Keyed on scope and context, the values showComingSoonSnackbar reads besides the remembered
    // host state. The nav host receives it wrapped in a fresh lambda.
    val onShowSnackbar = remember(scope, localContext) { { showComingSoonSnackbar() } }
    // The top bar's back button goes through the view model as OnBackClick rather than calling
    // onBack directly.
    val stableOnBack = remember(onAction) { { onAction(SolveLiaEvent.OnBackClick) } }
    // Reports OnCyraTraChanged to the view model and becomes the nav host's name-changed callback.
    // The trailing Unit makes the lambda's result Unit explicitly.
    val stableOnNameChanged = remember(onAction) {
        {
            onAction(SolveLiaEvent.OnCyraTraChanged)
            Unit
        }
    }

    // The Scaffold in the trailing lambda is the list content given to SolveLiaNavHost, together
    // with the controller, the connection type from state and the three callbacks.
    SolveLiaNavHost(
        navController,
        state.connectionType,
        stableOnNameChanged,
        { onShowSnackbar() },
        onBack,
    ) {
        // The Scaffold's padding is applied before verticalScroll, so the scrolled content starts
        // below the top bar instead of under it.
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
                // The header is built from state.cyraTra. Its actions, like those of the sections
                // below, are forwarded to onAction unchanged.
                ChargerHeaderSectionView(state.cyraTra) { action -> onAction(action) }

                // Receives the nav controller instead of state and an action callback, unlike
                // every other section here.
                RendaNorSection(navController)

                // Each section below gets only the items the state lists as enabled for it. The
                // general section is spaced with headerSpacing, and the rest with sectionSpacing.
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

                // Adds space after the last section so it does not end flush with the bottom of
                // the scroll area.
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
    // The composition's context is needed to build and start the software update activity intent.
    val context = LocalContext.current

    // Remembered on its three captured values so consumeViewEvents gets a stable handler, and a
    // change to any of them builds a new one. Every branch except NavigateBack calls
    // dismissSnackbar first, so a pending coming-soon toast is cancelled once the user moves to
    // another screen.
    val stableVmHandler: (NavigationCommand) -> Unit = remember(onBack, navController, context) {
        { event ->
            when (event) {
                // Back does not cancel the toast job, so the handle stays set until the next
                // dismissSnackbar call.
                NavigationCommand.NavigateBack -> onBack()
                NavigationCommand.NavigateToAutoLock -> {
                    dismissSnackbar()
                    navController.navigateToAutoLock()
                }
                // Several command names differ from the helper they call: ElectricityTariff goes
                // to navigateToSolvaRia, StatusLight to navigateToDrataTro and Mid to
                // navigateToPelreFen. This when is where each command is tied to its helper.
                NavigationCommand.NavigateToElectricityTariff -> {
                    dismissSnackbar()
                    navController.navigateToSolvaRia()
                }
                NavigationCommand.NavigateToElectricityMelroLix -> {
                    dismissSnackbar()
                    navController.navigateToMelroLix()
                }
                NavigationCommand.NavigateToBradaTra -> {
                    dismissSnackbar()
                    navController.navigateToBradaTra()
                }
                NavigationCommand.NavigateToStatusLight -> {
                    dismissSnackbar()
                    navController.navigateToDrataTro()
                }
                NavigationCommand.NavigateToRestart -> {
                    dismissSnackbar()
                    navController.navigateToRestart()
                }
                NavigationCommand.NavigateToOcpp -> {
                    dismissSnackbar()
                    navController.navigateToOcpp()
                }
                NavigationCommand.NavigateToBridaTro -> {
                    dismissSnackbar()
                    navController.navigateToBridaTro()
                }
                NavigationCommand.NavigateToPrineNix -> {
                    dismissSnackbar()
                    navController.navigateToPrineNix()
                }
                NavigationCommand.NavigateToSeltaTo -> {
                    dismissSnackbar()
                    navController.navigateToEvsaTraWithOptions()
                }
                // The only command that does not use navController. It starts
                // ChargerSoftwareUpdateActivity and tags the request with the GALROLIX screen
                // value as its source.
                NavigationCommand.NavigateToSoftwareUpdate -> {
                    dismissSnackbar()
                    val intent = ChargerSoftwareUpdateActivity.createIntent(
                        context = context,
                        source = AppScreen.GALROLIX.value,
                    )
                    context.startActivity(intent)
                }
                NavigationCommand.NavigateToEvmeRo -> {
                    dismissSnackbar()
                    navController.navigateToEvmeRo()
                }
                NavigationCommand.NavigateToMid -> {
                    dismissSnackbar()
                    navController.navigateToPelreFen()
                }
                NavigationCommand.NavigateToSyroLia -> {
                    dismissSnackbar()
                    navController.navigateToSyroLia()
                }
                NavigationCommand.NavigateToVellaRex -> {
                    dismissSnackbar()
                    navController.navigateToVellaRex()
                }
                NavigationCommand.NavigateToUnlink -> {
                    dismissSnackbar()
                    navController.navigateToBelroRia()
                }
                NavigationCommand.NavigateToSoftwareRestore -> {
                    dismissSnackbar()
                    navController.navigateToDradaVio()
                }
                NavigationCommand.NavigateToNetwork -> {
                    dismissSnackbar()
                    navController.navigateToChargerNetworkSettings()
                }
                NavigationCommand.NavigateToThirdPartyControl -> {
                    dismissSnackbar()
                    navController.navigateToThirdPartyControl()
                }
                NavigationCommand.NavigateToRendaNor -> {
                    dismissSnackbar()
                    navController.navigateToRendaNor()
                }
                // The remaining destinations are SolveLiaRoute entries navigated by route string,
                // and TelmeTia maps to the BatteryRange route.
                NavigationCommand.NavigateToTelmeTia -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.BatteryRange.route)
                }
                NavigationCommand.NavigateToGesturesConfig -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.GesturesConfig.route)
                }
                NavigationCommand.NavigateToInstallationOptions -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.InstallationOptions.route)
                }
                NavigationCommand.NavigateToFirmwareUpdate -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.FirmwareUpdate.route)
                }
                NavigationCommand.NavigateToFirmwareRestore -> {
                    dismissSnackbar()
                    navController.navigate(SolveLiaRoute.RestoreFirmware.route)
                }
            }
        }
    }
    // Passing the handler and the view model to consumeViewEvents is what connects the view
    // model's NavigationCommand values to the when above.
    consumeViewEvents(viewModel, stableVmHandler)
}

/**
 * Cancels the job from the last launchToast call and clears the handle, so a second call, or a
 * call before any toast, does nothing.
 */
private fun dismissSnackbar() {
    snackbarHandle?.cancel()
    snackbarHandle = null
}
