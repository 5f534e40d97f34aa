/*
 * Lets the user choose which kind of schedule to add, charging or discharging, and opens the
 * matching add/edit screen. It also shows V2H setup messages and offers an info route. The
 * activity is a thin view layer: composables render the view model's state and turn every click
 * into a ScheduleTypeSelectionAction passed to the view model's handleAction. The view model
 * answers with ScheduleTypeSelectionEffect events, which handleViewEvent turns into in-app
 * navigation, an activity launch or finishing. All add/edit screens start through one result
 * launcher, and a RESULT_OK from any of them goes back to the view model as OnScheduleAdded.
 */
package com.privorio.charger_schedules.selection.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import bottomsheet.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.redesign.add_edit.ScheduleEditMode
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateBack
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateBackWithResult
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateToAddSchedule
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateToBelbeVioInfo
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateToEnableV2H
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateToNewAddChargingSchedule
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionEffect.NavigateToNewAddDischargingSchedule
import com.privorio.charger_schedules.selection.presentation.ScheduleSelectionState as ScheduleTypeSelectionState
import com.privorio.charger_schedules.selection.presentation.ScheduleSelectionState.EnabledState
import com.privorio.charger_schedules.selection.presentation.ScheduleSelectionState.LoadingState
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction as ScheduleTypeSelectionViewAction
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnCloseIconClicked
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnCustomMenuItemClicked
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnDischargingMenuItemClicked
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnEnableV2HClicked
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnInfoIconClicked
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnScheduleAdded
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnStart
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionAction.OnV2HSaveSuccess
import icons.WxIcon
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle.LabelStyleH
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule as ContextualMessageMolecule2
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.navigation2.Route
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import resources.R
import app.schedules2.ChargingState
import app.schedules2.navigateToSchedulesInfo
import app.ui.skeleton.SkeletonMolecule as SkeletonList
import com.google.common.collect.ImmutableList
import skeleton.atom.SkeletonAtomModel
import app.uikit.compose.TestTag
import app.theme.Dimens
import app.theme.AppShapes as PrivorioShapes
import app.theme.PrivorioTheme
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast as showToast
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.util.ComposeOnStart
import app.util.consumeViewEvents

/**
 * Hosts the Compose content and gets its view model through the viewModels delegate, so the view
 * model outlives configuration changes while the result launcher is obtained again during
 * composition.
 */
class ScheduleTypeSelectionActivity : ScheduleTypeSelectionActivityBase() {
        /**
         * Single owner of screen state and single receiver of every action; its one-off effects
         * are consumed in ViewEventsHandler.
         */
        private val viewModel by viewModels<ScheduleTypeSelectionViewModel>()
        /**
         * Used by launchAddEditActivity and launchAddEditCompose. It is assigned in onCreate's
         * setContent block from registerAddScheduleResult, so a launch before the first
         * composition would throw UninitializedPropertyAccessException.
         */
        private lateinit var addScheduleResult: ManagedActivityResultLauncher<Intent, ActivityResult>

        /**
         * Scaffold for the whole screen: top bar, toast host, and a column holding a heading
         * followed by either the options or a skeleton. The top bar is wired to
         * viewModel::handleAction directly, while the body uses the onAction argument; onCreate
         * passes the same function for both.
         */
        @Composable
        private fun ScheduleTypeScreen(
                snackbarHostState: SnackbarHostState,
                state: ScheduleTypeSelectionState,
                onAction: (ScheduleTypeSelectionViewAction) -> Unit,
        ) {
                Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                                TopBar(
                                        onAction = viewModel::handleAction,
                                )
                        },
                        snackbarHost = {
                                ToastSnackBarHost(snackbarHostState)
                        },
                ) { paddingValues ->
                        Column(modifier = Modifier.padding(paddingValues)) {
                                LabelAtom(
                                        text = stringResource(id = R.string.schedule_type_title),
                                        style = LabelStyleH,
                                        modifier = Modifier.padding(Dimens.instance.padding),
                                )
                                // EnabledState shows the two option cells, and LoadingState shows
                                // two skeleton rows in their place.
                                when (state) {
                                        is EnabledState ->
                                                ScheduleTypeSelectionView(
                                                        state = state,
                                                        onAction = onAction,
                                                )

                                        LoadingState -> ScheduleTypeLoadingView()
                                }
                        }
                }
        }

        /**
         * Renders the two option cells and at most one V2H message beneath them.
         */
        @Composable
        private fun ScheduleTypeSelectionView(
                state: EnabledState,
                onAction: (ScheduleTypeSelectionViewAction) -> Unit,
        ) {
                val title1 = stringResource(id = R.string.first_title)
                val description1 = stringResource(id = R.string.first_description)
                // The charging cell is always ENABLED, and a click sends OnCustomMenuItemClicked
                // through dispatchFirstOption.
                NavigationCellMolecule(
                        model =
                                NavigationCellModel(
                                        title = title1,
                                        description = description1,
                                        variant =
                                                NavigationCellModel.Variant.Icon(
                                                        resource = WxIcon.ICON_CHARGE_SCHEDULE,
                                                ),
                                        state = NavigationCellModel.CellState.ENABLED,
                                        hideNavigationIndicator = false,
                                        action = { dispatchFirstOption(onAction) },
                                ),
                )
                val title2 = stringResource(id = R.string.second_title)
                val description2 = stringResource(id = R.string.second_description)
                // The discharging cell's state follows dischargeScheduleButtonEnabled, so false
                // gives DISABLED. Its click lambda is set either way and sends
                // OnDischargingMenuItemClicked.
                NavigationCellMolecule(
                        model =
                                NavigationCellModel(
                                        title = title2,
                                        description = description2,
                                        variant =
                                                NavigationCellModel.Variant.Icon(
                                                        resource = WxIcon.ICON_DISCHARGE_SCHEDULE,
                                                ),
                                        state =
                                                if (state.dischargeScheduleButtonEnabled) {
                                                        NavigationCellModel.CellState.ENABLED
                                                } else {
                                                        NavigationCellModel.CellState.DISABLED
                                                },
                                        hideNavigationIndicator = false,
                                        action = { dispatchSecondOption(onAction) },
                                ),
                )
                // Branches are checked in order, so when both flags are true only the enable-V2H
                // message with its button is shown. When both are false, nothing is added below
                // the cells.
                when {
                        state.enableV2HMessageVisible -> {
                                EnableV2HMessage(
                                        onAction = onAction,
                                )
                        }

                        state.v2HNotConfiguredMessageVisible -> {
                                V2HNotConfiguredMessage()
                        }

                        else -> Unit
                }
        }

        /**
         * Forwards the first cell's click as OnCustomMenuItemClicked; the effect the view model
         * emits in reply picks which add screen opens.
         */
        private fun dispatchFirstOption(onAction: (ScheduleTypeSelectionViewAction) -> Unit) {
                onAction(OnCustomMenuItemClicked)
        }

        /**
         * Forwards the second cell's click as OnDischargingMenuItemClicked.
         */
        private fun dispatchSecondOption(onAction: (ScheduleTypeSelectionViewAction) -> Unit) {
                onAction(OnDischargingMenuItemClicked)
        }

        /**
         * Centered title with a close icon that sends OnCloseIconClicked, plus one action button
         * tagged btnInfo whose click sends OnInfoIconClicked through dispatchBackAction.
         */
        @Composable
        private fun TopBar(onAction: (ScheduleTypeSelectionViewAction) -> Unit) {
                TopBarMolecule(
                        model =
                                TopBarModel(
                                        title = stringResource(id = R.string.schedule_type_top_bar),
                                        config = TopBarConfig.Centered,
                                        backType = BackIconType.Close,
                                        onBackClick = { onAction(OnCloseIconClicked) },
                                        actions = {
                                                TopBarButtonAtom(
                                                        state =
                                                                TopBarButtonModel(
                                                                        true,
                                                                        false,
                                                                        TopBarButtonContentModel(
                                                                                WxIcon.ICON_DISCHARGE_MODE,
                                                                                testTag = TestTag("btnInfo"),
                                                                        ),
                                                                ),
                                                        onClick = { dispatchBackAction(onAction) },
                                                )
                                        },
                                ),
                )
        }

        /**
         * Sends OnInfoIconClicked for the btnInfo top bar button; the close icon sends
         * OnCloseIconClicked on its own.
         */
        private fun dispatchBackAction(onAction: (ScheduleTypeSelectionViewAction) -> Unit) {
                onAction(OnInfoIconClicked)
        }

        /**
         * One-row notice shown only when v2HNotConfiguredMessageVisible is set and
         * enableV2HMessageVisible is not. It has no button and sends no action;
         * ctxV2hNotConfigured is its test tag.
         */
        @Composable
        private fun V2HNotConfiguredMessage() {
                ContextualMessageMolecule2(
                        model =
                                ContextualMessageModel(
                                        type = MessageType.Primary,
                                        config =
                                                MessageConfig.OneRow(
                                                        null,
                                                        stringResource(R.string.v2h_not_configured),
                                                ),
                                ),
                        modifier =
                                Modifier
                                        .padding(Dimens.instance.padding)
                                        .testTag("ctxV2hNotConfigured"),
                )
        }

        /**
         * Collects the view model's one-off effects and routes each one to handleViewEvent with
         * the same nav controller that the nav host in onCreate uses.
         */
        @Composable
        private fun ViewEventsHandler(navController: NavHostController) {
                viewModel.consumeViewEvents {
                        handleViewEvent(navController, it)
                }
        }

        /**
         * Maps each effect to exactly one side effect. The compose add screens receive
         * hasSchedules inside an edit mode, SchedulesAddEditActivity receives only isDischarge,
         * info and V2H config are destinations of navController, and the two back effects finish
         * the activity.
         */
        private fun handleViewEvent(
                navController: NavHostController,
                event: ScheduleTypeSelectionEffect,
        ) {
                when (event) {
                        is NavigateToNewAddChargingSchedule -> launchAddEditComposeForCharging(event)
                        is NavigateToNewAddDischargingSchedule -> launchAddEditComposeForOther(event)
                        is NavigateToAddSchedule -> launchAddEditActivity(event.isDischarge)
                        // Opens the schedules info destination with the type fixed to
                        // CHARGING_WITH_OFF_PEAK, whatever option the user is looking at.
                        NavigateToBelbeVioInfo ->
                                navController.navigateToSchedulesInfo(type = ChargingState.CHARGING_WITH_OFF_PEAK)

                        // Navigates inside the same graph that ScheduleTypeSelectionNavHost was
                        // given, not to a new activity.
                        NavigateToEnableV2H -> navController.navigate(Route.V2HConfig.route)
                        NavigateBack -> finish()
                        // RESULT_OK must be set before finish so the caller that started this
                        // activity for a result sees success. NavigateBack just finishes, which
                        // leaves Android's default RESULT_CANCELED.
                        NavigateBackWithResult -> {
                                setResult(RESULT_OK)
                                finish()
                        }
                }
        }

        /**
         * Vertical notice with a single button whose click sends OnEnableV2HClicked;
         * ctxV2hNotEnabled is its test tag.
         */
        @Composable
        private fun EnableV2HMessage(onAction: (ScheduleTypeSelectionViewAction) -> Unit) {
                ContextualMessageMolecule2(
                        model =
                                ContextualMessageModel(
                                        type = MessageType.Primary,
                                        config =
                                                MessageConfig.VerticalConfig(
                                                        null,
                                                        stringResource(id = R.string.v2h_enabled_title),
                                                        MessageConfig.VerticalConfig.VerticalMode.OneButton(
                                                                stringResource(id = R.string.v2h_enabled_button),
                                                                { onAction(OnEnableV2HClicked) },
                                                                true,
                                                        ),
                                                ),
                                ),
                        modifier =
                                Modifier
                                        .padding(Dimens.instance.padding)
                                        .testTag("ctxV2hNotEnabled"),
                )
        }

        /**
         * Two 44dp skeleton rows, one per option cell, with the standard padding used both between
         * them and around the list.
         */
        @Composable
        private fun ScheduleTypeLoadingView() {
                SkeletonList(
                        items =
                                ImmutableList.of(
                                        SkeletonAtomModel(
                                                height = 44.dp,
                                                cornerRadius = Dimens.instance.shape,
                                        ),
                                        SkeletonAtomModel(
                                                height = 44.dp,
                                                cornerRadius = Dimens.instance.shape,
                                        ),
                                ),
                        spacing = Dimens.instance.padding,
                        modifier = Modifier.padding(Dimens.instance.padding),
                )
        }

        /**
         * Builds all UI inside setContent. The nav controller is created on a bottom sheet
         * navigator, and ModalBottomSheetLayout wraps the screen so that navigator's sheet
         * destinations can appear over it.
         */
        @OptIn(ExperimentalMaterialNavigationApi::class)
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContent {
                        val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
                        val navController = rememberNavController(bottomSheetNavigator)
                        val snackbarHostState = remember { SnackbarHostState() }
                        val coroutineScope = rememberCoroutineScope()
                        val context = LocalContext.current
                        // Runs on every composition of this block.
                        // rememberLauncherForActivityResult keeps the same registration across
                        // recompositions, and this assignment comes before ViewEventsHandler below
                        // starts routing effects to the launch helpers.
                        addScheduleResult = registerAddScheduleResult()
                        PrivorioTheme {
                                // Effects are consumed with the same navController handed to the
                                // nav host, so navigation effects act on the graph rendered below.
                                ViewEventsHandler(navController)
                                // collectAsStateWithLifecycle only collects while the lifecycle is
                                // at least STARTED, so state updates are not drawn while the
                                // activity is in the background.
                                val state by viewModel.viewState.collectAsStateWithLifecycle()
                                ComposeOnStart { viewModel.handleAction(OnStart) }
                                // On a successful save the callback shows a short SUCCESS toast on
                                // the Scaffold's snackbar host, then sends OnV2HSaveSuccess. The
                                // message is read with context.getString inside the callback
                                // rather than with stringResource.
                                ScheduleTypeSelectionNavHost(
                                        navController = navController,
                                        onSaveSettingsSuccess = {
                                                val message = context.getString(R.string.snackbar_message)
                                                showToast(
                                                        coroutineScope,
                                                        ToastModel(
                                                                message = message,
                                                                duration = SnackbarDuration.Short,
                                                                type = ToastType.SUCCESS,
                                                        ),
                                                        snackbarHostState,
                                                )
                                                viewModel.handleAction(OnV2HSaveSuccess)
                                        },
                                ) {
                                        ModalBottomSheetLayout(
                                                bottomSheetNavigator = bottomSheetNavigator,
                                                sheetShape = PrivorioShapes.bottomSheet,
                                        ) {
                                                // Receives the collected view state, and its actions
                                                // go straight to viewModel.handleAction.
                                                ScheduleTypeScreen(snackbarHostState, state, viewModel::handleAction)
                                        }
                                }
                        }
                }
        }

        /**
         * Starts SchedulesAddEditActivity for a discharging schedule when isDischarge is true and
         * a charging one otherwise, tagged with source schedule_list. The result comes back
         * through addScheduleResult.
         */
        private fun launchAddEditActivity(isDischarge: Boolean) {
                addScheduleResult.launch(
                        SchedulesAddEditActivity.newDischargeIntent(
                                context = this,
                                discharging = isDischarge,
                                source = "schedule_list",
                        ),
                )
        }

        /**
         * Charging path for the compose add screen; hasSchedules from the effect is passed into
         * AddSchedule unchanged.
         */
        private fun launchAddEditComposeForCharging(event: NavigateToNewAddChargingSchedule) {
                launchAddEditCompose(ScheduleEditMode.AddMode.AddSchedule(event.hasSchedules))
        }

        /**
         * Shared by both compose add modes, always with source schedule_list. Because it uses the
         * same launcher, a RESULT_OK from either mode triggers refreshScheduleTypes.
         */
        private fun launchAddEditCompose(type: ScheduleEditMode) {
                addScheduleResult.launch(
                        SchedulesAddEditComposeActivity.Launcher.createIntent(
                                context = this,
                                type = type,
                                source = "schedule_list",
                        ),
                )
        }

        /**
         * Discharging counterpart of launchAddEditComposeForCharging, wrapping hasSchedules in
         * AddDischargeSchedule.
         */
        private fun launchAddEditComposeForOther(event: NavigateToNewAddDischargingSchedule) {
                launchAddEditCompose(ScheduleEditMode.AddMode.AddDischargeSchedule(event.hasSchedules))
        }

        /**
         * Wraps a StartActivityForResult launcher so that only RESULT_OK calls onResult. For
         * example, a user backing out of the add screen returns RESULT_CANCELED and nothing is
         * sent. Any data Intent in the result is ignored.
         */
        @Composable
        private fun registerActivityResult(onResult: () -> Unit): ManagedActivityResultLauncher<Intent, ActivityResult> {
                return rememberLauncherForActivityResult(
                        contract = StartActivityForResult(),
                        onResult = { activityResult ->
                                if (activityResult.resultCode == RESULT_OK) {
                                        onResult()
                                }
                        },
                )
        }

        /**
         * Binds the generic launcher to refreshScheduleTypes. Being composable, it can only be
         * called during composition, which is where onCreate calls it.
         */
        @Composable private fun registerAddScheduleResult() = registerActivityResult(this::refreshScheduleTypes)
        /**
         * Reports a saved schedule to the view model as OnScheduleAdded.
         */
        private fun refreshScheduleTypes() {
                viewModel.handleAction(OnScheduleAdded)
        }

        companion object {
                /**
                 * Explicit intent with no extras. A caller that needs to know the flow ended
                 * through NavigateBackWithResult should start it for a result and check for
                 * RESULT_OK.
                 */
                fun createIntent(context: Context): Intent =
                        Intent(
                                context,
                                ScheduleTypeSelectionActivity::class.java,
                        )
        }
}
