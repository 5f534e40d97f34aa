/*
 * Hosts the schedule list screen in Compose and turns the view model's one-shot effects into
 * navigation, toasts or new activities. Gestures from ScheduleListScreen become ScheduleListEvent
 * values passed to handleAction. The view model answers with viewState, which drives rendering,
 * and with ScheduleListEffect values handled in consumeViewEvents. Add and edit screens run
 * through two activity-result launchers whose RESULT_OK results go back to the view model as
 * added, removed or modified events. The info and timezone pages open through a nav controller
 * backed by a bottom sheet navigator.
 */
package com.privorio.charger_schedules.list.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.extensions.showWarningToast as showErrorToast
import app.extensions.showToast
import bottomsheet.rememberBottomSheetNavigator
import app.schedules.SchedulesListNavGraph
import app.schedules2.ChargingState
import app.schedules2.navigateToSchedulesInfo
import app.theme.AppShapes
import app.theme.AppTheme
import app.util.ComposeOnStart
import app.util.consumeViewEvents
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.redesign.add_edit.ScheduleEditMode
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import composable.ScheduleListScreen
import settings.timezone.navigateWithLargeTopBar

class ScheduleListActivity : ScheduleListActivityBase() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and is created on first access.
     */
    private val viewModel: ScheduleListViewModel by viewModels()
    /**
     * Both launchers are registered in field initializers, during construction.
     * registerForActivityResult must be called before the activity reaches STARTED, and these
     * initializers run well before that.
     */
    private val editScheduleLauncher: ActivityResultLauncher<Intent> = createEditLauncher()
    private val addScheduleLauncher: ActivityResultLauncher<Intent> = createAddLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // skipHalfExpanded makes bottom sheet destinations open fully rather than stopping at
            // half height.
            val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
            // Passing the bottom sheet navigator lets sheet destinations in SchedulesListNavGraph
            // show inside the ModalBottomSheetLayout below.
            val navController = rememberNavController(bottomSheetNavigator)

            AppTheme {
                // Every ScheduleListEffect variant has its own branch, so no effect is silently
                // dropped.
                consumeViewEvents(viewModel) { event ->
                    when (event) {
                        is ScheduleListEffect.NavigateToEditSchedule -> {
                            openEditSchedule(event)
                        }

                        ScheduleListEffect.NavigateToAddSchedule -> {
                            openAddSchedule()
                        }

                        ScheduleListEffect.NavigateToScheduleType -> {
                            openScheduleTypeSelection()
                        }

                        ScheduleListEffect.NavigateBack -> finish()
                        // Both info effects open the same destination and differ only in the
                        // ChargingState. This one passes CHARGING_WITH_OFF_PEAK, while
                        // OpenChargeInfo passes CHARGING.
                        ScheduleListEffect.OpenRenroVel -> {
                            navController.navigateToSchedulesInfo(ChargingState.CHARGING_WITH_OFF_PEAK)
                        }

                        ScheduleListEffect.OpenChargeInfo -> {
                            navController.navigateToSchedulesInfo(ChargingState.CHARGING)
                        }

                        ScheduleListEffect.OpenTimezoneSelection -> {
                            navController.navigateWithLargeTopBar(false)
                        }

                        is ScheduleListEffect.NavigateToNewAddSchedule -> {
                            // This goes through addScheduleLauncher, so a RESULT_OK from the
                            // Compose screen is reported as OnScheduleAdded.
                            openComposeEditSchedule(event)
                        }

                        is ScheduleListEffect.NavigateToNewEditSchedule -> {
                            // This goes through editScheduleLauncher, so its result is checked for
                            // removal or modification.
                            openComposeSchedule(event)
                        }

                        ScheduleListEffect.ShowDeleteError -> {
                            showErrorToast(message = getString(resourcelib.R.string.common_generic_error))
                        }

                        ScheduleListEffect.ShowScheduleAddedMessage -> {
                            showToast(message = getString(resourcelib.R.string.schedule_added_message))
                        }

                        ScheduleListEffect.ShowScheduleEditedMessage -> {
                            showToast(message = getString(resourcelib.R.string.schedule_modified_message))
                        }

                        ScheduleListEffect.ShowScheduleRemovedMessage -> {
                            showToast(message = getString(resourcelib.R.string.schedule_removed_message))
                        }

                        ScheduleListEffect.ShowEnableDisableError -> {
                            showErrorToast(message = "Could not enable/disable the schedule")
                        }
                    }
                }

                val viewState by viewModel.viewState.collectAsStateWithLifecycle()
                // Sends OnStart to the view model through ComposeOnStart, which is where the list
                // is loaded or refreshed from.
                ComposeOnStart { viewModel.handleAction(ScheduleListEvent.OnStart) }

                SchedulesListNavGraph(navController) {
                    // Wraps the list so that sheet destinations reached through navController
                    // overlay it with the shape from AppShapes.
                    ModalBottomSheetLayout(
                        bottomSheetNavigator,
                        sheetShape = AppShapes.shape,
                        content = {
                            ScheduleListScreen(
                                state = viewState,
                                onScheduleClick = { viewModel.handleAction(ScheduleListEvent.OnScheduleClick(it)) },
                                onScheduleDelete = { viewModel.handleAction(ScheduleListEvent.OnScheduleDelete(it)) },
                                onAddScheduleEmptyScreenClick = { viewModel.handleAction(ScheduleListEvent.OnAddScheduleEmptyScreenClick) },
                                onAddScheduleClick = { viewModel.handleAction(ScheduleListEvent.OnAddScheduleClick) },
                                onScheduleEnableToggleChecked = { index, isChecked ->
                                    viewModel.handleAction(
                                        ScheduleListEvent.OnScheduleEnableToggleChecked(index, isChecked)
                                    )
                                },
                                onBackClick = { viewModel.handleAction(ScheduleListEvent.OnBackClick) },
                                onChargeInfoClick = { viewModel.handleAction(ScheduleListEvent.OnChargeInfoClick) },
                                onRenroVelClick = { viewModel.handleAction(ScheduleListEvent.OnRenroVelClick) },
                                onTryAgainClick = { viewModel.handleAction(ScheduleListEvent.OnTryAgainClick) },
                                onTimezoneUpdateClick = { viewModel.handleAction(ScheduleListEvent.OnTimezoneUpdateClicked) },
                                navController = navController
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Starts the add/edit activity in add mode, with "schedule_list" as the source.
     */
    private fun openAddSchedule() {
        addScheduleLauncher.launch(
            SchedulesAddEditActivity.newIntent(this, "schedule_list")
        )
    }

    /**
     * The schedule's scheduleUI is passed into the intent so the edit screen opens with that
     * schedule already filled in.
     */
    private fun openEditSchedule(event: ScheduleListEffect.NavigateToEditSchedule) {
        editScheduleLauncher.launch(
            SchedulesAddEditActivity.newEditIntent(
                this,
                event.scheduleUI,
                "schedule_list"
            )
        )
    }

    /**
     * Starts the Compose add/edit activity in AddMode. It passes event.hasSchedules so that screen
     * knows whether schedules already exist.
     */
    private fun openComposeEditSchedule(event: ScheduleListEffect.NavigateToNewAddSchedule) {
        addScheduleLauncher.launch(
            SchedulesAddEditComposeActivity.createIntent(
                this,
                ScheduleEditMode.AddMode.AddSchedule(event.hasSchedules),
                source = "schedule_list"
            )
        )
    }

    /**
     * The schedule type and scheduleUI from the effect pick the edit mode and the schedule to
     * show.
     */
    private fun openComposeSchedule(event: ScheduleListEffect.NavigateToNewEditSchedule) {
        editScheduleLauncher.launch(
            SchedulesAddEditComposeActivity.createIntent(
                this,
                event.type,
                event.scheduleUI,
                "schedule_list"
            )
        )
    }

    /**
     * Uses addScheduleLauncher, so a RESULT_OK from type selection is also reported as
     * OnScheduleAdded.
     */
    private fun openScheduleTypeSelection() {
        addScheduleLauncher.launch(ScheduleTypeSelectionActivity.createIntent(this))
    }

    /**
     * With null data nothing is sent. An intent with both SCHEDULE_REMOVED and SCHEDULE_ID gives
     * OnScheduleRemoved. An intent with only SCHEDULE_ID, or with no extras at all, gives
     * OnScheduleModified.
     */
    private fun handleEditResultData(data: Intent?) {
        data?.let {
            when {
                // A removed schedule comes back with both extras set
                it.hasExtra("SCHEDULE_REMOVED") && it.hasExtra("SCHEDULE_ID") ->
                    viewModel.handleAction(ScheduleListEvent.OnScheduleRemoved)

                else -> viewModel.handleAction(ScheduleListEvent.OnScheduleModified)
            }
        }
    }

    private fun createAddLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK is acted on; a cancelled add screen leaves the list unchanged and
            // shows no message.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.handleAction(ScheduleListEvent.OnScheduleAdded)
                }
            }
        }

    private fun createEditLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK is acted on. Even then, a result without data sends no event, because
            // handleEditResultData ignores null data.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    handleEditResultData(it.data)
                }
            }
        }

    companion object
}
