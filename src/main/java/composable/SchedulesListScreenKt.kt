/*
 * Draws the schedules screen from a ScheduleListViewState, choosing among a loading view, an error
 * view with a retry button, an empty view, and the scrollable list with its add button.
 * ScheduleListScreen keeps two pieces of remembered state: the selected schedule index and an
 * enabled flag. It builds a keyed map of actions that read this state when they run. List
 * callbacks first write that state and then invoke the action by key from the map handed back by
 * ConnectivityAwareContainer, so the write must come before the invoke. The top bar collapses as
 * the content scrolls, through a shared nested-scroll connection.
 */
package composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import com.privorio.charger_schedules.list.presentation.ScheduleListViewState
import galsaro.ConnectivityAwareContainer
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import designsystem.DrawableRes
import app.icon.IconAtom
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox
import app.illustration.ImageVisual
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import schedules.R
import app.theme.Dimens
import app.theme.StateColor
import app.util5.toImmutableMap

/**
 * Full-height error view. The retry button's style follows viewState.isLoading, so it shows
 * Primary while a reload is in progress and Secondary otherwise.
 */
@Composable
private fun ErrorScreen(onTryAgainClick: () -> Unit, viewState: ScheduleListViewState) {
    // Show UI immediately
    val isVisible by remember { mutableStateOf(true) }

    // isVisible starts true and nothing here changes it, so the content is visible from the first
    // frame.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(initialAlpha = 0f)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // weight(1f) gives the illustration all the height the button leaves, which pushes the
            // retry button to the bottom edge.
            IllustrationBox(
                IllustrationBoxModel(
                    ImageVisual.IconType(DrawableRes.errorIllustration, StateColor.IllustrationPrimary),
                    stringResource(R.string.schedules_error_title),
                    stringResource(R.string.schedules_error_description)
                ),
                Modifier.fillMaxSize().weight(1f).testTag("ilFullErrorMessage")
            )
            TryAgainButton(onTryAgainClick, shouldBeGreen = viewState.isLoading)
        }
    }
}

/**
 * Empty state shown when the view state reports no schedules. Its single button forwards to the
 * given callback.
 */
@Composable
private fun NoSchedulesEmptyScreen(onAddScheduleEmptyScreenClick: () -> Unit) {
    // Show UI immediately
    val isVisible by remember { mutableStateOf(true) }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(initialAlpha = 0f)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // Unlike in the error view, the illustration has no weight, so with Arrangement.Center
            // the illustration and button sit together in the middle of the screen.
            IllustrationBox(
                IllustrationBoxModel(
                    ImageVisual.IconType(DrawableRes.emptySchedulesIllustration, StateColor.IllustrationPrimary),
                    stringResource(R.string.schedules_empty_title),
                    stringResource(R.string.schedules_empty_description)
                ),
                Modifier
                    .padding(Dimens.spacingMedium)
                    .align(Alignment.CenterHorizontally)
            )
            // The click forwards to onAddScheduleEmptyScreenClick, which ScheduleListScreen wires
            // to the map's "add_schedule_empty_screen_action" entry.
            ButtonMolecule(
                ButtonModel(
                    text = stringResource(R.string.schedules_empty_add_button),
                    startIconRes = DrawableRes.iconAdd,
                    style = ButtonStyle.Primary,
                    onClick = { onAddScheduleEmptyScreenClick() }
                ),
                modifier = Modifier
                    .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium, bottom = Dimens.spacingLarge)
                    .align(Alignment.CenterHorizontally)
                    .testTag("btnTryAgain")
            )
        }
    }
}

/**
 * The Int passed to the schedule callbacks is the index that SchedulesList reports. The Boolean
 * passed to the toggle callback is the requested enabled state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleListScreen(
    state: ScheduleListViewState,
    onScheduleClick: (Int) -> Unit,
    onScheduleDelete: (Int) -> Unit,
    onAddScheduleClick: () -> Unit,
    onAddScheduleEmptyScreenClick: () -> Unit,
    onScheduleEnableToggleChecked: (Int, Boolean) -> Unit,
    onBackClick: () -> Unit,
    onChargeInfoClick: () -> Unit,
    onRenroVelClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    onTimezoneUpdateClick: () -> Unit,
    navController: NavHostController,
) {
    // Index of the schedule the next list action applies to
    val selectedSchedule = remember { mutableIntStateOf(0) }
    // Carries the enabled value from the toggle callback to the "enable_disable_schedule_action"
    // entry, which reads it only when invoked.
    val isTryAgainToggled = remember { mutableStateOf(false) }

    // Because remember has no keys, the map and the callbacks it wraps are those from the first
    // composition, and later callback arguments are not picked up. The selection lambdas read
    // selectedSchedule and isTryAgainToggled at call time, not at build time, so they see values
    // written just before invocation.
    val wrappedActions =
        remember {
            // Keys here must match the strings looked up below. A lookup with an unknown key
            // returns null, and the ?.invoke() then does nothing.
            mapOf(
                "add_schedule_action" to onAddScheduleClick,
                "add_schedule_empty_screen_action" to onAddScheduleEmptyScreenClick,
                "select_schedule_action" to { onScheduleClick(selectedSchedule.intValue) },
                "delete_schedule_action" to { onScheduleDelete(selectedSchedule.intValue) },
                "enable_disable_schedule_action" to {
                    // Example: switching on the schedule at index 2 sets selectedSchedule to 2 and
                    // isTryAgainToggled to true, so this calls onScheduleEnableToggleChecked(2,
                    // true).
                    onScheduleEnableToggleChecked(
                        selectedSchedule.intValue,
                        isTryAgainToggled.value
                    )
                },
                "time_zone_update_action" to onTimezoneUpdateClick,
            ).toImmutableMap()
        }

    // The same behavior is attached to the Scaffold through nestedScroll and handed to TopBar, so
    // scrolling the list column below collapses the top bar until it exits.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) { padding ->
        ConnectivityAwareContainer(
            parentNavController = navController,
            modifier = Modifier.padding(padding),
            actions = wrappedActions
        ) { wrappedActions ->
            Column(
                modifier = Modifier
                    .background(StateColor.SurfacePrimary.color)
                    .fillMaxSize()
            ) {
                // TopBar is drawn in every state, above whichever content branch the when picks.
                TopBar(state, scrollBehavior, onBackClick, onRenroVelClick, onChargeInfoClick)
                // Branches are checked in order, so an error wins over loading and over the empty
                // state.
                when {
                    // Loading shows only when there is no error and schedules are present. For
                    // example, isLoading true with hasNoSchedules true falls through to the empty
                    // view, and isLoading true with hasError true shows the error view.
                    state.isLoading && !state.hasError && !state.hasNoSchedules -> {
                        LoadingScreen()
                    }
                    // The whole state is passed so the retry button can reflect isLoading.
                    state.hasError -> {
                        ErrorScreen(
                            onTryAgainClick = onTryAgainClick,
                            viewState = state
                        )
                    }
                    state.hasNoSchedules -> {
                        // The add action goes through the container's action map rather than
                        // calling onAddScheduleEmptyScreenClick directly.
                        NoSchedulesEmptyScreen(
                            onAddScheduleEmptyScreenClick = {
                                wrappedActions["add_schedule_empty_screen_action"]?.invoke()
                            }
                        )
                    }
                    else -> {
                        // The Box lets the floating button overlay the scrolling column at the
                        // bottom end.
                        Box {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                            ) {
                                LabelAtom(
                                    stringResource(R.string.schedules_list_title),
                                    LabelStyle.Heading,
                                    Modifier.padding(
                                        bottom = Dimens.spacingLarge,
                                        start = Dimens.spacingMedium,
                                        end = Dimens.spacingMedium
                                    )
                                )
                                // The update button calls onTimezoneUpdateClick directly, not
                                // through the "time_zone_update_action" map entry.
                                if (state.showTimezoneMissMatch) {
                                    ContextualMessageMolecule(
                                        ContextualMessageModel(
                                            MessageConfig.VerticalConfig(
                                                null,
                                                stringResource(R.string.schedules_timezone_changed_message),
                                                MessageConfig.VerticalConfig.VerticalMode.OneButton(
                                                    stringResource(R.string.schedules_timezone_update_button),
                                                    onTimezoneUpdateClick
                                                )
                                            ),
                                            MessageType.Default
                                        ),
                                        Modifier
                                            .padding(horizontal = Dimens.spacingMedium)
                                            .padding(bottom = Dimens.spacingExtraLarge)
                                    )
                                }
                                // Tells the user the schedule limit is reached. In the same state
                                // the floating button below is greyed and ignores taps.
                                if (state.isMaxSchedulesReached) {
                                    ContextualMessageMolecule(
                                        ContextualMessageModel(
                                            MessageConfig.OneRow(
                                                null,
                                                stringResource(R.string.schedules_max_reached_message)
                                            ),
                                            MessageType.Default
                                        ),
                                        Modifier
                                            .padding(Dimens.spacingMedium)
                                            .testTag("infoMsgMaxSchedules")
                                    )
                                }
                                // Each callback stores the index before invoking its map entry,
                                // and the toggle callback also stores the enabled flag. The
                                // entries read that state at call time, so reversing the order
                                // would act on the previously selected schedule and value.
                                SchedulesList(
                                    state,
                                    { index ->
                                        selectedSchedule.intValue = index
                                        wrappedActions["select_schedule_action"]?.invoke()
                                    },
                                    { index ->
                                        selectedSchedule.intValue = index
                                        wrappedActions["delete_schedule_action"]?.invoke()
                                    },
                                    { index, isEnabled ->
                                        selectedSchedule.intValue = index
                                        isTryAgainToggled.value = isEnabled
                                        wrappedActions["enable_disable_schedule_action"]?.invoke()
                                    }
                                )
                            }
                            // Container, icon and label colors all switch to disabled colors when
                            // isMaxSchedulesReached is true, matching the guarded click.
                            FloatingActionButton(
                                modifier = Modifier
                                    .padding(Dimens.spacingLarge)
                                    .align(Alignment.BottomEnd),
                                elevation = FloatingActionButtonDefaults.elevation(Dimens.elevation),
                                containerColor = if (state.isMaxSchedulesReached) {
                                    StateColor.FillDisabled.color
                                } else {
                                    StateColor.FillPrimary.color
                                },
                                shape = ButtonDefaults.shape,
                                onClick = {
                                    // Adding is blocked once the schedule limit is reached
                                    if (!state.isMaxSchedulesReached) {
                                        wrappedActions["add_schedule_action"]?.invoke()
                                    }
                                }
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    IconAtom(
                                        R.drawable.ic_add,
                                        if (state.isMaxSchedulesReached) StateColor.ContentDisabled else StateColor.ContentOnPrimary,
                                        Modifier.padding(start = Dimens.spacingMedium)
                                    )
                                    LabelAtom(
                                        stringResource(R.string.schedules_add_schedule),
                                        LabelStyle.LabelStyleG,
                                        Modifier.padding(start = Dimens.spacingSmall, end = Dimens.spacingMedium),
                                        if (state.isMaxSchedulesReached) StateColor.ContentDisabled else StateColor.ContentOnPrimary
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Retry button for the error view. Its style is chosen from shouldBeGreen on every composition,
 * not from the remembered flag.
 */
@Composable
private fun TryAgainButton(onTryAgainClick: () -> Unit, shouldBeGreen: Boolean) {
    // The initial value comes from shouldBeGreen only on first composition, and remember keeps the
    // stored value afterwards even if shouldBeGreen changes. A click flips this flag and then
    // calls onTryAgainClick.
    var isEnable by remember { mutableStateOf(shouldBeGreen) }
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(R.string.schedules_try_again),
            style = if (shouldBeGreen) ButtonStyle.Primary else ButtonStyle.Secondary,
            onClick = {
                isEnable = !isEnable
                onTryAgainClick()
            }
        ),

        modifier = Modifier
            .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium, bottom = Dimens.spacingLarge)
            .fillMaxWidth()
            .testTag("btnTryAgain")
    )
}
