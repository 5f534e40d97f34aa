/*
 * Renders the charger software update flow and turns the view model's state and one-off events
 * into UI, navigation, activity restarts and toasts. The public composable connects the view model
 * to the activity lifecycle, system back, a settings launcher and a connectivity listener, and
 * each of these sends actions back through handleAction. View state flows down through the private
 * overloads: getHeader and getFooter pick the header text and the button, and Content picks the
 * body for each UpdateState. Events flow the other way. consumeViewEvents passes each ChargerEvent
 * to handleViewEvent, which sends it to navigation, a restart of the app or a short toast on the
 * shared SnackbarHostState.
 */
package com.privorio.software_solvefen.presentation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import automaticupdates.navigateToAutomaticUpdates
import bottomsheet.rememberBottomSheetNavigator as rememberAppBottomSheetNavigator
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import com.privorio.main.container.presentation.MainActivity
import app.setup.action.ChargerAction
import app.setup.action.DeviceStateAction
import app.setup.action.TroubleshootingAction
import app.setup.action.WifiStateAction
import app.connectionflow.navigateToConnectionFlow
import connection.ConnectionType
import app.charger.screens.MessageConfig
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageType
import app.util.consumeViewEvents
import app.util5.doNothing
import extensions.startWithParent
import app.screen.AppScreen as ConnectionFlowSource
import icons.AppIcon
import kotlinx.coroutines.CoroutineScope
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import charging.limit.state.LoadingView as LoadingSpinner
import app.softwareupdate.navigation.SoftwareUpdateNavHost
import app.softwareupdate.navigation.SoftwareUpdateRoute
import networksettings.navigateToChargerNetworkSettings
import resources.R
import app.uikit.compose.TestTag
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastType.Default as ToastDefault
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType as ToastStyle
import app.toast.launchToast
import app.topbar2.BackIconType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui2.ButtonUi
import app.ui2.HeaderUi
import app.ui2.InstallState
import software_solvefen.presentation.views.StepsView as Cards
import software_solvefen.presentation.views.SoftwareUpdateCardStatusModel
import software_solvefen.presentation.views.SoftwareUpdateProcessView
import software_solvefen.presentation.views.UpToDateView
import software_solvefen.presentation.views.toCardMoleculeState
import app.obtarex.SymeToType
import app.charger.events.ChargerConnectEvent
import app.charger.events.ChargerEvent
import app.charger.events.ChargerFlowState
import app.charger.events.ChargerUiEvent
import app.charger.events.DownloadOutcome
import app.charger.events.InstallationOutcome
import app.ui.tags.SoftwareUpdateViewModel
import app.ui.tags.UpdateState

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ChargerSoftwareUpdateScreen(
    viewModel: SoftwareUpdateViewModel = hiltViewModel(),
    onDismissScreen: () -> Unit
) {
    // The cast requires the screen to be hosted directly by an AppCompatActivity. Any other
    // context, including a ContextWrapper, throws ClassCastException here. The same activity is
    // later used for lifecycle observation and for the Refresh restart.
    val activity = LocalContext.current as AppCompatActivity
    // The view model observes the activity lifecycle only while this screen is in composition.
    DisposableEffect(activity, viewModel) {
        // The effect is keyed on both the activity and the view model. If either changes, the old
        // observer is removed before the new one is added, so the view model is never registered
        // twice.
        activity.lifecycle.addObserver(viewModel)
        onDispose {
            activity.lifecycle.removeObserver(viewModel)
        }
    }

    // Never set to false, so system back always goes to the view model as TroubleshootingAction.Back
    // instead of popping the nav stack directly.
    val isBackHandlerEnabled by remember { mutableStateOf(true) }
    BackHandler(enabled = isBackHandlerEnabled) {
        viewModel.handleAction(TroubleshootingAction.Back)
    }

    // Passing this navigator to rememberNavController lets the controller show bottom-sheet
    // destinations, which ModalBottomSheetLayout draws over the screen content.
    val bottomSheetNavigator = rememberAppBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)
    // This scope is tied to the composition. Toasts launched from the event handlers are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // A single host is remembered across recompositions. The Scaffold displays it, and every toast
    // helper at the end of the file posts to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // The result code and data are ignored. Coming back from settings always sends WifiRetryState,
    // and the view model works out the new connectivity itself.
    val wifiConnectivityResult = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.handleAction(WifiStateAction.WifiRetryState)
    }

    // The state is collected only while the lifecycle is at least STARTED. Each new value
    // recomposes the screen and is also passed to ViewEventsHandler.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // This runs on every recomposition with fresh arguments, so the events it handles see the
    // current viewState and navController.
    ViewEventsHandler(
        viewState = viewState,
        viewModel = viewModel,
        navController = navController,
        wifiConnectivityResult = wifiConnectivityResult,
        onDismissScreen = onDismissScreen,
        activity = activity,
        coroutineScope = coroutineScope,
        snackbarHostState = snackbarHostState
    )

    // A completed connectivity flow reaches the view model as PairingState and a failed one as
    // ScanningState. The error detail is dropped.
    val connectivityFlowListener = object : ConnectivityFlowListener {
        override fun onSuccess() {
            viewModel.handleAction(DeviceStateAction.PairingState)
        }

        override fun onError(connectivityFlowError: ConnectivityFlowError) {
            viewModel.handleAction(DeviceStateAction.ScanningState)
        }
    }

    AppTheme {
        // Actions raised by the nav host's destinations go to the same handleAction as the main
        // screen's actions, so the view model sees one stream of actions.
        SoftwareUpdateNavHost(
            navController,
            connectivityFlowListener,
            { viewModel.handleAction(it) }
        ) {
            ModalBottomSheetLayout(
                bottomSheetNavigator,
                Modifier.fillMaxSize(),
                AppShapes.bottomSheet
            ) {
                // Resolves to the three-argument private overload, which adds the Scaffold, the
                // top bar and the toast host.
                ChargerSoftwareUpdateScreen(viewState, snackbarHostState, viewModel::handleAction)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChargerSoftwareUpdateScreen(
    viewState: UpdateState,
    snackbarHostState: SnackbarHostState,
    onViewAction: (ChargerAction) -> Unit
) {
    // The same ScrollState drives the Column's verticalScroll and is passed to TopBarMolecule, so
    // the top bar can react to how far the content is scrolled.
    val scrollState = rememberScrollState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The top bar's back arrow sends the same TroubleshootingAction.Back as system back, so both
    // paths reach the view model in the same way.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBarMolecule(
                TopBarModel(
                    title = stringResource(id = R.string.software_solvefen_title),
                    backType = BackIconType.ArrowBack,
                    onBackClick = { onViewAction(TroubleshootingAction.Back) }
                ),
                scrollState = scrollState
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
    ) { paddingValues ->
        ChargerSoftwareUpdateScreen(
            viewState,
            scrollState,
            onViewAction,
            Modifier
                .padding(paddingValues)
                .background(StateColor.Background.color)
        )
    }
}

@Composable
private fun ChargerSoftwareUpdateScreen(
    viewState: UpdateState,
    scrollState: ScrollState,
    onViewAction: (ChargerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The header is computed once per recomposition and shared by the title, the subtitle and the
    // up-to-date view.
    val header = getHeader(viewState)
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // The online unsupported-hotspot state replaces the whole layout with UpToDateView. No
        // content block and no footer button are drawn for it.
        if (viewState is UpdateState.UnsupportedHotspotUpdateChargerOnline) {
            UpToDateView(header)
        } else {
            Title(header, Modifier.withPadding())
            Subtitle(header, Modifier.withPadding())
            Content(viewState, onViewAction, Modifier.withPadding())
            Spacer(modifier = Modifier.weight(1f))
            Footer(viewState, onViewAction, Modifier.withPadding())
        }
    }
}

@Composable
private fun Title(state: HeaderUi, modifier: Modifier = Modifier) {
    // A null title draws nothing. When softwareVersion is set, it fills the string's format
    // placeholder.
    state.title?.let {
        // If the title resource is "Version %1$s" and softwareVersion is "2.1", the label reads
        // "Version 2.1". Without softwareVersion the string is read without format arguments.
        LabelAtom(
            text = state.softwareVersion?.let { name -> stringResource(id = it, name) } ?: stringResource(id = it),
            style = LabelStyle.Title,
            modifier = modifier.testTag(tag = "lblUpdateTitle")
        )
    }
}

@Composable
private fun Subtitle(state: HeaderUi, modifier: Modifier = Modifier) {
    // Same rule as the title: null subtitle means no label, and softwareVersion fills the
    // placeholder.
    state.subtitle?.let {
        // Top and bottom text spacing is added after the caller's horizontal padding. The test tag
        // lets UI tests find the body label.
        LabelAtom(
            text = state.softwareVersion?.let { name -> stringResource(id = it, name) } ?: stringResource(id = it),
            style = LabelStyle.Body,
            modifier = modifier
                .padding(top = Dimens.textSpacing, bottom = Dimens.textSpacing)
                .testTag(tag = "lblUpdateBody"),
        )
    }
}

@Composable
private fun Content(
    state: UpdateState,
    viewAction: (ChargerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each UpdateState picks one body: a spinner while checking, step cards for HowItWorks, the
    // process card for ConnectState, a warning when the charger is offline, and nothing for the
    // online and up-to-date states. The spinner builds its own horizontal padding instead of using
    // modifier.
    when (state) {
        is UpdateState.CheckingForUpdate -> LoadingSpinner(
            modifier = Modifier.padding(start = Dimens.contentPadding, end = Dimens.contentPadding)
        )

        is UpdateState.HowItWorks -> Cards(state, modifier.padding(top = Dimens.contentPadding), viewAction)
        is UpdateState.ConnectState -> Process(state, modifier = modifier)
        is UpdateState.ConnectState.SoftwareDownloadState -> TroubleShooting(state, modifier = modifier, viewAction = viewAction)
        is UpdateState.UnsupportedHotspotUpdateChargerOffline -> Warning(state, modifier = modifier)
        is UpdateState.UnsupportedHotspotUpdateChargerOnline -> doNothing()
        is UpdateState.UpToDate -> doNothing()
    }
}

/**
 * The button sits below the content with section spacing underneath it. Its test tag comes from
 * the ButtonUi, so each state's button can be told apart in tests.
 */
@Composable
private fun Footer(
    state: UpdateState,
    viewAction: (ChargerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only states with a footer get a button. It is drawn but disabled unless its state is
    // ENABLED.
    getFooter(state)?.let { button ->
        ButtonMolecule(
            ButtonModel(
                text = stringResource(id = button.title),
                style = ButtonStyle.Primary,
                enabled = button.state == ButtonUi.ButtonState.ENABLED,
                onClick = { viewAction(button.action) }
            ),
            modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.sectionSpacing)
                .testTag(button.testTag.value)
        )
    }
}

/**
 * Builds the status card for a connect state. The install state decides the card subtitle, whether
 * the screen is kept on, and which extra texts SoftwareUpdateProcessView shows.
 */
@Composable
private fun Process(
    state: UpdateState.ConnectState,
    modifier: Modifier = Modifier,
) {
    // Every concrete connect state carries a card; without one there is nothing to show.
    val card = state.softwareUpdateCardUi ?: return
    // Read from the card rather than from the state. The remembered flags, the screen-on effect
    // and the subtitle all depend on this one value.
    val installState = card.state
    // Both flags are recomputed only when the install state changes. The contextual message shows
    // only while Installing.
    val shouldKeepScreenOn = remember(card.state) {
        installState is InstallState.Installing
    }

    // The footer text shows for Connecting, SendingFile, InstallationFinishing and
    // InstallationCompleted, not for Installing or idle states.
    val shouldShowProgressInfo = remember(card.state) {
        installState is InstallState.SendingFile ||
            installState is InstallState.Connecting ||
            installState is InstallState.InstallationFinishing ||
            installState is InstallState.InstallationCompleted
    }

    // Called on every recomposition of Process, but the effect inside re-runs only when card.state
    // changes. For example, moving from Connecting to Installing adds the keep-screen-on flag, and
    // moving from Installing to InstallationFinishing clears it.
    KeepScreenOnWhenInstalling(state = card.state)

    // With progress 42, Installing reads "<description> <softwareVersion> (42%)" and SendingFile
    // reads "<description> (42%)". Any other state formats the card subtitle with softwareVersion.
    val messageTitle = when (val currentState = card.state) {
        is InstallState.Installing ->
            "${stringResource(id = currentState.description)} ${card.softwareVersion} (${currentState.progress}%)"

        is InstallState.Connecting -> stringResource(id = currentState.description)
        is InstallState.SendingFile -> "${stringResource(id = currentState.description)} (${currentState.progress}%)"
        is InstallState.InstallationFinishing -> stringResource(id = currentState.description)
        is InstallState.InstallationCompleted -> stringResource(id = currentState.description)
        else -> stringResource(id = card.subtitle, card.softwareVersion)
    }

    // The icon and its highlight tint are the same for every install state. Only the subtitle and
    // the molecule state, which comes from toCardMoleculeState, vary.
    val cardModel = SoftwareUpdateCardStatusModel(
        title = stringResource(id = card.title),
        subtitle = messageTitle,
        iconRes = AppIcon.Update,
        iconTint = StateColor.Highlight.color,
        state = card.toCardMoleculeState(),
        testTag = card.testTag.value,
    )

    // The subsection list and its heading come from the connect state itself, not from the card.
    SoftwareUpdateProcessView(
        subsectionPoints = state.subsectionPoints,
        titleId = state.subsectionDescription,
        cardModel = cardModel,
        showContextualMessages = shouldKeepScreenOn,
        showFooterText = shouldShowProgressInfo,
        modifier = modifier
    )
}

/**
 * Draws nothing when the state has no buttonUi, because the early return skips the message
 * entirely.
 */
@Composable
private fun TroubleShooting(
    state: UpdateState.ConnectState.SoftwareDownloadState,
    modifier: Modifier = Modifier,
    viewAction: (ChargerAction) -> Unit
) {
    // The download phase's description is the title and its button the single action.
    val button = state.buttonUi ?: return
    // An accent message with a vertical layout. Clicking its button sends the ButtonUi's action,
    // the same path that Footer uses.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            MessageConfig.VerticalConfig(
                title = stringResource(id = state.subsectionDescription),
                description = "",
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(id = button.title),
                    action = { viewAction(button.action) }
                )
            ),
            MessageType.Accent
        ),
        modifier = modifier.padding(top = Dimens.sectionSpacing)
    )
}

@Composable
private fun Warning(
    state: UpdateState.UnsupportedHotspotUpdateChargerOffline,
    modifier: Modifier = Modifier
) {
    // A single-row accent message with no title. Only the warning description from warningUi is
    // shown, below section spacing.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            MessageConfig.OneRow(
                title = null,
                description = stringResource(id = state.warningUi.warningDescription)
            ),
            MessageType.Accent
        ),
        modifier = modifier.padding(top = Dimens.sectionSpacing)
    )
}

/** Keeps the display awake while the charger is installing the new software. */
@Composable
private fun KeepScreenOnWhenInstalling(
    state: InstallState
) {
    val context = LocalContext.current
    // Looked up once per context. It stays null when the context chain holds no Activity, and the
    // effect below then never sets or clears the flag.
    val window = remember(context) { context.findActivity()?.window }
    // Keyed on the install state. On every change, the previous run's onDispose clears the flag
    // first, and the new run adds it again only for Installing. Leaving composition also clears
    // it, so this screen does not leave the flag set behind it.
    DisposableEffect(state) {
        if (state is InstallState.Installing && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * Every UpdateState variant carries a headerUi. Because the when is exhaustive, a new variant
 * fails to compile until it is mapped here.
 */
@Composable
private fun getHeader(state: UpdateState): HeaderUi {
    return when (state) {
        is UpdateState.CheckingForUpdate -> state.headerUi
        is UpdateState.HowItWorks -> state.headerUi
        is UpdateState.ConnectState -> state.headerUi
        is UpdateState.ConnectState.SoftwareDownloadState -> state.headerUi
        is UpdateState.UnsupportedHotspotUpdateChargerOffline -> state.headerUi
        is UpdateState.UnsupportedHotspotUpdateChargerOnline -> state.headerUi
        is UpdateState.UpToDate -> state.headerUi
    }
}

/**
 * Only HowItWorks and ConnectState return a button, and theirs may be null. Every other state has
 * no footer.
 */
@Composable
private fun getFooter(state: UpdateState): ButtonUi? {
    return when (state) {
        is UpdateState.CheckingForUpdate -> null
        is UpdateState.HowItWorks -> state.buttonUi
        is UpdateState.ConnectState -> state.buttonUi
        is UpdateState.ConnectState.SoftwareDownloadState -> null
        is UpdateState.UnsupportedHotspotUpdateChargerOffline -> null
        is UpdateState.UnsupportedHotspotUpdateChargerOnline -> null
        is UpdateState.UpToDate -> null
    }
}

/**
 * Everything the event handlers need is passed in as plain parameters, so handleViewEvent and the
 * functions it calls can stay non-composable.
 */
@Composable
private fun ViewEventsHandler(
    viewState: UpdateState,
    viewModel: SoftwareUpdateViewModel,
    navController: NavHostController,
    wifiConnectivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onDismissScreen: () -> Unit,
    activity: AppCompatActivity,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Handlers get the viewState from the latest recomposition, and Refresh reads its symeToMethod
    // to pick the connection type.
    viewModel.consumeViewEvents { event: ChargerEvent ->
        handleViewEvent(
            event,
            activity,
            viewState,
            navController,
            wifiConnectivityResult,
            onDismissScreen,
            coroutineScope,
            snackbarHostState
        )
    }
}

private fun handleViewEvent(
    event: ChargerEvent,
    activity: AppCompatActivity,
    state: UpdateState,
    navController: NavHostController,
    wifiConnectivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onDismissScreen: () -> Unit,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Sorts each event by family. UI events lead to navigation, closing the screen, a restart or
    // settings. Download outcomes and connect events mostly lead to toasts. The two installation
    // outcomes go straight to their own toasts.
    when (event) {
        is ChargerUiEvent -> handleScreenEvent(
            activity,
            state,
            event,
            navController,
            wifiConnectivityResult,
            onDismissScreen,
        )

        is DownloadOutcome -> handleSnackbarEvent(
            activity,
            event,
            coroutineScope,
            snackbarHostState,
        )

        is ChargerConnectEvent -> handleUpdateEvent(
            navController,
            activity,
            event,
            coroutineScope,
            snackbarHostState,
        )

        // InstallationFailed shows the installation-failed text as an error toast.
        InstallationOutcome.InstallationFailed -> showUpdateSnackbar(activity, coroutineScope, snackbarHostState)
        // ShowVpnActiveAlert shows the VPN-active text as a warning toast.
        InstallationOutcome.ShowVpnActiveAlert -> showNoticeSnackbar(activity, coroutineScope, snackbarHostState)
    }
}

private fun handleScreenEvent(
    activity: Activity,
    state: UpdateState,
    event: ChargerUiEvent,
    navController: NavController,
    wifiConnectivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onDismissScreen: () -> Unit
) {
    // ChargerFlowState events are matched by type and move between destinations in the nav host.
    // The remaining events close the screen, restart the app or open the system settings.
    when (event) {
        is ChargerFlowState -> navigateForEvent(
            navController,
            event,
        )

        ChargerUiEvent.Close -> {
            // Pops this screen's own nav controller first and then tells the caller to dismiss. If
            // the controller has nothing to pop, popBackStack returns false and onDismissScreen
            // still runs.
            navController.popBackStack()
            onDismissScreen()
        }

        ChargerUiEvent.Refresh -> {
            // Restarts into ZalraRiaActivity with a connection type that matches how the update is
            // delivered.
            val intent = Intent(activity, ZalraRiaActivity::class.java)
            // HOTSPOT updates reconnect over Bluetooth and CHARGER_INTERNAL updates over the
            // cloud. A new SymeToType must be mapped here before this compiles.
            val connectionType = when (state.symeToMethod) {
                SymeToType.HOTSPOT -> ConnectionType.BLUETOOTH
                SymeToType.CHARGER_INTERNAL -> ConnectionType.CLOUD
            }
            intent.putExtra("CONNECTION_TYPE", connectionType)
            // With NEW_TASK the activity is placed in a task that matches its affinity instead of
            // being stacked onto this one. CLEAR_TOP closes any activities above an existing
            // instance of it there.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startWithParent(intent, MainActivity::class.java)
            // finishAffinity finishes this activity and every activity below it in the current
            // task that shares its affinity, so system back does not return into the update flow.
            activity.finishAffinity()
        }

        // Despite its name, GoBack navigates forward to the charger network settings destination
        // rather than popping the stack.
        ChargerUiEvent.GoBack -> navController.navigateToChargerNetworkSettings()
        // A failed hotspot opens the system connectivity settings through the launcher, so returning
        // from them sends WifiRetryState.
        ChargerUiEvent.Dismiss -> openWifiSettings(wifiConnectivityResult)
        // Retry navigates to the automatic updates destination.
        ChargerUiEvent.Retry -> navController.navigateToAutomaticUpdates()
    }
}

private fun handleSnackbarEvent(
    context: Context,
    event: DownloadOutcome,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Each download outcome maps to one short toast: failure uses the error style, completion uses
    // the default style, and the other four use the warning style.
    when (event) {
        is DownloadOutcome.OnDownloadError -> showDownloadFailedSnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        is DownloadOutcome.OnDownloadSuccess -> showDownloadCompletedSnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        // The toast text comes from the string resource, not the function name.
        // NoInternetConnection shows the no-internet text, OnInvalidDownloadedFile the invalid-file
        // text, and OnInsufficientStorage the insufficient-storage text.
        DownloadOutcome.NoInternetConnection -> showConnectionSnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        DownloadOutcome.OnInvalidDownloadedFile -> showRetrySnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        // RetryStarted goes through the same helper as OnInvalidDownloadedFile, so it also shows
        // the invalid-downloaded-file text.
        DownloadOutcome.RetryStarted -> showRetrySnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        // This helper takes the coroutine scope before the context, unlike the other toast
        // helpers.
        DownloadOutcome.OnInsufficientStorage -> showOfflineSnackbar(
            coroutineScope,
            context,
            snackbarHostState
        )
    }
}

private fun handleUpdateEvent(
    navController: NavController,
    context: Context,
    event: ChargerConnectEvent,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // OpenConnectToChargerFlow always starts the connection flow over Bluetooth with
    // NEW_SOFTWARE_UPDATE as the source, whatever symeToMethod the state holds.
    when (event) {
        is ChargerConnectEvent.OpenConnectToChargerFlow -> navController.navigateToConnectionFlow(
            ConnectionType.BLUETOOTH,
            ConnectionFlowSource.NEW_SOFTWARE_UPDATE
        )

        // Idle shows the connection-idle text with the error style.
        ChargerConnectEvent.Idle -> showInfoSnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )

        // Cancelled shows the connection-cancelled text with the default style.
        ChargerConnectEvent.Cancelled -> showErrorSnackbar(
            context,
            coroutineScope,
            snackbarHostState
        )
    }
}

private fun navigateForEvent(
    navController: NavController,
    event: ChargerFlowState
) {
    // Each flow state opens a fixed route whose name does not follow the event's name. For
    // example, Resumed opens ShowInvalidDownloadedFile and Reset opens
    // ShowCouldNotConnectToHotspot.
    when (event) {
        ChargerFlowState.Loading -> navController.navigate(SoftwareUpdateRoute.CancelUpdateProcess.route)
        ChargerFlowState.Paused -> navController.navigate(SoftwareUpdateRoute.ShowConnectionLost.route)
        ChargerFlowState.Failed -> navController.navigate(SoftwareUpdateRoute.ShowEnableConnectivity.route)
        // Ready and Completed both call navigateUp, which closes the destination on top instead of
        // opening a new one.
        ChargerFlowState.Ready -> navController.navigateUp()
        ChargerFlowState.Stopped -> navController.navigate(SoftwareUpdateRoute.ShowRestartInfo.route)
        ChargerFlowState.Resumed -> navController.navigate(
            SoftwareUpdateRoute.ShowInvalidDownloadedFile.route
        )

        ChargerFlowState.Completed -> navController.navigateUp()
        ChargerFlowState.Reset -> navController.navigate(SoftwareUpdateRoute.ShowCouldNotConnectToHotspot.route)
    }
}

/** Opens the internet connectivity panel on Android 10+, the wireless settings on older versions. */
private fun openWifiSettings(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    // Settings.Panel was added in API 29, so the panel intent is used only at or above that level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        launcher.launch(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
    } else {
        launcher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}

private fun showInfoSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // getString is used because this runs outside composition. Like every toast in this file, it
    // lasts SnackbarDuration.Short and is launched in the composition-scoped coroutine. This one
    // shows the connection-idle text with the error style.
    val message = context.getString(R.string.software_solvefen_connection_idle)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Error
        ),
        snackbarHostState,
    )
}

private fun showErrorSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Shows the connection-cancelled text with the default toast style, not the error style that
    // the function name suggests.
    val message = context.getString(R.string.software_solvefen_connection_cancelled)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastDefault
        ),
        snackbarHostState
    )
}

private fun showDownloadFailedSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Error style; shown for DownloadOutcome.OnDownloadError.
    val message = context.getString(R.string.software_solvefen_download_failed)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Error,
        ),
        snackbarHostState
    )
}

private fun showDownloadCompletedSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Default style; shown for DownloadOutcome.OnDownloadSuccess.
    val message = context.getString(R.string.software_solvefen_download_completed)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastDefault,
        ),
        snackbarHostState
    )
}

private fun showUpdateSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Error style; shown for InstallationOutcome.InstallationFailed.
    val message = context.getString(R.string.software_solvefen_installation_failed)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Error
        ),
        snackbarHostState
    )
}

private fun showOfflineSnackbar(
    coroutineScope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState
) {
    // Despite the function's name, the text is the insufficient-storage message, shown as a
    // warning for OnInsufficientStorage.
    val message = context.getString(R.string.software_solvefen_insufficient_storage)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Warning
        ),
        snackbarHostState
    )
}

/**
 * Shows the invalid-downloaded-file text.
 */
private fun showRetrySnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Warning style; reached from both OnInvalidDownloadedFile and RetryStarted.
    val message = context.getString(R.string.software_solvefen_invalid_downloaded_file)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Warning,
        ),
        snackbarHostState
    )
}

private fun showConnectionSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Warning style; shown for DownloadOutcome.NoInternetConnection.
    val message = context.getString(R.string.software_solvefen_no_internet_connection)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Warning,
        ),
        snackbarHostState
    )
}

private fun showNoticeSnackbar(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {
    // Warning style; shown for InstallationOutcome.ShowVpnActiveAlert.
    val message = context.getString(R.string.software_solvefen_vpn_active)
    launchToast(
        coroutineScope,
        ToastModel(
            message = message,
            duration = SnackbarDuration.Short,
            type = ToastStyle.Warning
        ),
        snackbarHostState,
    )
}

private fun Modifier.withPadding(): Modifier {
    // Adds horizontal content padding only. Callers append their own vertical padding after it, as
    // Subtitle does.
    return padding(start = Dimens.contentPadding, end = Dimens.contentPadding)
}

/** Walks the [ContextWrapper] chain until it reaches the hosting [Activity], if any. */
private fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it is checked before the loop unwraps another
        // layer.
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    // Reached when the chain ends at a context that is neither an Activity nor a ContextWrapper.
    return null
}
