/*
 * Hosts the PRU config flow: a navigation host with a modal bottom sheet whose content is a
 * feature template screen driven by PruInfoViewModel. State comes from viewModel.viewState,
 * collected with lifecycle awareness, and goes into the private PrineNixConfigScreen overload,
 * which picks the loading, not-detected or detected content. User input returns to the view model
 * as PruInfoAction through handleAction, from the top bar info icon and the more-info button.
 * One-off PruInfoEffect events go through ViewEventsHandler, which turns them into navigation to
 * the info or more-info routes, or into the caller's onNavigateBack.
 */
package syrotro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.compose.ui.FeatureTemplateScreen
import app.drawables.DrawableRes
import charging.limit.state.LoadingView as LoadingIndicator
import app.di5.ResourceIds
import app.theme.AppShapes
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.uikit.compose.TestTag
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.util.consumeViewEvents
import bottomsheet.rememberBottomSheetNavigator
import dravolio.navigation.PrineNixConfigNavHost as PrineNixNavHost
import dravolio.navigation.PrineNixRoute
import com.google.accompanist.navigation.material.ModalBottomSheetLayout

@Composable
internal fun PrineNixConfigScreen(
    onNavigateBack: () -> Unit,
    viewModel: PruInfoViewModel = hiltViewModel()
) {
    // skipHalfExpanded = true makes sheet destinations open fully instead of stopping at a
    // half-expanded height.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // The controller is built on the same bottom sheet navigator that ModalBottomSheetLayout
    // receives, so routes registered as sheets are shown in that layout.
    val navController = rememberNavController(bottomSheetNavigator)

    // Effects are handled here, outside PrineNixNavHost, so navigation and back requests are
    // acted on whichever destination is currently shown.
    ViewEventsHandler(
        viewModel = viewModel,
        navController = navController,
        onNavigateBack = onNavigateBack
    )

    // Collecting with the lifecycle stops updates while the screen is below STARTED. The state is
    // read inside the content lambda, so a new value recomposes only the inner screen.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    PrineNixNavHost(navController) {
        ModalBottomSheetLayout(
            bottomSheetNavigator,
            sheetShape = AppShapes.shape,
            content = {
                val startDestination = StartDestinationParams(
                    PrineNixRoute.PrineNixConfigScreen.route,
                    PrineNixRoute.PrineNixConfigScreen.navArguments
                )

                val topBarConfiguration = TopBarConfiguration(
                    title = stringResource(ResourceIds.prineNixTitle),
                    actions = {
                        TopBarButtonAtom(
                            state = TopBarButtonModel(
                                isVisible = true,
                                isLoading = false,
                                content = TopBarButtonContentModel(
                                    image = DrawableRes.infoIcon,
                                    testTag = TestTag.empty,
                                )
                            ),
                            onClick = { viewModel.handleAction(PruInfoAction.InfoIconClicked) }
                        )
                    }
                )

                FeatureTemplateScreen(
                    viewModel = viewModel,
                    startDestinationParams = startDestination,
                    topBarConfiguration = topBarConfiguration,
                    onNavigateBack = onNavigateBack,
                    explanation = stringResource(ResourceIds.prineNixDescription),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Overload resolution by parameter types picks the private PruInfoState
                        // version below, so this is not a recursive call to the outer composable.
                        PrineNixConfigScreen(
                            state = viewState.unwrapState(),
                            onAction = viewModel::handleAction
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: PruInfoViewModel,
    navController: NavHostController,
    onNavigateBack: () -> Unit
) {
    // Only events of class PruInfoEffect are passed on, each forwarded with the current controller
    // and back callback.
    viewModel.consumeViewEvents(PruInfoEffect::class) {
        handleViewEvent(onNavigateBack, navController, it)
    }
}

private fun handleViewEvent(
    onNavigateBack: () -> Unit,
    navController: NavHostController,
    event: PruInfoEffect
) {
    // NavigateBack is matched as a single object and the other two by type. Only NavigateBack
    // leaves the flow, through the caller's callback, while the others push a route onto this
    // nested controller.
    when (event) {
        PruInfoEffect.NavigateBack -> onNavigateBack()
        is PruInfoEffect.ShowInfoScreen -> {
            navController.navigate(PrineNixRoute.PrineNixInfoScreen.buildRoute())
        }

        is PruInfoEffect.ShowPruMoreInfoScreen -> {
            navController.navigate(PrineNixRoute.PruMoreInfoScreen.buildRoute())
        }
    }
}

@Composable
private fun PrineNixConfigScreen(state: PruInfoState, onAction: (PruInfoAction) -> Unit) {
    // Loading shows the indicator, PruNotDetected shows a message with a more-info button, and
    // PruDetected shows a message with no action, so only the not-detected view takes onAction.
    when (state) {
        PruInfoState.Loading -> LoadingIndicator()
        PruInfoState.PruNotDetected -> PruNotDetectedView(onAction)
        PruInfoState.PruDetected -> PruDetectedView()
    }
}

@Composable
private fun PruDetectedView() {
    val modifier = Modifier
        .padding(
            horizontal = Dimens.horizontalPadding(),
            vertical = Dimens.verticalPadding()
        )

    // It uses the same title and description resources as the not-detected view and differs only
    // in the one-row layout and the Primary type.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.OneRow(
                title = stringResource(ResourceIds.pruMessageTitle),
                description = stringResource(ResourceIds.pruMessageDescription)
            ),
            type = app.charger.screens.MessageType.Primary
        ),
        modifier = modifier
    )
}

@Composable
private fun PruNotDetectedView(onAction: (PruInfoAction) -> Unit) {
    val modifier = Modifier
        .padding(
            horizontal = Dimens.horizontalPadding(),
            vertical = Dimens.verticalPadding()
        )

    // The vertical config with OneButton adds the more-info button, which sends
    // PruMoreInfoButtonClicked. The Accent type sets this state apart from the Primary detected
    // message.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig
                (
                title = stringResource(ResourceIds.pruMessageTitle),
                description = stringResource(ResourceIds.pruMessageDescription),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton
                    (
                    actionText = stringResource(ResourceIds.pruMoreInfoButton),
                    action = {
                        onAction(PruInfoAction.PruMoreInfoButtonClicked)
                    },
                )
            ),
            type = app.charger.screens.MessageType.Accent
        ),
        modifier = modifier
    )
}
