/*
 * Renders a screen listing remote access partners, each with an on/off toggle, plus a save button,
 * all driven by ThirdPartyControlViewModel. The public composable sends back presses, resume,
 * unsaved-changes answers and user input to viewModel.handleAction. It collects viewState with
 * lifecycle awareness and hands it to a stateless overload, which switches between loading, loaded
 * and two error layouts. One-shot effects from the view model flow through ViewEventsHandler into
 * handleViewEvent. That function turns them into navigation callbacks, toasts on the shared
 * SnackbarHostState, or the unsaved-changes bottom sheet on a local nav controller.
 */
package app.events4

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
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
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.util.consumeViewEvents as ObserveViewEvents
import app.util.ComposeOnResume as OnResumeEffect
import app.events4.ScreenAction as ThirdPartyControlViewAction
import app.events4.ScreenEffect as ThirdPartyControlEvent
import app.pelvavio.navigation.ThirdPartyControlDestination
import app.icon.IconAtom
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import charging.limit.state.LoadingView as LoadingIndicator
import app.res.drawables.DrawableIds
import app.res.ids.ResourceIds
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastType.Default as DefaultToastType
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui.extensions.annotatedStringResource
import app.ui.extensions.scrollShadow as shadowOnScroll
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import navhost.BaseTemplateScreen as UnsavedChangesNavHost
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet as navigateToUnsavedChangesDialog
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import settings.commons.view.LoadingErrorView
import ui.button.model.ButtonModel as ShortButtonModel
import ui.button.model.ButtonShortMolecule

/**
 * Third party control screen. Right now it shows the available partners names and toggle
 * buttons to set if they can have access.
 */
@Composable
internal fun ThirdPartyControlScreen(
    onNavigateBack: () -> Unit,
    onSaveChangesSuccess: () -> Unit,
    viewModel: ThirdPartyControlViewModel = hiltViewModel(),
) {
    // This navigator instance is shared with navController and ModalBottomSheetLayout, so a sheet
    // destination opened through navController is drawn inside this screen's layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    // The same SnackbarHostState goes to the event handler, which launches toasts into it, and to
    // the Scaffold's snackbar host, which displays them.
    val snackbarHostState = remember { SnackbarHostState() }

    // System back does not pop the screen directly; it sends OnBackClick, and the screen only
    // closes when the view model answers with CloseScreen, which handleViewEvent maps to
    // onNavigateBack.
    BackHandler {
        viewModel.handleAction(ThirdPartyControlViewAction.OnBackClick)
    }

    // Subscribes to the view model's one-shot effects for as long as this composable stays in
    // composition.
    ViewEventsHandler(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        navController = navController,
        onNavigateBack = onNavigateBack,
        onSaveChangesSuccess = onSaveChangesSuccess,
    )

    // OnCreate is sent from the resume effect rather than once at first composition, so the view
    // model can receive it several times during one screen instance.
    OnResumeEffect {
        viewModel.handleAction(ThirdPartyControlViewAction.OnCreate)
    }

    // Collection pauses while the lifecycle is below STARTED; reading through the delegate makes
    // this composable recompose whenever a new state is emitted.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Remembered without keys, so one callback object survives recompositions; it forwards the
    // sheet's confirm and cancel choices as view actions.
    val unsavedChangesCallback = remember {
        object : UnsavedChangesCallback {
            override fun onConfirm() {
                viewModel.handleAction(ThirdPartyControlViewAction.OnUnsavedChangesDialogAcceptClick)
            }

            override fun onCancel() {
                viewModel.handleAction(ThirdPartyControlViewAction.OnUnsavedChangesDialogCancelClick)
            }
        }
    }

    // Hosts the screen under ThirdPartyControlDestination's route on the local navController, so
    // the unsaved-changes sheet opened by navigateToUnsavedChangesDialog reports back through
    // unsavedChangesCallback.
    UnsavedChangesNavHost(navController, unsavedChangesCallback, ThirdPartyControlDestination.route(), ThirdPartyControlDestination.navArguments()) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheetShape,
        ) {
            // Resolves to the private stateless overload by its parameter types; only state and an
            // action callback cross this boundary.
            ThirdPartyControlScreen(
                viewState = viewState,
                snackbarHostState = snackbarHostState,
                onViewAction = viewModel::handleAction,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ThirdPartyControlScreen(
    viewState: ThirdPartyControlViewState,
    snackbarHostState: SnackbarHostState,
    onViewAction: (ThirdPartyControlViewAction) -> Unit,
) {
    // Hoisted so the top bar, the partner list and the save button's scroll shadow all observe the
    // same scroll position.
    val listState = rememberLazyListState()
    // With exitUntilCollapsed, the large top bar shrinks as the list scrolls up; this depends on
    // the nestedScroll connection attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        containerColor = StateColor.SurfacePrimary.color(),
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(ResourceIds.pelvavio_title),
                    config = TopBarConfig.Large(scrollBehavior),
                    onBackClick = {
                        onViewAction(ThirdPartyControlViewAction.OnBackClick)
                    },
                ),
                scrollState = listState,
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarHostState) },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(StateColor.SurfacePrimary.color())
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // Loaded is the only state that carries data (isSaving); the other three are
            // singletons matched by equality.
            when (viewState.screenState) {
                ThirdPartyControlViewState.ScreenState.Loading -> {
                    LoadingIndicator(modifier = Modifier.padding(Dimens.spacingMedium))
                }

                is ThirdPartyControlViewState.ScreenState.Loaded -> {
                    // The save button is enabled through hasChanges(), so it stays disabled until
                    // the current partner data differs from what the view model compares it
                    // against.
                    ThirdPartyControlContent(
                        listState = listState,
                        partners = viewState.currentData,
                        isSaving = viewState.screenState.isSaving,
                        isValid = viewState.hasChanges(),
                        onViewAction = onViewAction,
                    )
                }

                // The no-internet error and the generic error send different retry actions, so the
                // view model can tell which failure is being retried.
                ThirdPartyControlViewState.ScreenState.NoInternetLoadError -> {
                    LoadingErrorView(
                        iconRes = DrawableIds.ic_no_internet_error,
                        subtitleRes = ResourceIds.no_internet_message,
                        onTryAgainAction = {
                            onViewAction(ThirdPartyControlViewAction.OnNoInternetTryAgainClick)
                        },
                    )
                }

                ThirdPartyControlViewState.ScreenState.GenericLoadError -> {
                    LoadingErrorView(
                        onTryAgainAction = {
                            onViewAction(ThirdPartyControlViewAction.OnLoadErrorTryAgainClick)
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun ThirdPartyControlContent(
    listState: LazyListState,
    partners: ImmutableList<RemoteAccessPartnerUiModel>,
    isSaving: Boolean,
    isValid: Boolean,
    onViewAction: (ThirdPartyControlViewAction) -> Unit,
) {
    // The LazyColumn takes the remaining height through weight(1f), which keeps the disclaimer and
    // save button pinned below the list instead of scrolling with it.
    Column {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .testTag("rcvRemoteAssistance"),
            state = listState,
        ) {
            // This spacer is a list item, so the list always holds at least one item, even when
            // there are no partners.
            item { Spacer(modifier = Modifier.height(Dimens.spacingMedium)) }

            // An empty partner list shows a single retryable empty-state item in place of any
            // toggles.
            if (partners.isEmpty()) {
                item {
                    EmptyPartnersView(
                        modifier = Modifier.padding(top = Dimens.spacingXLarge),
                        onViewAction = onViewAction,
                    )
                }
            } else {
                // Keying by partner.id keeps each row's composition tied to its partner across
                // updates; LazyColumn rejects duplicate keys, so ids must be unique within the
                // list.
                items(
                    items = partners,
                    key = { partner -> partner.id },
                ) { partner ->
                    RemotePartnerAccessItem(
                        partner = partner,
                        isSaving = isSaving,
                        onViewAction = onViewAction,
                    )
                }
            }
        }

        // Disclaimer and save button are only shown when there are partners.
        if (partners.isNotEmpty()) {
            Disclaimer()
            SaveButton(
                listState = listState,
                isSaving = isSaving,
                isValid = isValid,
                onViewAction = onViewAction,
            )
        }
    }
}

@Composable
private fun Disclaimer() {
    // Icon and caption sit side by side, separated by spacingSmall and vertically centred.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .padding(top = Dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconAtom(
            iconRes = DrawableIds.ic_disclaimer,
            color = StateColor.FillDisabled,
        )
        // annotatedStringResource lets the disclaimer resource carry styled spans rather than
        // plain text.
        LabelAtom(
            text = annotatedStringResource(id = ResourceIds.pelvavio_disclaimer),
            style = LabelStyle.Caption,
        )
    }
}

@Composable
private fun EmptyPartnersView(
    modifier: Modifier = Modifier,
    onViewAction: (ThirdPartyControlViewAction) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The empty state reuses the generic error message as its subtitle and offers a retry, so
        // an empty partner list is presented as a recoverable failure.
        IllustrationBoxMolecule(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = DrawableIds.ic_empty_partners,
                    imageColor = StateColor.FillDisabled,
                ),
                title = stringResource(ResourceIds.empty_partners_title),
                subtitle = stringResource(ResourceIds.generic_error_message),
            ),
        )

        // Retry here sends its own action, OnEmptyPartnersTryAgainClick, separate from the two
        // load-error retries.
        ButtonShortMolecule(
            model = ShortButtonModel(
                text = stringResource(ResourceIds.retry),
                style = ButtonStyle.Primary,
                onClick = {
                    onViewAction(ThirdPartyControlViewAction.OnEmptyPartnersTryAgainClick)
                },
            ),
            modifier = Modifier.padding(top = Dimens.spacingLarge),
        )
    }
}

@Composable
private fun RemotePartnerAccessItem(
    partner: RemoteAccessPartnerUiModel,
    isSaving: Boolean,
    onViewAction: (ThirdPartyControlViewAction) -> Unit,
) {
    // The checked value comes only from partner.isEnabled, so what the toggle shows follows the
    // view state once the view model has applied the change.
    val remoteAssistanceStatusModel = ToggleCellMoleculeModel(
        title = partner.name,
        isChecked = partner.isEnabled,
    )
    // Each flip sends the partner id and the new boolean; toggles are disabled while saving so the
    // data cannot change mid-request. Every row shares one test tag.
    ToggleCellMolecule(
        model = remoteAssistanceStatusModel,
        onCheckedChange = { onViewAction(ThirdPartyControlViewAction.OnRemoteAccessPartnerToggleChange(partner.id, it)) },
        modifier = Modifier.testTag(ThirdPartyControlTestTags.REMOTE_ACCESS_TOGGLE),
        enabled = !isSaving,
    )
}

@Composable
private fun SaveButton(
    listState: LazyListState,
    isSaving: Boolean,
    isValid: Boolean,
    onViewAction: (ThirdPartyControlViewAction) -> Unit,
) {
    // The scroll shadow reads listState; the 0.8 alpha background lets list content show faintly
    // behind the button.
    Box(
        modifier = Modifier
            .shadowOnScroll(listState)
            .background(StateColor.BackgroundInverse.color().copy(alpha = 0.8f)),
    ) {
        // The button is enabled only when not saving and there are changes: isSaving=false with
        // isValid=true gives enabled; isSaving=true gives disabled with a loading indicator,
        // whatever isValid is.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.save),
                style = ButtonStyle.Primary,
                showLoading = isSaving,
                enabled = !isSaving && isValid,
                onClick = { onViewAction(ThirdPartyControlViewAction.OnSaveClick) },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingMedium)
                .testTag(ThirdPartyControlTestTags.SAVE_BUTTON),
        )
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: ThirdPartyControlViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    onSaveChangesSuccess: () -> Unit,
) {
    // Toasts are launched in this composition-bound scope, so any still running are cancelled when
    // the handler leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The Context is captured here because handleViewEvent is not composable and must resolve
    // toast strings with getString.
    val context = LocalContext.current
    ObserveViewEvents(viewModel) { event ->
        handleViewEvent(
            onNavigateBack = onNavigateBack,
            onSaveChangesSuccess = onSaveChangesSuccess,
            scope = coroutineScope,
            context = context,
            snackbarHostState = snackbarHostState,
            navController = navController,
            event = event,
        )
    }
}

/**
 * A plain function kept outside composition; its when covers all effect types and maps each one to
 * exactly one side effect.
 */
private fun handleViewEvent(
    onNavigateBack: () -> Unit,
    onSaveChangesSuccess: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    event: ThirdPartyControlEvent,
) {
    when (event) {
        // A successful save only calls onSaveChangesSuccess; leaving the screen in that case is up
        // to the caller.
        ThirdPartyControlEvent.OnSaveSuccess -> {
            onSaveChangesSuccess()
        }

        ThirdPartyControlEvent.CloseScreen -> {
            onNavigateBack()
        }

        // Save failures use the Error toast type with the generic error message, shown for a short
        // duration.
        ThirdPartyControlEvent.ShowSaveError -> {
            scope.launchToast(
                model = ToastModel(
                    message = context.getString(ResourceIds.generic_error_message),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Error,
                ),
                snackbarHostState = snackbarHostState,
            )
        }

        // Connectivity problems during an action use the default toast type, unlike save errors.
        ThirdPartyControlEvent.ShowNoInternetAvailableToast -> {
            scope.launchToast(
                model = ToastModel(
                    message = context.getString(ResourceIds.no_internet_connection),
                    duration = SnackbarDuration.Short,
                    type = DefaultToastType,
                ),
                snackbarHostState = snackbarHostState,
            )
        }

        // Opens the unsaved-changes sheet on the local navController; the user's answer comes back
        // through unsavedChangesCallback as a view action.
        ThirdPartyControlEvent.ShowUnsavedChangesDialog -> navController.navigateToUnsavedChangesDialog()
    }
}

/**
 * Tag strings applied to the toggles and the save button, so UI tests can find those nodes.
 */
internal object ThirdPartyControlTestTags {
    const val REMOTE_ACCESS_TOGGLE = "cllRemoteAssistanceStatus"
    const val SAVE_BUTTON = "btnSave"
}
