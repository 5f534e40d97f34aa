package app.compose.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import availability.NotAvailableMessage
import app.charger.model.UnavailabilityReason
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.common.collect.ImmutableMap
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import galsaro.ConnectivityAwareButtonModel
import galsaro.ConnectivityAwareContainer as ConnectivityAwareLayout
import app.ui.unsavedchanges.UnsavedChangesCallback as DiscardChangesListener
import app.util.consumeViewEvents
import feature.template.FeatureTemplateNavHost as FeatureNavHost
import navigation.navigateToDestination
import resources.R
import skeleton.SkeletonLoader
import snackbar.AppSnackbarHost
import snackbar.ErrorSnackbarStyle
import snackbar.SnackbarModel
import snackbar.SnackbarStyle
import snackbar.showSnackbar
import template.ErrorView
import template.FeatureExplanation
import template.FeatureSubtitleText
import template.FeatureViewState
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import topbar.AppTopBar
import app.topbar2.TopBarModel
import topbar.TopBarNavigationIcon
import topbar.TopBarScrollMode
import app.util5.doNothing
import utils.emptyActionMap

/**
 * Hosts one feature screen driven by a view model. Back presses, discard dialogs, connectivity
 * results and button taps all become FeatureViewActions, and navigation or messages only happen
 * when the view model answers with a FeatureViewEvent.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun <T : FeatureViewModelTemplate<*, *, *>> FeatureTemplateScreen(
    viewModel: T,
    startDestinationParams: StartDestinationParams,
    topBarConfiguration: TopBarConfiguration,
    onNavigateBack: () -> Unit,
    subtitle: String? = null,
    explanation: CharSequence = "",
    showButton: Boolean = true,
    actions: ImmutableMap<String, () -> Unit> = emptyActionMap(),
    onSaveSuccess: () -> Unit = {},
    loadingContent: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.(Map<String, () -> Unit>) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes in the background
    // are only picked up on return.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // The controller is built with the bottom sheet navigator so sheet destinations can be shown
    // by the ModalBottomSheetLayout below.
    val navController = rememberNavController(bottomSheetNavigator)
    // Shared by the Scaffold and ViewEventsHandler, so event snackbars appear in this screen's
    // host.
    val snackbarHostState = remember { SnackbarHostState() }
    ViewEventsHandler(
        viewModel = viewModel,
        onNavigateBack = onNavigateBack,
        onSaveSuccess = onSaveSuccess,
        navController = navController,
        snackbarHostState = snackbarHostState,
    )
    // Back is not popped here. The view model decides, for example by asking to discard changes,
    // and leaving only happens on a NavigateBack event.
    BackHandler { viewModel.onViewAction(FeatureViewAction.Back) }
    // Remembered so the same listener object is handed to FeatureNavHost on every recomposition.
    val discardChangesListener =
        remember {
            object : DiscardChangesListener {
                override fun onConfirm() {
                    viewModel.onViewAction(FeatureViewAction.DiscardConfirmed)
                }

                override fun onCancel() {
                    viewModel.onViewAction(FeatureViewAction.DiscardCancelled)
                }
            }
        }
    val connectivityListener =
        remember {
            object : ConnectivityFlowListener {
                override fun onConnectionEstablished() {
                    viewModel.onViewAction(FeatureViewAction.ConnectionEstablished)
                }

                override fun onConnectivityFlowError(connectivityFlowError: ConnectivityFlowError) {
                    viewModel.onViewAction(FeatureViewAction.ConnectionFailed)
                }
            }
        }
    AppTheme {
        FeatureNavHost(
            navController,
            discardChangesListener,
            startDestinationParams.route,
            startDestinationParams.arguments,
            connectivityListener,
        ) {
            // Wraps the screen so sheet destinations of navController open over it.
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.bottomSheet,
            ) {
                // Calls the private overload with the top bar configuration split into plain
                // values.
                FeatureTemplateScreen(
                    viewState = viewState.value,
                    title = topBarConfiguration.title,
                    explanation = explanation,
                    subtitle = subtitle,
                    navigationIcon = topBarConfiguration.navigationIcon,
                    navController = navController,
                    snackbarHostState = snackbarHostState,
                    actions = actions,
                    onViewAction = viewModel::onViewAction,
                    content = content,
                    showButton = showButton,
                    loadingContent = loadingContent,
                    collapsibleTopBar = topBarConfiguration.collapsible,
                    topBarActions = topBarConfiguration.actions,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeatureTemplateScreen(
    viewState: FeatureViewState<*>,
    title: String,
    explanation: CharSequence,
    subtitle: String?,
    navigationIcon: TopBarNavigationIcon,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    actions: ImmutableMap<String, () -> Unit>,
    onViewAction: (FeatureViewAction) -> Unit,
    content: @Composable ColumnScope.(Map<String, () -> Unit>) -> Unit,
    showButton: Boolean,
    loadingContent: (@Composable () -> Unit)?,
    collapsibleTopBar: Boolean = true,
    topBarActions: @Composable () -> Unit = {},
) {
    // One scroll state is shared by the top bar and the content column, so the bar reacts to
    // content scrolling.
    val scrollState = rememberScrollState()
    // Created on every call but only used when the top bar is collapsible.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        topBar = {
            AppTopBar(
                model =
                    TopBarModel(
                        title = title,
                        scrollMode =
                            if (collapsibleTopBar) {
                                TopBarScrollMode.Collapsing(scrollBehavior)
                            } else {
                                TopBarScrollMode.Fixed
                            },
                        navigationIcon = navigationIcon,
                        onNavigationClick = { onViewAction(FeatureViewAction.Back) },
                        actions = topBarActions,
                    ),
                scrollState = scrollState,
            )
        },
    ) { paddingValues ->
        ConnectivityAwareLayout(
            parentNavController = navController,
            modifier =
                Modifier
                    .padding(paddingValues)
                    .background(AppColors.Background.primary)
                    .fillMaxWidth(),
            scrollState = scrollState,
            buttonModel = if (showButton) viewState.buildConnectivityAwareButtonModel(onViewAction) else null,
            actions = actions,
        ) { connectionAwareWrappedActions ->
            TemplateContent(
                navController = navController,
                explanation = explanation,
                subtitle = subtitle,
                state = viewState,
                scrollState = scrollState,
                loadingContent = loadingContent,
            ) {
                // Content gets the actions as wrapped by ConnectivityAwareLayout, not the raw map
                // passed in.
                content(connectionAwareWrappedActions)
            }
        }
    }
}

/**
 * Has the same layout as the Charger overload and differs only in passing the reason as
 * groupReason.
 */
@Composable
private fun NotAvailable(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    reason: UnavailabilityReason.Group,
) {
    Column {
        FeatureSubtitle(subtitle)
        FeatureExplanationView(explanation)
        NotAvailableMessage(
            navController = navController,
            modifier = Modifier.padding(start = Dimens.paddingMedium, top = Dimens.paddingMedium, end = Dimens.paddingMedium),
            groupReason = reason,
        )
    }
}

@Composable
private fun NotAvailable(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    reason: UnavailabilityReason.Charger,
) {
    Column {
        FeatureSubtitle(subtitle)
        FeatureExplanationView(explanation)
        NotAvailableMessage(
            navController = navController,
            modifier = Modifier.padding(start = Dimens.paddingMedium, top = Dimens.paddingMedium, end = Dimens.paddingMedium),
            chargerReason = reason,
        )
    }
}

@Composable
private fun Skeleton() {
    // Has only side padding, because the Loading status shows no subtitle or explanation above it.
    SkeletonLoader(modifier = Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium))
}

@Composable
private fun TemplateContent(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    state: FeatureViewState<*>,
    scrollState: ScrollState,
    loadingContent: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    when (state.status) {
        FeatureViewState.Status.Error -> ErrorView()
        // A caller-supplied loading view replaces the default skeleton.
        FeatureViewState.Status.Loading -> loadingContent?.invoke() ?: Skeleton()
        is FeatureViewState.Status.Unavailable ->
            NotAvailable(
                navController = navController,
                explanation = explanation,
                subtitle = subtitle,
                reason = (state.status as FeatureViewState.Status.Unavailable).reason,
            )

        is FeatureViewState.Status.UnavailableForGroup ->
            NotAvailable(
                navController = navController,
                explanation = explanation,
                subtitle = subtitle,
                reason = (state.status as FeatureViewState.Status.UnavailableForGroup).reason,
            )

        // Saving and Refreshing keep the form visible while the button shows its loading state.
        FeatureViewState.Status.Saving,
        FeatureViewState.Status.Content,
        FeatureViewState.Status.Refreshing,
        ->
            FeatureContent(
                explanation = explanation,
                subtitle = subtitle,
                scrollState = scrollState,
                content = content,
            )

        // Idle renders an empty body.
        FeatureViewState.Status.Idle -> doNothing()
    }
}

/**
 * Allows handling of all events related to the viewModel, such as navigation and showing messages
 */
@Composable
private fun ViewEventsHandler(
    viewModel: FeatureViewModelTemplate<*, out FeatureViewEvent, *>,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    val scope = rememberCoroutineScope()
    // Read during composition so strings can be resolved when an event arrives later.
    val context = LocalContext.current
    // Only FeatureViewEvent instances reach this handler.
    viewModel.consumeViewEvents(FeatureViewEvent::class) { event ->
        when (event) {
            FeatureViewEvent.NavigateBack -> onNavigateBack()
            FeatureViewEvent.SaveSuccess -> onSaveSuccess()
            FeatureViewEvent.NavigateToDestination -> navigateToDestination(navController)
            // Snackbars run in the composition's scope and are cancelled if the screen leaves
            // composition.
            FeatureViewEvent.ShowSavedMessage ->
                showSnackbar(
                    scope,
                    SnackbarModel(
                        message = context.getString(R.string.feature_saved),
                        duration = SnackbarDuration.Short,
                        style = SnackbarStyle.Success,
                    ),
                    snackbarHostState,
                )

            FeatureViewEvent.ShowSaveFailedMessage ->
                showSnackbar(
                    scope,
                    SnackbarModel(
                        message = context.getString(R.string.feature_save_failed),
                        duration = SnackbarDuration.Short,
                        style = ErrorSnackbarStyle,
                    ),
                    snackbarHostState,
                )

            FeatureViewEvent.ShowActionSucceededMessage ->
                showSnackbar(
                    scope,
                    SnackbarModel(
                        message = context.getString(R.string.feature_action_succeeded),
                        duration = SnackbarDuration.Short,
                        style = SnackbarStyle.Success,
                    ),
                    snackbarHostState,
                )

            FeatureViewEvent.ShowActionFailedMessage ->
                showSnackbar(
                    scope,
                    SnackbarModel(
                        message = context.getString(R.string.feature_action_failed),
                        duration = SnackbarDuration.Short,
                        style = ErrorSnackbarStyle,
                    ),
                    snackbarHostState,
                )
        }
    }
}

/**
 * Allows auto creation of the connection aware button depending on the viewModel uiState
 */
@Composable
private fun FeatureViewState<*>.buildConnectivityAwareButtonModel(
    onClick: (FeatureViewAction) -> Unit,
): ConnectivityAwareButtonModel? =
    when (status) {
        // Save is enabled only when the data is both valid and changed. For example, a valid form
        // with no edits keeps the button disabled.
        FeatureViewState.Status.Content ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.save),
                state =
                    if (isValid && isDataChanged) {
                        ConnectivityAwareButtonModel.State.ENABLED
                    } else {
                        ConnectivityAwareButtonModel.State.DISABLED
                    },
                testTag = "btnSave",
                onClick = { onClick(FeatureViewAction.Save()) },
            )

        // Shows a loading button with no click handler, so Save cannot be sent again while one is
        // in progress.
        FeatureViewState.Status.Saving,
        FeatureViewState.Status.Refreshing,
        ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.save),
                state = ConnectivityAwareButtonModel.State.LOADING,
                testTag = "btnSave",
            )

        // In Error status the same slot becomes a Retry button.
        FeatureViewState.Status.Error ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.retry),
                state = ConnectivityAwareButtonModel.State.ENABLED,
                testTag = "btnRetry",
                onClick = { onClick(FeatureViewAction.Retry) },
            )

        // These statuses show no button at all.
        FeatureViewState.Status.Loading,
        FeatureViewState.Status.Idle,
        is FeatureViewState.Status.UnavailableForGroup,
        is FeatureViewState.Status.Unavailable,
        -> null
    }

@Composable
private fun FeatureContent(
    explanation: CharSequence,
    subtitle: String?,
    scrollState: ScrollState,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Fills the space below the top bar and scrolls with the shared state, so a long form can
    // collapse the top bar.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
    ) {
        FeatureSubtitle(subtitle)
        FeatureExplanationView(explanation)
        content()
    }
}

@Composable
private fun FeatureExplanationView(explanation: CharSequence) {
    // An empty explanation, which is the default "", hides the view and its padding entirely.
    if (explanation.isNotEmpty()) {
        FeatureExplanation(
            explanation,
            Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium),
        )
    }
}

@Composable
private fun FeatureSubtitle(subtitle: String?) {
    // A null subtitle hides the text and its large bottom padding.
    if (subtitle != null) {
        FeatureSubtitleText(
            subtitle,
            Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium, bottom = Dimens.paddingLarge),
        )
    }
}
