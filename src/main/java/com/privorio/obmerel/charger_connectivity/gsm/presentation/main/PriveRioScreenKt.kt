/*
 * Shows the mobile connectivity settings screen and routes the user into nested flows for setting
 * the configuration and unlocking the SIM. The public composable creates a NavController and sends
 * each GsmNavigationEvent from the view model to handleEvent. That NavController is also passed to
 * ChargerPriveRioNavHost, which reports each child flow's outcome back to the view model as a
 * PriveRioAction. FeatureTemplateScreen receives a remembered map of named toggle actions and
 * hands back a wrapped version, which the content looks up by key. The collected view state
 * selects what is drawn: a TitledState shows only its title in the loading slot, while a BaseState
 * gets the toggle cell, an optional navigation cell and an optional error banner.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import app.topbar.unwrapState
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState.BaseState
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState.ErrorState
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState.TitledState
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState.TransitionState
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmNavigationEvent.NavigateBack
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmNavigationEvent.NavigateToSetConfigScreen
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmNavigationEvent.NavigateToUnlockScreen
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmNavigationEvent.OnSetConfigSuccess
import app.charger.screens.ContextualMessageMolecule as ContextualMessage
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.util5.doNothing
import app.util5.empty
import com.google.common.collect.ImmutableMap
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import Sc.ChargerPriveRioNavHost
import Sc.ChargerPriveRioRoute
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import resources.R
import app.connectivity.gsm.pushConnectionState
import app.compose.ui.FeatureTemplateScreen
import app.theme.Dimens
import app.theme.AppColors
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import app.teldalio.navigateToTeldaLio
import app.util.consumeViewEvents

/**************************************
 *             Nav Composable           *
 **************************************/
/**
 * The root composable of the GSM configuration screen, providing navigation for nested navigation
 * flows
 */
@Composable
fun PriveRioScreen(
    closeScreen: () -> Unit,
    setConfigSuccessCallback: (Boolean) -> Unit,
    priveRioViewModel: ChargerPriveRioViewModel = hiltViewModel(),
) {
    // One NavController is shared by the nav host and handleEvent, so routes pushed from
    // view-model events land on the back stack that the host renders.
    val navController = rememberNavController()
    // Only events of type GsmNavigationEvent are passed to handleEvent, together with the outer
    // callbacks and the shared NavController.
    priveRioViewModel.consumeViewEvents(GsmNavigationEvent::class) { event ->
        handleEvent(
            event = event,
            closeScreen = closeScreen,
            setConfigSuccessCallback = setConfigSuccessCallback,
            navController = navController,
        )
    }
    // Both the loading and the content lambdas read this state through unwrapState, so they always
    // see the same current value.
    val viewState = priveRioViewModel.viewState.collectAsStateWithLifecycle()
    // The remember call builds the map once per composition instead of on every recomposition. Its
    // keys must match the strings looked up in the content lambda, because a missing key returns
    // null and the later ?.invoke silently does nothing.
    val actions = remember {
        mapOf(
            "enable_gsm_toggle" to {
                priveRioViewModel.handleAction(PriveRioAction.ActivateClicked)
            },
            "disable_gsm_toggle" to {
                priveRioViewModel.handleAction(PriveRioAction.DeactivateClicked)
            },
        ).let { ImmutableMap.copyOf(it) }
    }
    // Each callback turns a child flow's result into a view-model action. For example,
    // onSimLocked(x) becomes DisconnectedOnHold(x), and onSetConfigFailure(x) becomes
    // ConfigDisconnected(x).
    ChargerPriveRioNavHost(
        navController = navController,
        onSetConfigSuccess = { priveRioViewModel.handleAction(PriveRioAction.ConfigUpdated(it)) },
        onSetConfigFailure = { priveRioViewModel.handleAction(PriveRioAction.ConfigDisconnected(it)) },
        onSimUnlocked = { priveRioViewModel.handleAction(PriveRioAction.PinChanged(it)) },
        onSimLocked = { priveRioViewModel.handleAction(PriveRioAction.DisconnectedOnHold(it)) },
        onSimUnrecoverable = { priveRioViewModel.handleAction(PriveRioAction.ErrorOccurred) },
    ) {
        // While loading, a TitledState supplies its own string resource as the caption, and any
        // other state falls back to R.string.loading_status. The content lambda draws nothing for
        // a TitledState, so its title only ever appears in this loading slot.
        FeatureTemplateScreen(
            viewModel = priveRioViewModel,
            startDestinationParams = StartDestinationParams(ChargerPriveRioRoute.route, ChargerPriveRioRoute.navArguments),
            topBarConfiguration = TopBarConfiguration(title = stringResource(R.string.gsm_config_title)),
            onNavigateBack = { priveRioViewModel.handleAction(PriveRioAction.BackClicked) },
            subtitle = String.empty(),
            actions = actions,
            loadingContent = {
                val loadingViewState = viewState.unwrapState()
                LoadingStatusScreen(
                    if (loadingViewState is TitledState) loadingViewState.title else R.string.loading_status,
                )
            },
        ) { wrappedActions ->
            when (val localViewState = viewState.unwrapState()) {
                is TitledState -> doNothing()
                is BaseState -> PriveRioScreen(
                    viewState = localViewState,
                    updateGsmState = { enabled ->
                        if (enabled) {
                            // The toggle goes through wrappedActions, the map that
                            // FeatureTemplateScreen hands back, rather than calling the view model
                            // directly. Checking the toggle sends ActivateClicked, and unchecking
                            // it sends DeactivateClicked.
                            wrappedActions["enable_gsm_toggle"]?.invoke()
                        } else {
                            wrappedActions["disable_gsm_toggle"]?.invoke()
                        }
                    },
                    navigateBack = { priveRioViewModel.handleAction(PriveRioAction.ConfigureClicked) },
                )
            }
        }
    }
}

/**
 * For both exit events, setConfigSuccessCallback runs before closeScreen, so the caller has the
 * result before the screen goes away. NavigateBack reports false and OnSetConfigSuccess reports
 * true.
 */
private fun handleEvent(
    event: GsmNavigationEvent,
    closeScreen: () -> Unit,
    setConfigSuccessCallback: (Boolean) -> Unit,
    navController: NavController,
) {
    when (event) {
        NavigateBack -> {
            setConfigSuccessCallback(false)
            closeScreen()
        }
        is NavigateToSetConfigScreen -> navController.pushConnectionState(event.configuration)
        NavigateToUnlockScreen -> navController.navigateToTeldaLio()
        OnSetConfigSuccess -> {
            setConfigSuccessCallback(true)
            closeScreen()
        }
    }
}

/**************************************
 *          Connectivity screen         *
 **************************************/
@Composable
private fun PriveRioScreen(
    viewState: BaseState,
    updateGsmState: (Boolean) -> Unit,
    navigateBack: () -> Unit,
) {
    // Renders a BaseState from top to bottom: the toggle, then the configuration cell if present,
    // then the error banner if present.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The divider is drawn only when no configuration cell follows, and the spinner shows only
        // while the state is a TransitionState. Whether the switch accepts input comes from
        // isEnabled, independent of isChecked.
        ToggleCellMolecule(
            modifier = Modifier.testTag("cllMobileConnectivityStatus"),
            model = ToggleCellMoleculeModel(
                title = stringResource(viewState.enableConnectionUiModel.title),
                description = stringResource(viewState.enableConnectionUiModel.description),
                isChecked = viewState.enableConnectionUiModel.isChecked,
                showDivider = viewState.configConnectionUiModel == null,
                isLoading = viewState is TransitionState,
            ),
            onCheckedChange = updateGsmState,
            enabled = viewState.enableConnectionUiModel.isEnabled,
        )

        // The navigation cell appears only when configConnectionUiModel is non-null. Tapping it
        // calls navigateBack, which the root composable wires to ConfigureClicked.
        viewState.configConnectionUiModel?.let { model ->
            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(model.title),
                    description = stringResource(model.description),
                    action = navigateBack,
                ),
                modifier = Modifier.testTag("cllSimData"),
            )
        }

        // The accent banner is shown only for an ErrorState, using that state's title and
        // description resources.
        if (viewState is ErrorState) {
            ContextualMessage(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .padding(horizontal = Dimens.spacingMedium)
                    .testTag("bnrSimNotDetected"),
                model = ContextualMessageModel(
                    config = MessageConfig.OneRow(
                        title = stringResource(viewState.title),
                        description = stringResource(viewState.description),
                    ),
                    type = MessageType.Accent,
                ),
            )
        }
    }
}

@Composable
private fun LoadingStatusScreen(@StringRes stringRes: Int) {
    // Two weight(1f) spacers split any leftover height equally, placing the loader and caption in
    // the vertical middle. The column itself only fills the available width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingMedium)
            .padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        // The box fixes the indicator to a loaderSize by loaderSize square and centres it inside.
        Box(
            modifier = Modifier
                .width(Dimens.loaderSize)
                .height(Dimens.loaderSize),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = AppColors.Brand.primary)
        }
        Text(
            text = stringResource(stringRes),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(top = Dimens.spacingMedium),
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
