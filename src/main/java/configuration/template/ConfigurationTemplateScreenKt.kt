package configuration.template

import uikit.infomessage.InfoMessageAtom as Alert
import uikit.infomessage.InfoMessageModel as AlertConfig
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import molecule.button.ButtonMolecule as AppButton
import molecule.button.ButtonModel as ButtonState
import molecule.button.ButtonStyle
import app.topbar.SettingsViewState as ConfigurationViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import app.topbar.SettingsFeatureExplanationView as ExplanationText
import app.topbar.SettingsLoadingErrorView as LoadingErrorIllustration
import app.topbar.StartDestinationParams
import app.topbar.SettingsFeatureSubtitleView as SubtitleText
import app.topbar.TopBarConfiguration
import app.topbar.isIdle as isSaving
import app.ui.unsavedchanges.UnsavedChangesCallback as DialogCallback
import kotlinx.coroutines.CoroutineScope
import app.ui.extensions.scrollShadow
import navhost.BaseTemplateScreen
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import resources.R
import app.ui.skeleton.SkeletonMolecule
import skeleton.atom.SkeletonAtomModel
import app.util5.immutableListOf
import app.toast.ToastSnackBarHost as AppSnackbarHost
import app.toast.ToastModel as SnackbarMessage
import app.toast.ToastType
import app.toast.launchToast as showSnackbar
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.AppTheme as ScaffoldLayout
import app.topbar2.BackIconType
import app.topbar2.TopBarMolecule as TopBar
import app.topbar2.TopBarModel
import app.topbar2.TopBarConfig
import app.util5.doNothing
import app.util.consumeViewEvents

// region Configuration Template Screen Composables
/**
 * Renders the scaffold of the configuration template screen.
 *
 * @param viewState The view state of the configuration template screen.
 * @param title The title shown in the top bar.
 * @param explanationText The explanation text of the configuration template screen.
 * @param subTitle The subtitle of the configuration template screen.
 * @param dividerProperty The divider property passed to the top bar.
 * @param snackBarHostState The snack bar host state of the configuration template screen.
 * @param onViewAction The callback function to handle view actions.
 * @param content The custom content of the configuration template screen.
 * @param showSaveButton Whether to show the save button.
 * @param isCollapsible Whether the top bar reacts to scrolling.
 * @param topBarActions The actions shown in the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConfigurationTemplateScreen(
    viewState: State<ConfigurationViewState<*>>,
    title: String,
    explanationText: String,
    subTitle: String?,
    backIconType: BackIconType,
    snackBarHostState: SnackbarHostState,
    onViewAction: (ConfigurationViewAction) -> Unit,
    content: @Composable () -> Unit,
    showSaveButton: Boolean,
    isCollapsible: Boolean = true,
    topBarActions: @Composable () -> Unit = {},
) {
    val verticalScrollState = rememberScrollState()
    // The scroll behavior is always created, but the top bar only uses it when isCollapsible is
    // true.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            AppSnackbarHost(snackBarHostState)
        },
        topBar = {
            TopBar(
                TopBarModel(
                    title = title,
                    config = if (isCollapsible) TopBarConfig.Large(scrollBehavior) else TopBarConfig.LeftAligned,
                    backType = backIconType,
                    onBackClick = { onViewAction(ConfigurationViewAction.OnBackClick) },
                    actions = topBarActions,
                ),
                scrollState = verticalScrollState,
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // The same scroll state drives the top bar and the scrolling content column, so the
            // top bar follows the content's scroll position. The error and skeleton views never
            // attach it to a scroller.
            TemplateContent(explanationText, subTitle, viewState, verticalScrollState, showSaveButton, content, onViewAction)
        }
    }
}

/**
 * Renders the template content based on the status of the view state.
 *
 * @param explanationText The explanation text of the configuration template screen.
 * @param subTitle The subtitle of the configuration template screen.
 * @param viewState The view state of the configuration template screen.
 * @param verticalScrollState The vertical scroll state of the configuration template screen.
 * @param showSaveButton Whether to show the save button.
 * @param content The custom content of the configuration template screen.
 * @param onViewAction The callback function to handle view actions.
 */
@Composable
private fun TemplateContent(
    explanationText: String,
    subTitle: String?,
    viewState: State<ConfigurationViewState<*>>,
    verticalScrollState: ScrollState,
    showSaveButton: Boolean,
    content: @Composable () -> Unit,
    onViewAction: (ConfigurationViewAction) -> Unit,
) {
    // Reading viewState.value here makes this function recompose whenever the status changes.
    when (viewState.value.state) {
        SettingsViewStatus.LoadError -> LoadingErrorView(onViewAction = onViewAction)
        SettingsViewStatus.DeviceOffline -> InternetNotAvailableErrorView(onViewAction = onViewAction)
        SettingsViewStatus.Loading -> Skeleton()
        is SettingsViewStatus.ReadOnly, is SettingsViewStatus.NotAvailable -> doNothing()
        SettingsViewStatus.Loaded,
        SettingsViewStatus.ExecutingMainAction,
        SettingsViewStatus.MainActionExecuted -> ConfigurationContent(
            explanationText = explanationText,
            subTitle = subTitle,
            verticalScrollState = verticalScrollState,
            viewState = viewState,
            showSaveButton = showSaveButton,
            content = content,
            onViewAction = onViewAction,
        )
    }
}

/**
 * Renders the internet not available error view.
 *
 * @param onViewAction The callback function to handle view actions.
 */
@Composable
private fun InternetNotAvailableErrorView(onViewAction: (ConfigurationViewAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Weight 1 gives the illustration all remaining height and pushes the retry button to the
        // bottom.
        Box(modifier = Modifier.weight(1f)) {
            DeviceOfflineErrorView()
        }
        // Both error views send OnTryAgainButtonClicked, so the view model decides what a retry
        // reloads.
        PrimaryActionButton(
            text = stringResource(R.string.retry),
            enabled = true,
            showLoading = false,
            buttonTestTag = "btnRetry",
            onClick = { sendRetryEvent(onViewAction) },
        )
    }
}

/**
 * Sends the retry event.
 *
 * @param onViewAction The callback function to handle view actions.
 */
private fun sendRetryEvent(onViewAction: (ConfigurationViewAction) -> Unit) {
    onViewAction(ConfigurationViewAction.OnTryAgainButtonClicked)
}

/**
 * Renders the loading error view.
 *
 * @param onViewAction The callback function to handle view actions.
 */
@Composable
private fun LoadingErrorView(onViewAction: (ConfigurationViewAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Same layout as the no-internet view; both retry buttons share the "btnRetry" test tag.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            LoadingErrorIllustration()
        }
        PrimaryActionButton(
            text = stringResource(R.string.retry),
            enabled = true,
            showLoading = false,
            buttonTestTag = "btnRetry",
            onClick = { sendLoadingRetryEvent(onViewAction) },
        )
    }
}

/**
 * Sends the loading retry event.
 *
 * @param onViewAction The callback function to handle view actions.
 */
private fun sendLoadingRetryEvent(onViewAction: (ConfigurationViewAction) -> Unit) {
    // The action is identical to sendRetryEvent; the two screens differ only in illustration.
    onViewAction(ConfigurationViewAction.OnTryAgainButtonClicked)
}

/**
 * Renders the configuration explanation view when the text is not empty.
 *
 * @param explanationText The explanation text of the configuration template screen.
 */
@Composable
private fun ConfigurationExplanationView(explanationText: String) {
    // The default "" hides the explanation. Any non-empty text, even whitespace, is rendered.
    if (explanationText.isNotEmpty()) {
        ExplanationText(
            explanationText,
            Modifier.padding(start = Dimens.contentPadding, end = Dimens.contentPadding),
        )
    }
}

/**
 * Renders the configuration subtitle when there is one.
 *
 * @param title The subtitle of the configuration template screen.
 */
@Composable
private fun ConfigurationSubtitle(title: String?) {
    // Only null hides the subtitle. An empty string still renders with its padding and bottom
    // spacing.
    if (title != null) {
        SubtitleText(
            title,
            Modifier.padding(
                start = Dimens.contentPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.itemSpacing,
            ),
        )
    }
}

/**
 * Renders the skeleton.
 */
@Composable
private fun Skeleton() {
    SkeletonMolecule(
        immutableListOf(SkeletonAtomModel(height = Dimens.skeletonHeight, cornerRadius = Dimens.radius)),
        Dimens.itemSpacing,
        Modifier.padding(start = Dimens.contentPadding, end = Dimens.contentPadding),
    )
}

/**
 * Renders the read only alert.
 */
@Composable
private fun ReadOnlyAlert() {
    val alertModifier = Modifier.padding(Dimens.contentPadding)
    // The alert has no title, only the read-only message, and uses the info style.
    Alert(
        AlertConfig(null, stringResource(R.string.read_only_alert)),
        alertModifier,
    )
}

/**
 * Renders the configuration content.
 *
 * @param explanationText The explanation text of the configuration template screen.
 * @param subTitle The subtitle of the configuration template screen.
 * @param verticalScrollState The vertical scroll state of the configuration template screen.
 * @param viewState The view state of the configuration template screen.
 * @param showSaveButton Whether to show the save button.
 * @param content The custom content of the configuration template screen.
 * @param onViewAction The callback function to handle view actions.
 */
@Composable
private fun ConfigurationContent(
    explanationText: String,
    subTitle: String?,
    verticalScrollState: ScrollState,
    viewState: State<ConfigurationViewState<*>>,
    showSaveButton: Boolean,
    content: @Composable () -> Unit,
    onViewAction: (ConfigurationViewAction) -> Unit,
) {
    // The scroll modifier wraps the whole column, including the save button. The button moves with
    // the content instead of being pinned to the bottom.
    val screenModifier = Modifier.fillMaxSize().verticalScroll(verticalScrollState)

    Column(modifier = screenModifier) {
        ConfigurationSubtitle(title = subTitle)
        ConfigurationExplanationView(explanationText = explanationText)
        if (viewState.value.isReadOnly) {
            ReadOnlyAlert()
        }

        // Weight 1 lets the custom content take the height left over after the header views and
        // the save button.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }

        // Read-only state hides the save button even when showSaveButton is true. The read-only
        // alert above takes its place.
        if (showSaveButton && !viewState.value.isReadOnly) {
            // Save is enabled only when there are changes and they are valid. Its loading flag
            // comes from isSaving(viewState), so it shows progress while saving.
            PrimaryActionButton(
                text = stringResource(R.string.save),
                enabled = viewState.value.isDataChanged && viewState.value.isValid,
                showLoading = viewState.isSaving(),
                buttonTestTag = "btnSave",
                onClick = { onSaveClicked(onViewAction) },
                scrollState = verticalScrollState,
            )
        }
    }
}

/**
 * Sends the save click event.
 *
 * @param onViewAction The callback function to handle view actions.
 */
private fun onSaveClicked(onViewAction: (ConfigurationViewAction) -> Unit) {
    // A new OnSaveClick instance is created on every click.
    onViewAction(ConfigurationViewAction.OnSaveClick())
}

/**
 * Renders a full width primary button on a translucent background.
 *
 * @param text The label of the button.
 * @param enabled Whether the button is enabled.
 * @param showLoading Passed to the button as its loading flag.
 * @param buttonTestTag The test tag of the button.
 * @param onClick The callback invoked when the button is clicked.
 * @param scrollState The scroll state of the content above the button, if any.
 */
@Composable
private fun PrimaryActionButton(
    text: String,
    enabled: Boolean,
    showLoading: Boolean,
    buttonTestTag: String,
    onClick: () -> Unit,
    scrollState: ScrollableState? = null,
) {
    // The background is drawn at 80% alpha, so content beneath the button stays faintly visible.
    // The error views pass no scroll state, so scrollShadow receives null there.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding)
            .scrollShadow(scrollState)
            .background(AppColors.Background.DEFAULT.color.copy(alpha = 0.8f)),
    ) {
        AppButton(
            ButtonState(
                text,
                ButtonStyle.Primary,
                showLoading = showLoading,
                enabled = enabled,
                onClick = onClick,
            ),
            Modifier.fillMaxWidth().testTag(buttonTestTag),
        )
    }
}

/**
 * Collects the view events of the view model and handles them.
 *
 * @param viewModel The view model of the configuration template screen.
 * @param onBackPressed The callback function to handle back navigation events.
 * @param navigateToExploreAccounts The callback function for the explore accounts navigation event.
 * @param viewNavigator The navigation controller of the configuration template screen.
 * @param snackbarHostState The snackbar host state of the configuration template screen.
 * @param onSaveSettingsSuccess The callback function run after a successful save.
 */
@Composable
private fun ViewEventsHandler(
    viewModel: ConfigurationViewModelTemplate<*, out SaveFlowEvent, *>,
    onBackPressed: () -> Unit,
    navigateToExploreAccounts: () -> Unit,
    viewNavigator: NavHostController,
    snackbarHostState: SnackbarHostState,
    onSaveSettingsSuccess: () -> Unit,
) {
    // Snackbars launch in a scope tied to this composition, so pending ones are cancelled when the
    // screen leaves composition.
    val snackBarScope = rememberCoroutineScope()
    // The context is captured during composition because handleViewEvent is not composable and
    // cannot call stringResource.
    val context = LocalContext.current

    viewModel.consumeViewEvents(SaveFlowEvent::class) { viewEvent ->
        handleViewEvent(
            onBackPressed = onBackPressed,
            navigateToExploreAccounts = navigateToExploreAccounts,
            viewNavigator = viewNavigator,
            snackBarScope = snackBarScope,
            context = context,
            snackbarHostState = snackbarHostState,
            viewEvent = viewEvent,
        )
        if (viewEvent == SaveFlowEvent.OnSaveSuccess) onSaveSettingsSuccess()
    }
}

/**
 * Handles the view event.
 *
 * @param onBackPressed The callback function to handle back navigation events.
 * @param navigateToExploreAccounts The callback function for the explore accounts navigation event.
 * @param viewNavigator The navigation controller of the configuration template screen.
 * @param snackBarScope The scope in which snackbars are shown.
 * @param context The context used to resolve the snackbar messages.
 * @param snackbarHostState The snackbar host state of the configuration template screen.
 * @param viewEvent The view event of the configuration template screen.
 */
private fun handleViewEvent(
    onBackPressed: () -> Unit,
    navigateToExploreAccounts: () -> Unit,
    viewNavigator: NavHostController,
    snackBarScope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    viewEvent: SaveFlowEvent,
) {
    when (viewEvent) {
        SaveFlowEvent.NavigateBack -> onBackPressed()
        // The unsaved-changes sheet opens within the inner viewNavigator. NavigateBack instead hands
        // control to the caller's onNavigateBack.
        SaveFlowEvent.ShowUnsavedChangesDialog -> viewNavigator.navigateToUnsavedChangesBottomSheet()
        SaveFlowEvent.ShowSaveError -> {
            val message = context.getString(R.string.configuration_error_message)
            showSnackbar(
                snackBarScope,
                SnackbarMessage(message, SnackbarDuration.Short, type = ToastType.Error),
                snackbarHostState,
            )
        }

        // Success and error snackbars differ only in message and style; both use the short
        // duration.
        SaveFlowEvent.OnSaveSuccess, SaveFlowEvent.ShowSaveSuccess -> {
            val message = context.getString(R.string.configuration_saved_message)
            showSnackbar(
                snackBarScope,
                SnackbarMessage(message, SnackbarDuration.Short, type = ToastType.Success),
                snackbarHostState,
            )
        }
    }
}

/**
 * Renders the configuration template screen.
 *
 * @param viewModel The view model of the configuration template screen.
 * @param startDestinationParams The route and arguments of the start destination.
 * @param topBarConfiguration The configuration of the top bar.
 * @param onNavigateBack The callback function to handle back navigation events.
 * @param subTitle The subtitle of the configuration template screen.
 * @param explanationText The explanation text of the configuration template screen.
 * @param showSaveButton Whether to show the save button.
 * @param navigateToExploreAccounts The callback function for the explore accounts navigation event.
 * @param onSaveSettingsSuccess The callback function run after a successful save.
 * @param content The custom content of the configuration template screen.
 */
@Composable
fun <T : ConfigurationViewModelTemplate<*, *, *>> ConfigurationTemplateScreen(
    viewModel: T,
    startDestinationParams: StartDestinationParams,
    topBarConfiguration: TopBarConfiguration,
    onNavigateBack: () -> Unit,
    subTitle: String? = null,
    explanationText: String = "",
    showSaveButton: Boolean = true,
    navigateToExploreAccounts: () -> Unit = {},
    onSaveSettingsSuccess: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state and resume afterwards.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // This controller must be built from the same bottomSheetNavigator handed to
    // ModalBottomSheetLayout below. Otherwise bottom sheet destinations have no host to render in.
    val viewNavigator = rememberNavController(bottomSheetNavigator)

    // Remembered so the same host survives recomposition. The scaffold and the event handler must
    // share this instance for events to show up.
    val snackbarHostState = remember { SnackbarHostState() }

    // This is called on every composition, but ViewEventsWithLifecycle is given the same view
    // model and event type each time.
    ViewEventsHandler(viewModel, onNavigateBack, navigateToExploreAccounts, viewNavigator, snackbarHostState, onSaveSettingsSuccess)

    // System back sends the same OnBackClick action as the top bar's navigation icon. Both paths
    // therefore go through the view model rather than navigating directly.
    BackHandler { onBackPressed(viewModel) }

    // Remembered without keys, so both callbacks keep the viewModel captured on first composition,
    // even if a different instance is passed later.
    val onDiscardDialogCallback = remember {
        object : DialogCallback {
            override fun onConfirm() {
                (viewModel as ConfigurationViewModelTemplate<ConfigurationViewAction, *, *>).handleAction(ConfigurationViewAction.OnUnsavedChangesDialogAcceptClicked)
            }

            override fun onCancel() {
                (viewModel as ConfigurationViewModelTemplate<ConfigurationViewAction, *, *>).handleAction(ConfigurationViewAction.OnUnsavedChangesDialogCancelClicked)
            }
        }
    }

    ScaffoldLayout {
        // The discard dialog callback is handed here, so the unsaved-changes dialog answers reach
        // the view model as accept or cancel actions.
        BaseTemplateScreen(
            viewNavigator,
            onDiscardDialogCallback,
            startDestinationParams.destination,
            startDestinationParams.destinationArgs,
        ) {
            // Uses the bottomSheetNavigator instance that viewNavigator was created with.
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.bottomSheet,
            ) {
                // Actions go straight to the view model through a method reference. All view
                // actions pass through this one entry point.
                ConfigurationTemplateScreen(
                    viewState = viewState,
                    title = topBarConfiguration.title,
                    explanationText = explanationText,
                    subTitle = subTitle,
                    backIconType = topBarConfiguration.backIconType,
                    snackBarHostState = snackbarHostState,
                    onViewAction = (viewModel as ConfigurationViewModelTemplate<ConfigurationViewAction, *, *>)::handleAction,
                    content = content,
                    showSaveButton = showSaveButton,
                    isCollapsible = topBarConfiguration.isLargeTopBar,
                    topBarActions = topBarConfiguration.actions,
                )
            }
        }
    }
}

/**
 * Sends the back click action to the view model.
 *
 * @param viewModel The view model of the configuration template screen.
 */
private fun onBackPressed(viewModel: ConfigurationViewModelTemplate<*, *, *>) {
    // This is the same action the top bar's navigation icon sends.
    (viewModel as ConfigurationViewModelTemplate<ConfigurationViewAction, *, *>).handleAction(ConfigurationViewAction.OnBackClick)
}
// endregion
