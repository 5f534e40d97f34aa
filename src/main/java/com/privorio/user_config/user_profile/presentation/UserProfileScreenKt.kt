/*
 * Draws the screen where the user picks a personal or a professional profile, driven by
 * UserProfileViewModel. UserProfileScreen sets up a bottom-sheet navigator, a nav controller and a
 * snackbar host state, then renders the collected view state through Content. Each user action
 * goes to the view model as a UserProfileEvent through handleAction. One-off effects come back
 * through ViewEventsHandler, and handleViewEvent maps them to leaving the screen, a toast in the
 * shared snackbar host, or the unsaved-changes bottom sheet. Content switches between the profile
 * picker and a professional-account confirmation page, and both pages use ScreenScaffold.
 */
package com.privorio.user_config.user_profile.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.privorio.user_config.user_profile.presentation.UserProfileViewState.LoadState
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import common.R as CommonR
import app.util.ComposeOnCreate as OnCreateEffect
import app.util.consumeViewEvents
import app.util5.empty
import icons.AppIcon
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import kotlinx.coroutines.CoroutineScope
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle as LabelType
import charging.limit.state.LoadingView as LoadingIndicator
import user.profile.UserProfileNavHost as UnsavedChangesNavHost
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.toast.ToastType.Error as ToastError
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType.Warning as ToastWarning
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import transitions.slideInFromEnd
import transitions.slideInFromStart
import transitions.slideOutToEnd
import transitions.slideOutToStart
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import userprofile.R as FeatureR

/**
 * Entry composable for the screen. onNavigateBack runs only when the view model emits
 * OnSaveSuccess or NavigateBack, so the caller never decides on its own when the screen closes.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun UserProfileScreen(
    viewModel: UserProfileViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The nav controller is built on this bottom-sheet navigator, and the same navigator is passed
    // to ModalBottomSheetLayout, so navigateToUnsavedChangesBottomSheet opens its destination as a
    // modal sheet over the content.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    // Remembered so one host state outlives recompositions: handleViewEvent posts toasts into it
    // and ScreenScaffold's ToastSnackBarHost shows them.
    val snackbarHostState = remember { SnackbarHostState() }

    // System back does not pop directly; the view model answers OnBackClick with either
    // NavigateBack or ShowUnsavedChangesDialog.
    BackHandler { viewModel.handleAction(UserProfileEvent.OnBackClick) }

    ViewEventsHandler(viewModel, snackbarHostState, navController, onNavigateBack)

    OnCreateEffect { viewModel.handleAction(UserProfileEvent.OnCreate) }

    // Stops collecting while the lifecycle is below STARTED, so the UI does not keep updating off
    // screen.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // Kept in remember so the nav host gets the same callback object on every recomposition.
    // Confirm and cancel on the unsaved-changes sheet are only forwarded here; the view model
    // decides what follows.
    val unsavedChangesCallback = remember {
        object : UnsavedChangesCallback {
            override fun onConfirm() {
                viewModel.handleAction(UserProfileEvent.OnUnsavedChangesDialogAcceptClicked)
            }

            override fun onCancel() {
                viewModel.handleAction(UserProfileEvent.OnUnsavedChangesDialogCancelClicked)
            }
        }
    }

    AppTheme {
        // Content sits inside ModalBottomSheetLayout, inside the nav host, so the unsaved-changes
        // sheet is drawn on top of the profile UI.
        UnsavedChangesNavHost(navController, unsavedChangesCallback) {
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.bottomSheet,
            ) {
                Content(state, snackbarHostState, viewModel::handleAction)
            }
        }
    }
}

/**
 * Captures a coroutine scope tied to this composition and the current Context, because
 * handleViewEvent is not composable and needs both to launch toasts and resolve strings.
 */
@Composable
private fun ViewEventsHandler(
    viewModel: UserProfileViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    onNavigateBack: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    viewModel.consumeViewEvents { event ->
        handleViewEvent(onNavigateBack, coroutineScope, context, snackbarHostState, navController, event)
    }
}

/**
 * Turns each UserProfileEffect into one UI side effect. The two toast branches differ only in
 * message and type: a save failure shows an error toast, and a missing connection shows a
 * NoConnection warning. Both use SnackbarDuration.Short.
 */
private fun handleViewEvent(
    onNavigateBack: () -> Unit,
    coroutineScope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    event: UserProfileEffect
) {
    when (event) {
        // A successful save closes the screen exactly like a plain back navigation.
        UserProfileEffect.OnSaveSuccess,
        UserProfileEffect.NavigateBack ->
            onNavigateBack()
        UserProfileEffect.ShowSaveError ->
            launchToast(
                coroutineScope,
                ToastModel(
                    context.getString(CommonR.string.alert_save_changes_error),
                    SnackbarDuration.Short,
                    type = ToastError
                ),
                snackbarHostState
            )
        UserProfileEffect.ShowNoInternetAvailableToast ->
            launchToast(
                coroutineScope,
                ToastModel(
                    context.getString(CommonR.string.error_general_connectivity),
                    SnackbarDuration.Short,
                    type = ToastWarning.NoConnection
                ),
                snackbarHostState
            )
        // Opens the sheet through the nav controller; the user's answer returns through
        // unsavedChangesCallback as OnUnsavedChangesDialogAcceptClicked or
        // OnUnsavedChangesDialogCancelClicked.
        UserProfileEffect.ShowUnsavedChangesDialog ->
            navController.navigateToUnsavedChangesBottomSheet()
    }
}

/**
 * The two AnimatedVisibility blocks use opposite flags, so only one page remains once an animation
 * ends. While the flag flips both pages are composed. For example, when showInstallerProfileAlert
 * turns true, the picker slides out to the start while the confirmation slides in from the end.
 */
@Composable
private fun Content(
    state: UserProfileViewState,
    snackbarHostState: SnackbarHostState,
    onEvent: (UserProfileEvent) -> Unit
) {
    // Computed once and handed to both pages, so the picker and the confirmation agree on when
    // their controls are locked.
    val isSaving = state.state is LoadState.Saving
    // The profile selection and the professional account confirmation slide in and out of each other
    AnimatedVisibility(
        visible = !state.showInstallerProfileAlert,
        enter = slideInFromStart(),
        exit = slideOutToStart(),
    ) {
        SelectProfile(snackbarHostState, isSaving, state, onEvent)
    }
    AnimatedVisibility(
        visible = state.showInstallerProfileAlert,
        enter = slideInFromEnd(),
        exit = slideOutToEnd(),
    ) {
        ConfirmProfessionalAccountChoice(isSaving, state, snackbarHostState, onEvent)
    }
}

/**
 * Chooses the body by LoadState. Saving shares the Loaded branch, so the form stays visible with
 * disabled controls during a save instead of turning into a spinner. LoadError shows the retry
 * view.
 */
@Composable
private fun SelectProfile(
    snackbarHostState: SnackbarHostState,
    isSaving: Boolean,
    state: UserProfileViewState,
    onEvent: (UserProfileEvent) -> Unit
) {
    ScreenScaffold(state, isSaving, snackbarHostState, onEvent) {
        when (state.state) {
            is LoadState.Loading ->
                LoadingIndicator(Modifier.padding(start = Dimens.d16, end = Dimens.d16))
            is LoadState.Saving,
            is LoadState.Loaded ->
                UserProfileContent(state, onEvent)
            LoadState.LoadError -> UserProfileLoadingError(onEvent)
        }
    }
}

/**
 * Lays out the description, then the radio group, which takes all leftover height through
 * weight(1f), then the save button pinned at the bottom.
 */
@Composable
private fun UserProfileContent(
    state: UserProfileViewState,
    onEvent: (UserProfileEvent) -> Unit
) {
    val isSaving = state.state is LoadState.Saving
    Column {
        LabelAtom(
            stringResource(FeatureR.string.settings_userprofile_description),
            LabelType.Body,
            Modifier
                .padding(start = Dimens.d16, end = Dimens.d16)
                .testTag("lblFeatureDescription")
        )
        // The current selection comes from currentData.isProfileEndUser, and the group is locked
        // while a save runs.
        RadioGroup(
            state.currentData.isProfileEndUser,
            !isSaving,
            onEvent,
            Modifier
                .weight(1f)
                .padding(top = Dimens.d16)
        )
        // A surface colour at 0.8 alpha sits behind the button, so the button stays readable over
        // content above it.
        Box(
            modifier = Modifier.background(AppColors.Surface.color.copy(alpha = 0.8f))
        ) {
            // Save is enabled only when no save is running and state.hasChanges() is true. Freshly
            // loaded data with no edits leaves it disabled. During a save it shows a spinner and
            // stays disabled.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(CommonR.string.common_save),
                    style = ButtonStyle.Primary,
                    showLoading = isSaving,
                    enabled = !isSaving && state.hasChanges(),
                    onClick = { onEvent(UserProfileEvent.OnSaveClick) },
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.d16)
                    .testTag("btnSave"),
            )
        }
    }
}

/**
 * Full-size centred error view. The illustration takes the free height through weight, and the
 * retry button sends OnTryAgainClick to reload.
 */
@Composable
private fun UserProfileLoadingError(
    onEvent: (UserProfileEvent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IllustrationBoxMolecule(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(AppIcon.error, AppColors.Primary),
                title = stringResource(CommonR.string.common_general_error_title),
                subtitle = stringResource(CommonR.string.common_general_error_description),
            ),
            modifier = Modifier.weight(1f),
        )
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(CommonR.string.common_generic_error_try_again_label),
                style = ButtonStyle.Primary,
                onClick = { onEvent(UserProfileEvent.OnTryAgainClick) }

            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.d16)
                .testTag("btnRetry")
        )
    }
}

/**
 * Shared frame for both pages, with a large top bar that collapses as content scrolls. The
 * nested-scroll connection on the Scaffold feeds scroll deltas to the exitUntilCollapsed
 * behaviour. The confirmation page gets a blank title. Back is disabled only on the confirmation
 * page during a save: showInstallerProfileAlert=true and isSaving=true gives false, and the picker
 * page always keeps back enabled. content runs in a ColumnScope padded by the Scaffold, so callers
 * can use weight and stay clear of the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenScaffold(
    state: UserProfileViewState,
    isSaving: Boolean,
    snackbarHostState: SnackbarHostState,
    onEvent: (UserProfileEvent) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val scrollState = rememberScrollState()
    // rememberTopAppBarState keeps the bar's collapse offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = if (!state.showInstallerProfileAlert) stringResource(FeatureR.string.purchaseordering_title) else String.empty(),
                    config = TopBarConfig.Large(scrollBehavior),
                    isBackEnabled = !state.showInstallerProfileAlert || !isSaving,
                    onBackClick = { onEvent(UserProfileEvent.OnBackClick) }
                ),
                scrollState = scrollState
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
        containerColor = AppColors.Background.color,
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            content()
        }
    }
}

/**
 * Builds the personal and professional options and turns a tap into an event. The tapped element
 * is compared with the two built here, and any other value is ignored. Tapping does not change the
 * selection by itself: the shown choice moves only when the view model updates isProfileEndUser.
 */
@Composable
private fun RadioGroup(
    selectedPersonal: Boolean,
    enabled: Boolean,
    onEvent: (UserProfileEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val personal = RadioGroupElement(
        title = stringResource(FeatureR.string.settings_radiogroup_personalaccount),
        testTag = "cllPersonalAccount"
    )
    val professional = RadioGroupElement(
        title = stringResource(FeatureR.string.settings_radiogroup_professionalaccount_title),
        description = stringResource(FeatureR.string.settings_radiogroup_professionalaccount_subtitle),
        testTag = "cllProfessionalInstaller"
    )

    RadioGroupOrganism(
        model = RadioGroupModel(
            elements = listOf(personal, professional),
            selectedElement = if (selectedPersonal) personal else professional,
            isEnabled = enabled,
            showDividers = true,
        ) { selectedElement ->
            when (selectedElement) {
                personal ->
                    onEvent(UserProfileEvent.OnEndUserProfileSelected)
                professional ->
                    onEvent(UserProfileEvent.OnInstallerProfileSelected)
                else -> {
                    // Do nothing
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Shown while showInstallerProfileAlert is true. Continue sends
 * OnInstallerProfileAlertConfirmClick, and while isSaving it shows a spinner and ignores taps.
 * Back still goes through ScreenScaffold as OnBackClick.
 */
@Composable
private fun ConfirmProfessionalAccountChoice(
    isSaving: Boolean,
    state: UserProfileViewState,
    snackbarHostState: SnackbarHostState,
    onEvent: (UserProfileEvent) -> Unit
) {
    ScreenScaffold(state, isSaving, snackbarHostState, onEvent) {
        IllustrationBoxMolecule(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(AppIcon.ibmProfessionalAccount, AppColors.Primary),
                title = stringResource(FeatureR.string.ibmProfessionalAccount_title),
                subtitle = stringResource(FeatureR.string.ibmProfessionalAccount_subtitle),
                testTag = "ibmProfessionalAccount"
            ),
            modifier = Modifier.weight(1f),
        )
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(FeatureR.string.cta_continue),
                style = ButtonStyle.Primary,
                showLoading = isSaving,
                enabled = !isSaving,
                onClick = { onEvent(UserProfileEvent.OnInstallerProfileAlertConfirmClick) }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.d16)
                .testTag("btnContinue")
        )
    }
}
