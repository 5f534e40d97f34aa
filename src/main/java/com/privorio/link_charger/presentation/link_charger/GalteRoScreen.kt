/*
 * Builds the link-charger form screen in Compose and connects it to GalteRoViewModel. The public
 * GalteRoScreen collects the view model's state, sends every user gesture back as a
 * GalteRoViewAction, and hosts the form inside a navigation host whose destinations can open as
 * bottom sheets. ViewEventsHandler consumes one-off GalteRoEvents and turns them into navigation,
 * activity hand-off or toasts. The private composables below only read GalteRoViewState and report
 * actions. Errors in that state decide which input fields show the error style and whether a
 * message banner appears above them.
 */
package com.privorio.link_charger.presentation.link_charger

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import bottomsheet.rememberBottomSheetNavigator
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivity
import com.privorio.main.container.presentation.MainActivity
import app.util5.doNothing
import com.privorio.util.sendActivityWithBackStack
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.galtero.GalteRoNavHost as TroubleShootingNavHost
import app.galtero.navigateToChargerAlreadyLinked
import app.galtero.navigateToHowToInviteUsers
import app.quabetec.navigation.navigateToQuabeTecDestination
import app.theme.AppShapes
import app.theme.Dimens as Spacing
import app.theme.PrivorioTheme as AppTheme
import app.theme.StateColor as AppColors
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.BackIconType
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.extensions.elevateOnScrollUp as bottomBarShadow
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom as AppText
import app.uikit.label.LabelStyle as AppTextStyle
import app.util.ComposeOnResume as OnScreenResumed
import app.util.consumeViewEvents as ObserveViewEvents
import fullscreen.dropdown.DropdownItem
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Stateful entry point that owns the navigator, the snackbar state and the view model, then hands
 * plain state and a callback to the private overload of the same name.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun GalteRoScreen(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: GalteRoViewModel = hiltViewModel(),
) {
    // The same navigator instance must back both the NavController and ModalBottomSheetLayout, so
    // sheet destinations opened through the controller render in that layout; skipHalfExpanded
    // makes sheets open straight to full height.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)

    // showDialog is created as true and never reassigned here, so the BackHandler below stays
    // enabled for the life of the screen.
    val showDialog by remember { mutableStateOf(true) }

    // A system back press becomes BackClicked, the same action the top bar arrow sends, so both
    // paths go through the view model instead of popping the stack directly.
    BackHandler(enabled = showDialog) {
        viewModel.handleAction(GalteRoViewAction.BackClicked)
    }
    // Remembered once and shared between the Scaffold's snackbar host and ViewEventsHandler, so
    // toasts launched by events appear in this screen's host.
    val snackbarHostState = remember { SnackbarHostState() }

    ViewEventsHandler(
        viewModel = viewModel,
        navController = navController,
        snackbarHostState = snackbarHostState,
        onNavigateBack = onNavigateBack,
    )

    // ScreenResumed is sent on every resume, not only the first; the view model tracks each one
    // and loads its data on the first only.
    OnScreenResumed {
        viewModel.handleAction(GalteRoViewAction.ScreenResumed)
    }

    // Collection pauses when the lifecycle drops below started, so the form does not recompose
    // while hidden.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    AppTheme {
        // The trailing lambda reports BottomSheetDismissed to the view model, which keeps its
        // state in line with sheets closed by the user.
        TroubleShootingNavHost(
            navController,
            { viewModel.handleAction(GalteRoViewAction.BottomSheetDismissed) },
        ) {
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                modifier = modifier.fillMaxSize(),
                sheetShape = AppShapes.bottomSheet,
            ) {
                // Resolves to the private overload because it is called with viewState and
                // snackbarHostState, not with onNavigateBack.
                GalteRoScreen(
                    viewState = viewState,
                    snackbarHostState = snackbarHostState,
                    onViewAction = viewModel::handleAction,
                )
            }
        }
    }
}

/**
 * Lays out the top bar, the form and the toast host; the same scrollState is given to the top bar
 * and the form so the bar can react to the content's scrolling.
 */
@Composable
private fun GalteRoScreen(
    viewState: GalteRoViewState,
    snackbarHostState: SnackbarHostState,
    onViewAction: (GalteRoViewAction) -> Unit,
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            // Tapping outside the input fields clears the focus.
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(R.string.link_charger),
                    backType = BackIconType.ArrowBack,
                    onBackClick = { onViewAction(GalteRoViewAction.BackClicked) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState = snackbarHostState)
        },
    ) { paddingValues ->
        QuabeTecContent(
            viewState = viewState,
            onViewAction = onViewAction,
            scrollState = scrollState,
            modifier = Modifier
                .padding(paddingValues)
                .background(AppColors.Background.color),
        )
    }
}

/**
 * The outer Column keeps the button outside the scrolling area, so it stays pinned at the bottom
 * while the fields scroll.
 */
@Composable
private fun QuabeTecContent(
    viewState: GalteRoViewState,
    onViewAction: (GalteRoViewAction) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // weight(1f) gives the scrolling column all height left after the button is measured;
        // without it the button could be pushed off screen.
        Column(
            modifier = Modifier
                .padding(horizontal = Spacing.large)
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(Spacing.large),
        ) {
            Title(titleType = viewState.titleType)

            TroubleShootingView(
                error = viewState.error,
                onViewAction = onViewAction,
            )

            SerialNumberInputField(
                viewState = viewState,
                onViewAction = onViewAction,
            )

            UidInputField(
                viewState = viewState,
                onViewAction = onViewAction,
            )

            CountriesDropDown(viewState = viewState, onViewAction = onViewAction)

            StatesDropDown(viewState = viewState, onViewAction = onViewAction)

            TimeZonesDropDown(viewState, onViewAction)
        }

        QuabeTecButton(
            scrollState = scrollState,
            viewState = viewState,
            onViewAction = onViewAction,
        )
    }
}

/**
 * The selected item is built from location.country even when that string is empty, and the
 * dropdown is disabled while a charger is being added.
 */
@Composable
private fun CountriesDropDown(viewState: GalteRoViewState, onViewAction: (GalteRoViewAction) -> Unit) {
    //COUNTRY
    FullScreenDropdownMolecule(
        model = DropdownModel(
            items = viewState.location.countries.map { DropdownItem(it.name) },
            label = stringResource(R.string.country),
            title = stringResource(R.string.select_country),
            isSearchable = true,
        ),
        modifier = Modifier.testTag("ddnCountry"),
        selectedItem = DropdownItem(viewState.location.country),
        state = if (viewState.isAddingCharger) InputFieldState.Disabled else InputFieldState.Enabled,
        onItemSelected = {
            onViewAction(GalteRoViewAction.CountrySelected(it.name))
        },
    )
}

@Composable
private fun StatesDropDown(viewState: GalteRoViewState, onViewAction: (GalteRoViewAction) -> Unit) {
        //STATE
    if (viewState.location.states.isEmpty()) { return }

    FullScreenDropdownMolecule(
        model = DropdownModel(
            items = viewState.location.states.map { DropdownItem(it.name) },
            label = stringResource(R.string.state),
            title = stringResource(R.string.select_state),
            isSearchable = true,
        ),
        modifier = Modifier.testTag("ddnState"),
        selectedItem = viewState.location.state?.let { DropdownItem(it) },
        state = if (viewState.isAddingCharger) InputFieldState.Disabled else InputFieldState.Enabled,
        onItemSelected = {
            onViewAction(GalteRoViewAction.StateSelected(it.name))
        },
    )
}

@Composable
private fun TimeZonesDropDown(
    viewState: GalteRoViewState,
    onViewAction: (GalteRoViewAction) -> Unit
) {
    // timeZone itself may be null; isNullOrEmpty covers both a missing time zone block and an
    // empty list, and hides the dropdown in either case.
    val timeZones = viewState.timeZone?.timeZones
    if (timeZones.isNullOrEmpty()) {
        return
    }

    // The items are built from each zone's formattedValue, and the chosen item's name is what
    // TimeZoneSelected carries back.
    FullScreenDropdownMolecule(
        model = DropdownModel(
            items = timeZones.map { DropdownItem(it.formattedValue) },
            label = stringResource(R.string.time_zone),
            title = stringResource(R.string.select_time_zone),
            isSearchable = true,
        ),
        modifier = Modifier.testTag("ddnTimeZone"),
        selectedItem = DropdownItem(viewState.timeZone.timeZone),
        state = if (viewState.isAddingCharger) InputFieldState.Disabled else InputFieldState.Enabled,
        onItemSelected = {
            onViewAction(GalteRoViewAction.TimeZoneSelected(it.name))
        },
    )
}

@Composable
private fun SerialNumberInputField(
    viewState: GalteRoViewState,
    onViewAction: (GalteRoViewAction) -> Unit,
) {
    // The serial field shows every error except InvalidUid. For example, NoChargerExists gives it
    // the error state, its text and the error icon, while ChargerAlreadyLinked gives the error
    // state and icon but no text, because toErrorText returns null for it.
    val error = viewState.error.takeIf { it != GalteRoViewState.Error.InvalidUid }
    InputFieldAtom(
        value = viewState.serialNumber,
        model = InputFieldModel(
            label = stringResource(R.string.serial_number),
            assistiveText = error?.toErrorText(),
            trailingIcon = if (error != null) R.drawable.ic_error else null,
        ),
        onValueChange = { onViewAction(GalteRoViewAction.SerialNumberChanged(it)) },
        modifier = Modifier.testTag("txfSerialNumber"),
        state = when {
            // Error is checked first, so a field with an error keeps the error style even while a
            // charger is being added.
            error != null -> InputFieldState.Error
            viewState.isAddingCharger -> InputFieldState.Disabled
            else -> InputFieldState.Enabled
        },
        keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Number),
    )
}

@Composable
private fun UidInputField(viewState: GalteRoViewState, onViewAction: (GalteRoViewAction) -> Unit) {
    // The UID field excludes the two charger-existence errors, so InvalidUid and
    // ChargerAlreadyLinked mark it; ChargerAlreadyLinked therefore puts both fields into the error
    // state at once.
    val error = viewState.error.takeIf {
        it != GalteRoViewState.Error.NoChargerExists && it != GalteRoViewState.Error.ChargerAlreadyExists
    }
    InputFieldAtom(
        value = viewState.uid,
        model = InputFieldModel(
            label = stringResource(R.string.uid),
            assistiveText = error?.toErrorText(),
            trailingIcon = if (error != null) R.drawable.ic_error else null,
        ),
        onValueChange = { onViewAction(GalteRoViewAction.UidChanged(it)) },
        modifier = Modifier.testTag("txfPuk"),
        state = when {
            error != null -> InputFieldState.Error
            viewState.isAddingCharger -> InputFieldState.Disabled
            else -> InputFieldState.Enabled
        },
    )
}

@Composable
private fun TroubleShootingView(
    error: GalteRoViewState.Error?,
    onViewAction: (GalteRoViewAction) -> Unit,
) {
    // Only ChargerAlreadyLinked and InvalidUid produce a banner; the other errors appear only as
    // field text, and null shows nothing.
    when (error) {
        is GalteRoViewState.Error.ChargerAlreadyLinked -> {
            // When a masked owner email is known it is appended after a single space, giving the
            // longer message; otherwise the plain already-linked text is used.
            val message = if (error.maskedOwnerEmail == null) {
                stringResource(R.string.charger_already_linked)
            } else {
                stringResource(R.string.charger_already_linked_by) + " " + error.maskedOwnerEmail
            }
            ContextualMessageMolecule(
                ContextualMessageModel(
                    MessageConfig.VerticalConfig(
                        null,
                        message,
                        MessageConfig.VerticalConfig.VerticalMode.OneButton(
                            stringResource(R.string.troubleshooting),
                            { onViewAction(GalteRoViewAction.ShowTroubleShooting) },
                            true,
                        ),
                    ),
                    MessageType.Accent,
                ),
            )
        }
        GalteRoViewState.Error.InvalidUid -> {
            ContextualMessageMolecule(
                ContextualMessageModel(
                    MessageConfig.OneRow(
                        null,
                        stringResource(R.string.invalid_uid),
                        R.drawable.ic_warning,
                    ),
                    MessageType.Accent,
                ),
            )
        }
        null,
        GalteRoViewState.Error.ChargerAlreadyExists,
        GalteRoViewState.Error.NoChargerExists,
        -> doNothing()
    }
}

@Composable
private fun QuabeTecButton(
    scrollState: ScrollState,
    viewState: GalteRoViewState,
    onViewAction: (GalteRoViewAction) -> Unit,
) {
    // The button needs no request in progress, a non-empty serial number, UID and country, and a
    // non-empty selected time zone; the state is not checked. If timeZone is null, the chain
    // yields null, null == true is false, and the button stays disabled.
    val enabled = !viewState.isAddingCharger && viewState.serialNumber.isNotEmpty() && viewState.uid.isNotEmpty() &&
        viewState.location.country.isNotEmpty() && viewState.timeZone?.timeZone?.isNotEmpty() == true
    Box(
        modifier = Modifier
            .bottomBarShadow(scrollState)
            .fillMaxWidth()
            .background(AppColors.Surface.color.copy(alpha = 0.8f)),
    ) {
        ButtonMolecule(
            ButtonModel(
                text = stringResource(R.string.add_charger),
                style = ButtonStyle.Primary,
                showLoading = viewState.isAddingCharger,
                enabled = enabled,
                onClick = { onViewAction(GalteRoViewAction.QuabeTec) },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing.medium)
                .padding(horizontal = Spacing.large)
                .testTag("btnConfirm"),
        )
    }
}

/**
 * Picks the headline from the two title types; the when is exhaustive, so a new type would fail to
 * compile until it is handled here.
 */
@Composable
private fun Title(titleType: GalteRoViewState.TitleType) {
    AppText(
        text = when (titleType) {
            GalteRoViewState.TitleType.ENTER_INFO -> stringResource(R.string.enter_info)
            GalteRoViewState.TitleType.REVIEW_INFO -> stringResource(R.string.review_info)
        },
        style = AppTextStyle.Headline,
        modifier = Modifier.padding(top = Spacing.large),
    )
}

/**
 * Defined on the nullable type so callers can pass the result of takeIf directly.
 * ChargerAlreadyLinked and null yield no field text, since the first is shown as a banner instead.
 */
@Composable
private fun GalteRoViewState.Error?.toErrorText(): String? {
    return when (this) {
        GalteRoViewState.Error.ChargerAlreadyExists -> stringResource(R.string.charger_already_exists)
        GalteRoViewState.Error.InvalidUid -> stringResource(R.string.invalid_uid_short)
        GalteRoViewState.Error.NoChargerExists -> stringResource(R.string.no_charger_exists)
        is GalteRoViewState.Error.ChargerAlreadyLinked, null -> null
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: GalteRoViewModel,
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    onNavigateBack: () -> Unit,
) {
    // This scope is remembered with this composable, so toast coroutines launched in it end when
    // it leaves the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Each event is handled once as it arrives. Unlike viewState, it is not replayed on
    // recomposition.
    ObserveViewEvents(viewModel) { event ->
        when (event) {
            GalteRoEvent.NavigateBack -> onNavigateBack()
            GalteRoEvent.NavigateToOldQuabeTecView -> {
                // Assumes the composition's context is the Activity itself; the cast throws if it
                // is wrapped in another context.
                val activity = context as Activity
                // Starts QuasaRixActivity's intent with MainActivity given as the destination
                // class, and finish() then removes this activity after the hand-off.
                activity.sendActivityWithBackStack(
                    chargerDetailsIntent = QuasaRixActivity.createIntent(context),
                    destinationActivity = MainActivity::class.java,
                )
                activity.finish()
            }
            // Unlike the old view, this target stays inside the current navigation graph, and the
            // activity is kept.
            GalteRoEvent.NavigateToQuabeTecView -> navController.navigateToQuabeTecDestination()
            GalteRoEvent.ShowNoInternetConnectionError -> {
                // The text is read with context.getString because this lambda is not composable,
                // so stringResource cannot be called here.
                val message = context.getString(R.string.no_internet_connection)
                launchToast(
                    scope,
                    ToastModel(
                        message = message,
                        duration = SnackbarDuration.Short,
                        type = ToastType.Warning.NoConnection,
                    ),
                    snackbarHostState,
                )
            }

            // Generic failures use the same toast path as the connection error, with the Error
            // type and a short duration.
            GalteRoEvent.ShowGenericError -> {
                val message = context.getString(R.string.generic_error)
                launchToast(
                    scope,
                    ToastModel(
                        message = message,
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error,
                    ),
                    snackbarHostState,
                )
            }
            // The troubleshooting flow opens through the navigation host, so it appears over the
            // form rather than in a new activity.
            GalteRoEvent.ShowChargerAlreadyLinkedTroubleShooting -> {
                navController.navigateToChargerAlreadyLinked()
            }
            // Inviting users also opens as a destination of the same navigation host.
            GalteRoEvent.NavigateToHowToInviteUsers -> navController.navigateToHowToInviteUsers()
        }
    }
}
