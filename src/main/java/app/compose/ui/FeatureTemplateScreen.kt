/*
 * Renders a settings-style feature screen from a view model's state and turns every user or flow
 * input into a FeatureTemplateEvent sent to that view model. FeatureTemplateScreen wires the
 * inputs (system back, the unsaved-changes sheet, connectivity results) and a nested nav host,
 * then hands the collected state to a private scaffold. TemplateContent picks the body for the
 * current SettingsViewStatus, and buildConnectivityAwareButtonModel picks the bottom button for
 * that status. ViewEventsHandler runs beside the UI and turns FeatureTemplateEffects into
 * navigation calls or snackbar toasts. The nav controller, snackbar host state and scroll state
 * are each created once and shared between producer and consumer, so they must stay single
 * instances.
 */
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
import app.config3.NotAvailableView as NotAvailableMessage
import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.common.collect.ImmutableMap
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import galsaro.ConnectivityAwareButtonModel
import galsaro.ConnectivityAwareContainer as ConnectivityAwareLayout
import app.ui.unsavedchanges.UnsavedChangesCallback as DiscardChangesListener
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import app.util.consumeViewEvents
import feature.template.FeatureTemplateNavHost as FeatureNavHost
import resources.R
import app.ui.skeleton.SkeletonMolecule
import skeleton.atom.SkeletonAtomModel
import app.toast.ToastModel
import app.toast.ToastSnackBarHost as AppSnackbarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar.SettingsLoadingErrorView as ErrorView
import app.topbar.SettingsFeatureExplanationView as FeatureExplanation
import app.topbar.SettingsFeatureSubtitleView as FeatureSubtitleText
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule as AppTopBar
import app.util5.doNothing
import app.util5.immutableListOf
import app.util5.immutableMapOf as emptyActionMap

/**
 * Hosts one feature screen driven by a view model. Back presses, discard dialogs, connectivity
 * results and button taps all become FeatureTemplateEvents, and navigation or messages only happen
 * when the view model answers with a FeatureTemplateEffect.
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
    onSaveSettingsSuccess: () -> Unit = {},
    loadingContent: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.(Map<String, () -> Unit>) -> Unit,
) {
    // Collected with the lifecycle-aware variant, so updates are gathered only while the lifecycle
    // is at least STARTED. The value is read inside the scaffold call below, so each new state
    // recomposes the scaffold and its body.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // The template's own events are routed by FeatureViewModelTemplate.handleAction before the
    // feature's, so they are sent through the view model's event type unchecked.
    val onViewAction: (FeatureTemplateEvent) -> Unit =
        remember(viewModel) { { action -> (viewModel as FeatureViewModelTemplate<FeatureTemplateEvent, *, *>).handleAction(action) } }
    // The nav controller must be built from this same navigator, or bottom-sheet destinations such
    // as the unsaved-changes sheet would have no ModalBottomSheetLayout to appear in.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    // One instance is shared: ViewEventsHandler posts toasts to it and the scaffold's snackbar
    // host displays them. Separate instances would drop every toast.
    val snackbarHostState = remember { SnackbarHostState() }
    // Placed before the UI so effects are collected for as long as this screen is in composition,
    // whichever body status is showing.
    ViewEventsHandler(
        viewModel = viewModel,
        onNavigateBack = onNavigateBack,
        onSaveSuccess = onSaveSettingsSuccess,
        navController = navController,
        snackbarHostState = snackbarHostState,
    )
    // System back does not pop anything here. It becomes the same OnBackClick event as the top
    // bar's back icon, and the view model answers with either NavigateBack or
    // ShowUnsavedChangesDialog.
    BackHandler { onViewAction(FeatureTemplateEvent.OnBackClick) }
    // Remembered without keys so the nav host gets the same listener on every recomposition.
    // Confirm and cancel from the unsaved-changes sheet become template events.
    val discardChangesListener =
        remember {
            object : DiscardChangesListener {
                override fun onConfirm() {
                    onViewAction(FeatureTemplateEvent.OnUnsavedChangesDialogAcceptClicked)
                }

                override fun onCancel() {
                    onViewAction(FeatureTemplateEvent.OnUnsavedChangesDialogCancelClicked)
                }
            }
        }
    // Every ConnectivityFlowError, whatever its kind, collapses into one OnConnectionFailure
    // event. The error detail is not passed on to the view model.
    val connectivityListener =
        remember {
            object : ConnectivityFlowListener {
                override fun onSuccess() {
                    onViewAction(FeatureTemplateEvent.OnConnectionSuccess)
                }

                override fun onError(connectivityFlowError: ConnectivityFlowError) {
                    onViewAction(FeatureTemplateEvent.OnConnectionFailure)
                }
            }
        }
    AppTheme {
        // The nested nav host starts at the destination and arguments given by the caller and
        // receives both listeners, so sheet and connectivity callbacks flow back into
        // onViewAction.
        FeatureNavHost(
            navController,
            discardChangesListener,
            startDestinationParams.destination,
            startDestinationParams.destinationArgs,
            connectivityListener,
        ) {
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.bottomSheet,
            ) {
                // Calls the private scaffold with the top bar configuration split into plain
                // values.
                FeatureTemplateScaffold(
                    viewState = viewState.value,
                    title = topBarConfiguration.title,
                    explanation = explanation,
                    subtitle = subtitle,
                    navigationIcon = topBarConfiguration.backIconType,
                    navController = navController,
                    snackbarHostState = snackbarHostState,
                    actions = actions,
                    onViewAction = onViewAction,
                    content = content,
                    showButton = showButton,
                    loadingContent = loadingContent,
                    collapsibleTopBar = topBarConfiguration.isLargeTopBar,
                    topBarActions = topBarConfiguration.actions,
                )
            }
        }
    }
}

/**
 * Builds the Material3 scaffold: a snackbar host, a top bar whose back icon sends OnBackClick, and
 * a connectivity-aware body that receives the status-driven button and the caller's actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeatureTemplateScaffold(
    viewState: SettingsViewState<*>,
    title: String,
    explanation: CharSequence,
    subtitle: String?,
    navigationIcon: BackIconType,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    actions: ImmutableMap<String, () -> Unit>,
    onViewAction: (FeatureTemplateEvent) -> Unit,
    content: @Composable ColumnScope.(Map<String, () -> Unit>) -> Unit,
    showButton: Boolean,
    loadingContent: (@Composable () -> Unit)?,
    collapsibleTopBar: Boolean = true,
    topBarActions: @Composable () -> Unit = {},
) {
    // This one scroll state is handed to the top bar, the connectivity-aware container and,
    // through TemplateContent, the scrolling column in FeatureContent, so all three see the same
    // scroll position.
    val scrollState = rememberScrollState()
    // Created on every composition but used only when collapsibleTopBar selects the large bar. The
    // exit-until-collapsed behaviour shrinks the bar as content scrolls and expands it again only
    // once content is back at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        topBar = {
            AppTopBar(
                model =
                    TopBarModel(
                        title = title,
                        config =
                            if (collapsibleTopBar) {
                                // A large, collapsible bar. isLargeTopBar defaults to true in the
                                // scaffold's signature.
                                TopBarConfig.Large(scrollBehavior)
                            } else {
                                // A fixed left-aligned bar that ignores scrollBehavior.
                                TopBarConfig.LeftAligned
                            },
                        backType = navigationIcon,
                        onBackClick = { onViewAction(FeatureTemplateEvent.OnBackClick) },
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
                // The feature content receives the map handed back by the container, not the raw
                // actions map passed in, so callers should invoke actions from this argument.
                content(connectionAwareWrappedActions)
            }
        }
    }
}

/**
 * Has the same layout as the read-only overload and differs only in passing the reason as
 * notAvailableReason.
 */
@Composable
private fun NotAvailable(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    reason: UnavailabilityReason,
) {
    // Subtitle and explanation stay visible above the message, so the user still sees what the
    // feature is.
    Column {
        FeatureSubtitle(subtitle)
        FeatureExplanationView(explanation)
        NotAvailableMessage(
            navHostController = navController,
            modifier = Modifier.padding(start = Dimens.paddingMedium, top = Dimens.paddingMedium, end = Dimens.paddingMedium),
            notAvailableReason = reason,
        )
    }
}

/**
 * Read-only overload. Kotlin picks it from the static type of status.reason in TemplateContent, so
 * ReadOnly statuses get the readOnlyReason argument.
 */
@Composable
private fun NotAvailable(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    reason: ReadOnlyReason,
) {
    Column {
        FeatureSubtitle(subtitle)
        FeatureExplanationView(explanation)
        NotAvailableMessage(
            navHostController = navController,
            modifier = Modifier.padding(start = Dimens.paddingMedium, top = Dimens.paddingMedium, end = Dimens.paddingMedium),
            readOnlyReason = reason,
        )
    }
}

/**
 * Default loading placeholder: two full-width bars and a third at half width (widthFraction 0.5f),
 * spaced and side-padded by paddingMedium.
 */
@Composable
private fun Skeleton() {
    SkeletonMolecule(
        items = immutableListOf(
            SkeletonAtomModel(height = Dimens.skeletonHeight, cornerRadius = Dimens.radius),
            SkeletonAtomModel(height = Dimens.skeletonHeight, cornerRadius = Dimens.radius),
            SkeletonAtomModel(height = Dimens.skeletonHeight, cornerRadius = Dimens.radius, widthFraction = 0.5f),
        ),
        spacing = Dimens.paddingMedium,
        modifier = Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium),
    )
}

/**
 * Chooses the body from the view state's status. Binding status with val lets the NotAvailable and
 * ReadOnly branches read their reason through a smart cast.
 */
@Composable
private fun TemplateContent(
    navController: NavHostController,
    explanation: CharSequence,
    subtitle: String?,
    state: SettingsViewState<*>,
    scrollState: ScrollState,
    loadingContent: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    when (val status = state.state) {
        SettingsViewStatus.LoadError -> ErrorView()
        // invoke() returns Unit, which is never null, so the elvis falls through only when
        // loadingContent itself is null. For example, a caller passing a spinner sees only the
        // spinner, and passing nothing shows Skeleton.
        SettingsViewStatus.Loading -> loadingContent?.invoke() ?: Skeleton()
        is SettingsViewStatus.NotAvailable ->
            NotAvailable(
                navController = navController,
                explanation = explanation,
                subtitle = subtitle,
                reason = status.reason,
            )

        is SettingsViewStatus.ReadOnly ->
            NotAvailable(
                navController = navController,
                explanation = explanation,
                subtitle = subtitle,
                reason = status.reason,
            )

        // Saving and a finished main action keep the form visible while the button shows its state.
        SettingsViewStatus.ExecutingMainAction,
        SettingsViewStatus.Loaded,
        SettingsViewStatus.MainActionExecuted,
        ->
            FeatureContent(
                explanation = explanation,
                subtitle = subtitle,
                scrollState = scrollState,
                content = content,
            )

        // DeviceOffline renders an empty body.
        SettingsViewStatus.DeviceOffline -> doNothing()
    }
}

/**
 * Allows handling of all events related to the viewModel, such as navigation and showing messages
 */
@Composable
private fun ViewEventsHandler(
    viewModel: FeatureViewModelTemplate<*, *, *>,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    // Scope tied to this composition. Toast coroutines launched from effects run here, since the
    // effect callback itself does not launch them.
    val scope = rememberCoroutineScope()
    // Captured so message strings are resolved when each effect arrives, not when the screen is
    // built.
    val context = LocalContext.current
    // Only FeatureTemplateEffect instances reach this handler.
    viewModel.consumeViewEvents(FeatureTemplateEffect::class) { event ->
        when (event) {
            // Leaving the screen is delegated to the caller. The view model decides when, for
            // example after the discard dialog is accepted.
            FeatureTemplateEffect.NavigateBack -> onNavigateBack()
            FeatureTemplateEffect.OnSaveSuccess -> onSaveSuccess()
            // Opens the sheet on the nested nav controller. Its confirm and cancel come back
            // through discardChangesListener as template events.
            FeatureTemplateEffect.ShowUnsavedChangesDialog -> navController.navigateToUnsavedChangesBottomSheet()
            // The connection flow shows its own success screen.
            FeatureTemplateEffect.ShowConnectionSuccess -> doNothing()
            // Toasts run in the composition's scope and are cancelled if the screen leaves
            // composition.
            FeatureTemplateEffect.ShowSaveSuccess ->
                launchToast(
                    scope,
                    ToastModel(
                        message = context.getString(R.string.feature_saved),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Success,
                    ),
                    snackbarHostState,
                )

            // The three error toasts share a short duration and the Error type, and differ only in
            // the string resource shown.
            FeatureTemplateEffect.ShowSaveError ->
                launchToast(
                    scope,
                    ToastModel(
                        message = context.getString(R.string.feature_save_failed),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error,
                    ),
                    snackbarHostState,
                )

            // Shown for the ShowConnectionError effect. The connectivity listener only reports a
            // generic OnConnectionFailure, so no error detail is available for the message.
            FeatureTemplateEffect.ShowConnectionError ->
                launchToast(
                    scope,
                    ToastModel(
                        message = context.getString(R.string.feature_connectivity_generic_error_message),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error,
                    ),
                    snackbarHostState,
                )

            // Generic failure message for the ShowError effect.
            FeatureTemplateEffect.ShowError ->
                launchToast(
                    scope,
                    ToastModel(
                        message = context.getString(R.string.feature_action_failed),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error,
                    ),
                    snackbarHostState,
                )

            else -> doNothing()
        }
    }
}

/**
 * Allows auto creation of the connection aware button depending on the viewModel uiState
 */
@Composable
private fun SettingsViewState<*>.buildConnectivityAwareButtonModel(
    onClick: (FeatureTemplateEvent) -> Unit,
): ConnectivityAwareButtonModel? =
    when (state) {
        // Save is enabled only when the data is both valid and changed. For example, a valid form
        // with no edits keeps the button disabled. FeatureViewModelTemplate saves on OnRetryClick.
        SettingsViewStatus.Loaded ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.save),
                state =
                    if (isValid && isDataChanged) {
                        // For example, isValid true with isDataChanged false keeps the save button
                        // disabled.
                        ConnectivityAwareButtonModel.ButtonState.ENABLED
                    } else {
                        ConnectivityAwareButtonModel.ButtonState.DISABLED
                    },
                testTag = "btnSave",
                action = { onClick(FeatureTemplateEvent.OnRetryClick) },
            )

        // No action is given while saving, so no tap event is produced until the status leaves
        // ExecutingMainAction.
        SettingsViewStatus.ExecutingMainAction ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.save),
                state = ConnectivityAwareButtonModel.ButtonState.LOADING,
                testTag = "btnSave",
            )

        // In LoadError status the same slot becomes a Retry button that reloads.
        SettingsViewStatus.LoadError ->
            ConnectivityAwareButtonModel(
                text = stringResource(R.string.retry),
                state = ConnectivityAwareButtonModel.ButtonState.ENABLED,
                testTag = "btnRetry",
                action = { onClick(FeatureTemplateEvent.OnTryAgainButtonClicked) },
            )

        // These statuses yield null, which leaves the container with no button, the same result as
        // showButton being false.
        SettingsViewStatus.Loading,
        SettingsViewStatus.DeviceOffline,
        SettingsViewStatus.MainActionExecuted,
        is SettingsViewStatus.ReadOnly,
        is SettingsViewStatus.NotAvailable,
        -> null
    }

/**
 * Lays out the loaded form in a vertically scrolling column: subtitle, then explanation, then the
 * caller's content, in that order.
 */
@Composable
private fun FeatureContent(
    explanation: CharSequence,
    subtitle: String?,
    scrollState: ScrollState,
    content: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxSize plus verticalScroll on the shared scroll state lets long forms scroll while the
    // top bar follows the same position.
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
    // The explanation parameter defaults to an empty sequence, so screens that pass none get no
    // explanation view and no padding.
    if (explanation.isNotEmpty()) {
        FeatureExplanation(
            explanation,
            Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium),
        )
    }
}

@Composable
private fun FeatureSubtitle(subtitle: String?) {
    // Only null is skipped. An empty string still renders a blank subtitle with its large bottom
    // padding.
    if (subtitle != null) {
        FeatureSubtitleText(
            subtitle,
            Modifier.padding(start = Dimens.paddingMedium, end = Dimens.paddingMedium, bottom = Dimens.paddingLarge),
        )
    }
}
