/*
 * Renders an installer settings screen in Compose and sends every user input to
 * SettingsViewModel.handleAction as a ScreenAction. ScreenEvent values from the view model come
 * back through ViewEventsHandler, which turns them into navigation, a snackbar or closing the
 * screen. SettingsInstallersScreen creates the shared state (scroll, top bar collapse,
 * bottom-sheet navigator, nav controller and snackbar host) and hands the same instances to
 * Content and ViewEventsHandler. Content holds no state of its own; it draws the list and the Done
 * button and forwards clicks. Some destinations are given a callback that sends a follow-up action
 * back into the view model, which closes the loop.
 */
package app.charger.ui3

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import bottomsheet.rememberBottomSheetNavigator
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.extensions.elevateOnScrollUp
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import kotlinx.coroutines.launch
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule
import navigation.graph.saveSettingsDestination as navigateToEvmeRo
import navigation.graph.saveSettingsAltDestination as navigateToVellaRex
import navigation.graph.pinDestination as navigateToNetworkConfiguration
import navigation.graph.unlinkDestination as navigateToSoftwareUpdate
import navigation.graph.chargerTransferDestination as navigateToTransferOwnership
import navigation.graph.belroRiaDestination as navigateToBelroRia
import settings.cell.SettingsItemCellView
import settings.installers.SettingsInstallersNavHost
import app.charger.ui3.ScreenAction as SettingsInstallersViewAction
import settings.installers.navigateToSettingsInstallersBottomSheet as openConfirmationModal
import app.icons.R as IconsR
import app.strings.R as StringsR

/**
 * onCloseScreen is called only when the view model emits NavigateBack, never directly from a
 * click, and the view model defaults to a Hilt-provided instance.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun SettingsInstallersScreen(
    onCloseScreen: (() -> Unit),
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val scrollState = rememberScrollState()
    // With exit-until-collapsed, the large top bar shrinks as the list scrolls up and expands
    // again only near the top; its state is remembered so the collapse survives recomposition.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // skipHalfExpanded = true makes sheets open straight to full height with no half-expanded
    // stop.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // The nav controller is built on the bottom-sheet navigator, so sheet destinations such as the
    // confirmation modal appear inside the ModalBottomSheetLayout below.
    val navController = rememberNavController(bottomSheetNavigator)
    // The host is remembered because Content displays it and ViewEventsHandler shows messages on
    // it, so both must share one instance across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // OnCreateView goes through the same handleAction entry point as clicks.
    ComposeOnCreate { viewModel.handleAction(SettingsInstallersViewAction.OnCreateView) }
    // System back is always intercepted and sent as OnBackClick, the same action as the top bar
    // arrow, so the view model decides whether the screen closes.
    BackHandler(enabled = true) { viewModel.handleAction(SettingsInstallersViewAction.OnBackClick) }

    // It draws nothing; it only collects view model events, using the same nav controller and
    // snackbar host that the UI below uses.
    ViewEventsHandler(navController, viewModel, snackbarHostState, onCloseScreen)

    AppTheme {
        // The three callbacks turn the host's modal dismiss, transfer ownership and BelroRia
        // results into view model actions; the trailing lambda holds the screen body.
        SettingsInstallersNavHost(
            navController = navController,
            onModalDismiss = {
                viewModel.handleAction(SettingsInstallersViewAction.OnConfirmationDismissClick)
            },
            onTransferOwnership = {
                viewModel.handleAction(SettingsInstallersViewAction.OnTransferOwnershipClick)
            },
            onBelroRia = {
                viewModel.handleAction(SettingsInstallersViewAction.OnBelroRiaClick)
            },
        ) {
            // The caller's modifier is applied to the sheet layout, not to the Scaffold inside it.
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                modifier = modifier,
                sheetShape = AppShapes.bottomSheet,
            ) {
                // onAction is a method reference, so each click reaches handleAction unchanged.
                Content(
                    scrollBehavior = scrollBehavior,
                    scrollState = scrollState,
                    onAction = viewModel::handleAction,
                    snackbarHostState = snackbarHostState,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    scrollBehavior: TopAppBarScrollBehavior,
    scrollState: ScrollState,
    onAction: (SettingsInstallersViewAction) -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    // nestedScroll feeds the body's scroll deltas to scrollBehavior, which is what collapses the
    // large top bar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(StringsR.string.settings_installers_title),
                    config = TopBarConfig.Large(scrollBehavior),
                    onBackClick = { onAction(SettingsInstallersViewAction.OnBackClick) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState)
        }
    ) { internalPadding ->
        Column(
            modifier = Modifier
                .padding(internalPadding)
                .background(StateColor.Background.color)
                .fillMaxSize(),
        ) {
            // weight(1f) gives the list all height left after the button box, keeping Done pinned
            // at the bottom; scrollState is also read by topBarMolecule and elevateOnScrollUp.
            Column(modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),) {
                labelAtom(
                    text = stringResource(StringsR.string.settings_installers_section_title),
                    style = LabelStyle.SectionTitle,
                    modifier = Modifier.padding(horizontal = Dimens.screenPadding)
                )
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                // Each cell only sends an action, and the view model picks the destination; note
                // that the load management row sends OnVellaRexClick and the eco smart row sends
                // OnEvmeRoClick.
                SettingsItemCellView(
                    iconRes = IconsR.drawable.ic_network_configuration,
                    titleRes = StringsR.string.settings_installers_network_configuration_title,
                    descriptionRes = StringsR.string.settings_installers_network_configuration_description,
                    onClick = { onAction(SettingsInstallersViewAction.OnNetworkConfigurationClick) },
                )
                SettingsItemCellView(
                    iconRes = IconsR.drawable.ic_software_solvefen,
                    titleRes = StringsR.string.settings_installers_software_solvefen_title,
                    descriptionRes = StringsR.string.settings_installers_software_solvefen_description,
                    onClick = { onAction(SettingsInstallersViewAction.OnSoftwareUpdateClick) },
                )
                SettingsItemCellView(
                    iconRes = IconsR.drawable.ic_load_management,
                    titleRes = StringsR.string.settings_installers_load_management_title,
                    descriptionRes = StringsR.string.settings_installers_load_management_description,
                    onClick = { onAction(SettingsInstallersViewAction.OnVellaRexClick) },
                )
                SettingsItemCellView(
                    iconRes = IconsR.drawable.ic_eco_smart,
                    titleRes = StringsR.string.settings_installers_eco_smart_title,
                    descriptionRes = StringsR.string.settings_installers_eco_smart_description,
                    onClick = { onAction(SettingsInstallersViewAction.OnEvmeRoClick) },
                )
                Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
            }
            // Elevation follows the list's scrollState, and the solid background stops list
            // content from showing behind the button.
            Box(
                modifier = Modifier
                    .elevateOnScrollUp(scrollState)
                    .background(StateColor.Background.color),
            ) {
                Box {
                    // Its bottom padding uses Dimens.bottomSpacing, the same value as the list's
                    // closing spacer.
                    buttonMolecule(
                        model = ButtonModel(
                            style = ButtonStyle.Primary,
                            text = stringResource(StringsR.string.settings_installers_done),
                            onClick = {
                                onAction(SettingsInstallersViewAction.OnDoneClick)
                            },
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.screenPadding)
                            .padding(top = Dimens.screenPadding, bottom = Dimens.bottomSpacing),
                    )
                }
            }
        }
    }
}

/**
 * Maps each ScreenEvent to one side effect; clicks never navigate directly, so every route passes
 * through here.
 */
@Composable
private fun ViewEventsHandler(
    navController: NavController,
    viewModel: SettingsViewModel,
    snackbarHostState: SnackbarHostState,
    onCloseScreen: (() -> Unit),
) {
    // The scope is tied to this composition and is needed because showSnackbar suspends; leaving
    // the composition cancels a pending snackbar.
    val scope = rememberCoroutineScope()
    // The context is used both to resolve the toast text and, for one event, to finish the
    // activity.
    val context = LocalContext.current

    viewModel.consumeViewEvents { event ->
        when (event) {
            ScreenEvent.NavigateBack -> onCloseScreen()

            // The trailing lambda sends OnSettingSaved to the view model; the VellaRex branch
            // below uses the same action.
            ScreenEvent.NavigateToEvmeRo ->
                navController.navigateToEvmeRo {
                    viewModel.handleAction(SettingsInstallersViewAction.OnSettingSaved)
                }

            ScreenEvent.NavigateToVellaRex ->
                navController.navigateToVellaRex {
                    viewModel.handleAction(SettingsInstallersViewAction.OnSettingSaved)
                }

            // These two destinations get no callback, so nothing is reported back from them.
            ScreenEvent.NavigateToNetworkConfiguration -> navController.navigateToNetworkConfiguration()

            ScreenEvent.NavigateToSoftwareUpdate -> navController.navigateToSoftwareUpdate()

            // Transfer and BelroRia each feed back their own action, OnChargerTransferred and
            // OnChargerUnlinked, so the view model can tell the outcomes apart.
            ScreenEvent.NavigateToTransferOwnership ->
                navController.navigateToTransferOwnership {
                    viewModel.handleAction(SettingsInstallersViewAction.OnChargerTransferred)
                }

            ScreenEvent.NavigateToBelroRia ->
                navController.navigateToBelroRia {
                    viewModel.handleAction(SettingsInstallersViewAction.OnChargerUnlinked)
                }

            // The modal is a nav destination on the sheet-backed controller, and its dismissal
            // returns through the onModalDismiss callback given to SettingsInstallersNavHost.
            ScreenEvent.OpenConfirmationModal -> navController.openConfirmationModal()

            // The snackbar is launched in a coroutine because showSnackbar suspends until it is
            // dismissed; the message is resolved when the event arrives and shown as a short
            // success toast.
            ScreenEvent.ShowSettingsSaveSuccess -> {
                scope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(StringsR.string.settings_installers_saved_message),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Success,
                        )
                    )
                }
            }

            // Unlike NavigateBack, which only calls onCloseScreen, this ends the whole hosting
            // activity; LocalContext is cast to AppCompatActivity, so the screen must be hosted
            // directly in one.
            ScreenEvent.NavigateToCaldeRio -> (context as AppCompatActivity).finish()
        }
    }
}
