/*
 * A settings screen that lists an automatic updates entry and a software update entry, with its
 * content drawn inside RendaNorNavHost. View state from RendaNorViewModel is collected and passed
 * down to ScreenContent. Taps there become RendaNorAction values sent to handleAction. The view
 * model answers with RendaNorNavigation events, which ViewEventsHandler turns into navigation, an
 * activity launch, a snackbar or a back callback. One navController and one SnackbarHostState are
 * created in RendaNorScreen and shared by the handler and the content, so events act on the same
 * graph and toast host that are on screen.
 */
package app.settings4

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.di5.ResourceIds
import app.icons.DrawableRes
import app.theme.SurfacePrimary
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.update.analytics.AppScreen
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import automaticupdates.navigateToAutomaticUpdates
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import kotlinx.coroutines.launch
import rendanor.RendaNorNavHost
import app.settings4.RendaNorAction as RendaNorViewAction

@Composable
fun RendaNorScreen(
    viewModel: RendaNorViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The same controller goes to the nav host and the event handler, so
    // NavigateToAutomaticUpdates moves the graph that this screen displays.
    val navController = rememberNavController()
    // Remembered so the snackbar queue survives recomposition; the handler enqueues toasts on it
    // and the Scaffold's ToastSnackBarHost draws them.
    val snackbarHostState = remember { SnackbarHostState() }

    // System back calls onNavigateBack directly, while the top bar back button is routed through
    // the view model as OnBackClick.
    BackHandler { onNavigateBack() }
    ComposeOnCreate { viewModel.handleAction(RendaNorViewAction.OnViewCreated) }
    ViewEventsHandler(viewModel, navController, snackbarHostState, onNavigateBack)

    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // A saved automatic updates config is not handled here; the nav host reports it back to the
    // view model as OnAutomaticUpdatesConfigSaved.
    RendaNorNavHost(
        navController = navController,
        onAutomaticUpdatesConfigSaved = { viewModel.handleAction(RendaNorViewAction.OnAutomaticUpdatesConfigSaved) },
    ) {
        ScreenContent(state, snackbarHostState, viewModel::handleAction)
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: RendaNorViewModel,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    onNavigateBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    viewModel.consumeViewEvents { event ->
        when (event) {
            RendaNorNavigation.NavigateToAutomaticUpdates -> {
                navController.navigateToAutomaticUpdates()
            }
            RendaNorNavigation.NavigateToSoftwareUpdate -> {
                // Software update runs in its own activity, started from the composition's context
                // with AppScreen.GALROLIX's value passed to createIntent.
                val intent = ChargerSoftwareUpdateActivity.createIntent(context, AppScreen.GALROLIX.value)
                context.startActivity(intent)
            }
            RendaNorNavigation.ShowAutomaticUpdatesConfigSavedSuccessfully -> {
                // showSnackbar suspends until the toast is dismissed, so it runs in the
                // composition's coroutine scope. That scope is cancelled when the handler leaves
                // composition, which ends any toast still showing.
                scope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(ResourceIds.automaticUpdatesConfigSaved),
                            duration = SnackbarDuration.Short,
                            type = ToastType.SUCCESS,
                        ),
                    )
                }
            }
            RendaNorNavigation.NavigateBack -> onNavigateBack()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenContent(
    state: RendaNorViewState,
    snackbarHostState: SnackbarHostState,
    onAction: (RendaNorViewAction) -> Unit,
) {
    // One scroll state is shared by the Column's verticalScroll and topBarMolecule, so the top bar
    // sees how far the list has scrolled.
    val scrollState = rememberScrollState()
    // exitUntilCollapsed collapses the large top bar as the content scrolls up. Its
    // nestedScrollConnection is attached to the Scaffold so scrolling in the Column reaches the
    // bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .background(SurfacePrimary),
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(ResourceIds.rendaNorTitle),
                    config = TopBarConfig.Large(scrollBehavior),
                    onBackClick = { onAction(RendaNorViewAction.OnBackClick) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState)
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .background(SurfacePrimary)
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            // The automatic updates cell appears only when the state flag is set; the software
            // update cell below is always shown.
            if (state.showAutomaticUpdates) {
                NavigationCellMolecule(
                    model = NavigationCellModel(
                        title = stringResource(ResourceIds.automaticUpdatesTitle),
                        description = stringResource(ResourceIds.automaticUpdatesDescription),
                        variant = NavigationCellModel.Variant.Icon(resource = DrawableRes.icAutomaticUpdates),
                        action = { onAction(RendaNorViewAction.OnAutomaticUpdatesClick) },
                    ),
                )
            }

            // Each tap only sends an action; the resulting navigation arrives later as a
            // RendaNorNavigation event in ViewEventsHandler.
            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(ResourceIds.softwareUpdateTitle),
                    description = stringResource(ResourceIds.softwareUpdateDescription),
                    variant = NavigationCellModel.Variant.Icon(resource = DrawableRes.icSoftwareUpdate),
                    action = { onAction(RendaNorViewAction.OnSoftwareUpdateClick) },
                ),
            )
        }
    }
}
