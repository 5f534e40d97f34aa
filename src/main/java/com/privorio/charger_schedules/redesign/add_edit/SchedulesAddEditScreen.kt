/*
 * A Compose screen that adds or edits a charging schedule through a SchedulesAddEditViewModel. It
 * renders viewState and turns every tap or edit into a ScheduleAddEditEvent passed to
 * handleAction. One-shot view events come back through consumeViewEvents into handleEffect. There
 * they become callbacks to the host, toasts in the scaffold's snackbar host, or navigations on a
 * NavController whose bottom-sheet navigator shows the sheets. TopBar and EditorBodyContent share
 * one ScrollState: the body scrolls it and the bar reads it for elevation. Inputs are disabled
 * while the state is locked.
 */
package com.privorio.charger_schedules.redesign.add_edit

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.schedules2.navigateToSchedulesInfo
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.PrivorioTheme
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.util.consumeViewEvents
import bottomsheet.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.charger_schedules.add_edit.presentation.ScheduleUI
import galvovio.toSelectedList
import kotlinx.coroutines.CoroutineScope
import resources.R

/**
 * Add/edit schedule screen. OnStart is sent once; the form shows the Enabled state, and the view
 * model's effects end in the activity's callbacks, a toast, or the info or max-current sheet of
 * SchedulesAddEditNavHost, whose start destination is the form.
 */
@Composable
fun ScheduleAddEditScreen(
    mode: ScheduleEditMode,
    scheduleUi: ScheduleUI?,
    onDoneClicked: () -> Unit,
    onSaveResult: (Int) -> Unit,
    onRemoveResult: (Int) -> Unit,
    onCloseClicked: () -> Unit,
    source: String,
    viewModel: SchedulesAddEditViewModel = hiltViewModel(),
) {
    // The State object itself is passed down, so its value is read inside EditorBodyContent rather
    // than here. Collection pauses while the lifecycle is below STARTED.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Shared by TopBar, which reads it for shadow elevation, and by the form, which scrolls with
    // it.
    val scrollState = rememberScrollState()
    // Remembered so queued toasts survive recomposition; handleEffect posts into it and
    // ToastSnackBarHost shows them.
    val hostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // With skipHalfExpanded, sheets open straight to full height and have no half-expanded stop.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // Built on the bottom-sheet navigator so sheet destinations of SchedulesAddEditNavHost open
    // inside the ModalBottomSheetLayout below.
    val navController = rememberNavController(bottomSheetNavigator)
    // Keyed on Unit, so recomposition does not resend OnStart. It is sent again only when this
    // composable leaves and re-enters composition.
    LaunchedEffect(Unit) { viewModel.handleAction(ScheduleAddEditEvent.OnStart(mode, scheduleUi, source)) }
    viewModel.consumeViewEvents {
        // The navigator lambda runs each NavController extension that handleEffect builds on this
        // screen's own navController.
        handleEffect(onDoneClicked, coroutineScope, context, hostState, onSaveResult, onCloseClicked, onRemoveResult, { it(navController) }, it)
    }
    PrivorioTheme {
        // The three max-current sheet callbacks are forwarded as events, so the view model, not
        // the sheet, owns the chosen value.
        SchedulesAddEditNavHost(
            navController = navController,
            onSaveClick = { viewModel.handleAction(ScheduleAddEditEvent.OnMaxCurrentSaveButtonClicked) },
            onCloseClick = { viewModel.handleAction(ScheduleAddEditEvent.OnMaxCurrentCloseClicked) },
            onValueChange = { viewModel.handleAction(ScheduleAddEditEvent.OnMaxCurrentValueChange(it)) },
        ) {
            ModalBottomSheetLayout(bottomSheetNavigator, sheetShape = AppShapes.bottomSheet) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = { TopBar(mode = mode, scrollState = scrollState, onViewAction = viewModel::handleAction) },
                    snackbarHost = { ToastSnackBarHost(hostState) },
                ) { padding ->
                    Column(Modifier.padding(padding)) {
                        EditorBodyContent(scrollState = scrollState, state = state, onViewAction = viewModel::handleAction)
                    }
                }
            }
        }
    }
}

/**
 * Success effects end the screen through the activity's callbacks; errors and an empty day
 * selection show a toast; the max-current and info sheets open through [navigator], which runs
 * the navigation on the nav host's controller. Without a range the sheet gets the route's 0s.
 */
fun handleEffect(
    onDoneClicked: () -> Unit,
    coroutineScope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    onSaveResult: (Int) -> Unit,
    onCloseClicked: () -> Unit,
    onRemoveResult: (Int) -> Unit,
    navigator: (NavController.() -> Unit) -> Unit,
    effect: ScheduleAddEditEffect,
) {
    // Resolves the string resource at call time and launches the toast in the caller's coroutine
    // scope, so it outlives the current effect handling.
    fun toast(message: Int, type: ToastType) =
        launchToast(coroutineScope, ToastModel(message = context.getString(message), type = type), snackbarHostState)
    when (effect) {
        is ScheduleAddEditEffect.ShowMaxCurrentSheet -> navigator {
            val range = effect.maxCurrentRanges
            // The sheet's bounds come from the range's first and last values, and the start value
            // is current, falling back to the range's first, then 0. With range 6..32: current
            // null gives (6, 32, 6) and current 16 gives (6, 32, 16). With no range: current 10
            // gives (0, 0, 10) and current null gives (0, 0, 0).
            navigateToMaxCurrentSheet(range?.first ?: 0, range?.last ?: 0, effect.current ?: range?.first ?: 0)
        }
        // Save and delete failures share one generic error toast.
        ScheduleAddEditEffect.OnSavingScheduleError,
        ScheduleAddEditEffect.OnDeleteScheduleError -> toast(R.string.schedules_error_generic, ToastType.Error)
        is ScheduleAddEditEffect.OnScheduleEditedSuccessfully -> onSaveResult(effect.scheduleId)
        ScheduleAddEditEffect.OnScheduleSavedSuccessfully -> onDoneClicked()
        is ScheduleAddEditEffect.OnScheduleDeletedSuccessfully -> onRemoveResult(effect.scheduleId)
        ScheduleAddEditEffect.OnNoDaysSelected -> toast(R.string.suggested_schedules_no_selection_message, ToastType.Warning)
        is ScheduleAddEditEffect.OpenInfoScreen -> navigator { navigateToSchedulesInfo(effect.type) }
        ScheduleAddEditEffect.NavigateBack -> onCloseClicked()
    }
}

/**
 * Close, title by mode, info, and delete while editing. The bar is raised once the body scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBar(
    mode: ScheduleEditMode,
    scrollState: ScrollState,
    onViewAction: (ScheduleAddEditEvent) -> Unit,
) {
    // A when expression, so the compiler rejects any ScheduleEditMode that has no title here. Add
    // modes match by type with is; the two edit modes are matched as objects.
    val title = when (mode) {
        is ScheduleEditMode.AddMode.AddSchedule -> R.string.title_add_schedule
        is ScheduleEditMode.AddMode.AddGarleTia -> R.string.title_add_charge_schedule
        is ScheduleEditMode.AddMode.AddDischargeSchedule -> R.string.title_add_discharge_schedule
        ScheduleEditMode.EditGarleTia -> R.string.title_edit_off_peak_schedule
        ScheduleEditMode.EditDischargeSchedule -> R.string.title_edit_discharge_schedule
    }
    // Shadow is 0dp while the body sits at the top and 4dp as soon as it has scrolled by even one
    // pixel.
    Surface(shadowElevation = if (scrollState.value > 0) 4.dp else 0.dp) {
        TopAppBar(
            title = { Text(stringResource(title)) },
            navigationIcon = {
                IconButton(onClick = { onViewAction(ScheduleAddEditEvent.OnCloseIconClicked) }) {
                    Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close))
                }
            },
            actions = {
                IconButton(onClick = { onViewAction(ScheduleAddEditEvent.OnInfoIconClicked) }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
                if (mode.isEditing()) {
                    IconButton(onClick = { onViewAction(ScheduleAddEditEvent.OnDeleteButtonClicked) }) {
                        Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.action_delete))
                    }
                }
            },
        )
    }
}

/**
 * The form: times, repeat mode and days, power and energy limits, and the save button.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun EditorBodyContent(
    scrollState: ScrollState,
    state: State<ScheduleAddEditState>,
    onViewAction: (ScheduleAddEditEvent) -> Unit,
) {
    // Any state other than Enabled draws only a centered spinner and returns before the form is
    // built.
    val s = state.value as? ScheduleAddEditState.Enabled ?: run {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) { CircularProgressIndicator() }
        return
    }
    // A locked state disables every field, chip, switch and the save button at once. The
    // power-limit row uses the same flag for clickable.
    val enabled = !s.isLocked()
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(Dimens.instance.padding),
        verticalArrangement = Arrangement.spacedBy(Dimens.paddingSmall),
    ) {
        // Times are "HHmm"; a change is sent only once both hold four digits.
        var start by remember(s.startTime) { mutableStateOf(s.startTime) }
        // Keyed on the state's value, so a new time from the view model replaces local text.
        // Otherwise partial input survives recomposition. Typing "073" keeps it local and sends
        // nothing; "0730" with end "1800" sends OnTimeChanged("0730", "1800").
        var end by remember(s.endTime) { mutableStateOf(s.endTime) }
        fun sendTimes() {
            if (start.length == 4 && end.length == 4) onViewAction(ScheduleAddEditEvent.OnTimeChanged(start, end))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.paddingSmall), verticalAlignment = Alignment.CenterVertically) {
            // Input is stripped to digits and capped at four characters, so pasting "07:30"
            // becomes "0730" and "123456" becomes "1234".
            OutlinedTextField(
                value = start, enabled = enabled, modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.time_range_start)) },
                onValueChange = { start = it.filter(Char::isDigit).take(4); sendTimes() },
            )
            OutlinedTextField(
                value = end, enabled = enabled, modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.time_range_end)) },
                onValueChange = { end = it.filter(Char::isDigit).take(4); sendTimes() },
            )
            if (s.showPlusOneLabel) Text("+1")
        }
        if (s.show24hAdjustedTimeMessage) Text(stringResource(R.string.time_range_info))
        if (s.showOverlappingMessage) Text(stringResource(R.string.time_slot_overlapping))

        // Frequency chips appear only in advanced mode. Otherwise selectedFrequency keeps whatever
        // value the state already holds.
        if (s.isAdvanced) {
            val frequencies = listOf(
                FrequencyItem(stringResource(R.string.period_week), RepeatMode.WEEKLY),
                FrequencyItem(stringResource(R.string.does_not_repeat), RepeatMode.DOES_NOT_REPEAT),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.paddingSmall)) {
                frequencies.forEach { item ->
                    FilterChip(
                        selected = s.selectedFrequency == item.frequencyItem, enabled = enabled,
                        onClick = { onViewAction(ScheduleAddEditEvent.OnFrequencySelected(item.frequencyItem)) },
                        label = { Text(item.title) },
                    )
                }
            }
        }
        // Chip order follows orderedDays(), and this order defines the indexes used by the weekly
        // chips below.
        val days = orderedDays().map { OneShotDays(stringResource(it.labelRes()), it) }
        val model = s.galvoVioModel
        // Weekly mode shows the every-day, weekdays and weekends presets plus multi-select days.
        // Any other frequency shows a single-choice day row.
        if (s.selectedFrequency == RepeatMode.WEEKLY) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimens.paddingSmall)) {
                // A missing preset counts as unselected, so tapping it sends true. Each preset
                // chip sends the negation of its current selection, and the view model works out
                // the resulting day set.
                FilterChip(
                    selected = model.filterEveryDay?.isSelected == true, enabled = enabled,
                    onClick = { onViewAction(ScheduleAddEditEvent.OnFilterEveryDayClicked(model.filterEveryDay?.isSelected != true)) },
                    label = { Text(stringResource(R.string.schedules_every_day)) },
                )
                FilterChip(
                    selected = model.filterWeek?.isSelected == true, enabled = enabled,
                    onClick = { onViewAction(ScheduleAddEditEvent.OnFilterWeekClicked(model.filterWeek?.isSelected != true)) },
                    label = { Text(stringResource(R.string.schedules_week_days)) },
                )
                FilterChip(
                    selected = model.filterWeekends?.isSelected == true, enabled = enabled,
                    onClick = { onViewAction(ScheduleAddEditEvent.OnFilterWeekendsClicked(model.filterWeekends?.isSelected != true)) },
                    label = { Text(stringResource(R.string.schedules_weekend)) },
                )
            }
            // Index i is the i-th displayed day, as toSelectedList and OnDayClicked expect.
            val selected = model.toSelectedList()
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimens.paddingSmall)) {
                // Each tap sends the day's index and its toggled value, not the Weekday itself.
                days.forEachIndexed { index, day ->
                    FilterChip(
                        selected = selected[index], enabled = enabled,
                        onClick = { onViewAction(ScheduleAddEditEvent.OnDayClicked(index, !selected[index])) },
                        label = { Text(day.title) },
                    )
                }
            }
        } else {
            // At most one chip is shown selected: the one equal to firstSelectedDay(). If no day
            // is selected, none is highlighted.
            val selectedDay = model.firstSelectedDay()
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimens.paddingSmall)) {
                days.forEach { day ->
                    FilterChip(
                        selected = day.day == selectedDay, enabled = enabled,
                        onClick = { onViewAction(ScheduleAddEditEvent.OnOneShotDayClicked(day.day)) },
                        label = { Text(day.title) },
                    )
                }
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.schedules_power_limit_title))
                Text(stringResource(R.string.schedules_power_limit_description))
            }
            Switch(
                checked = s.powerLimitChecked, enabled = enabled,
                onCheckedChange = { onViewAction(ScheduleAddEditEvent.OnPowerLimitCheckedChange(it)) },
            )
        }
        // The label shows the current limit with its unit, or "-" when current is null; for
        // example, 16 gives "…: 16 A".
        if (s.powerLimitChecked) {
            Text(
                text = stringResource(R.string.set_schedules_power_limit) + ": " + (s.current?.let { "$it A" } ?: "-"),
                modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) { onViewAction(ScheduleAddEditEvent.OnPowerLimitClicked) },
            )
        }

        if (s.isAdvanced) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.energy_auto_stop_option), Modifier.weight(1f))
                Switch(
                    checked = s.energyTransferChecked, enabled = enabled,
                    onCheckedChange = { onViewAction(ScheduleAddEditEvent.OnEnergyTransferCheckedChange(it)) },
                )
            }
            if (s.energyTransferChecked) {
                // Not keyed on state, so typed text is kept while the field stays shown. It is
                // seeded from the state again only when the switch turns off and on, which
                // rebuilds this block.
                var limit by remember { mutableStateOf(s.energyTransferLimitInKwH?.toString() ?: "") }
                // The field is in error when the state flags one, when the limit is null (for
                // example an empty field), or when the limit is outside energyTransferRange. With
                // a range of 1..100, a limit of 150 is an error. Only digits are kept, so "12.5"
                // becomes "125", and every change is sent, including the empty string.
                OutlinedTextField(
                    value = limit, enabled = enabled, modifier = Modifier.fillMaxWidth(),
                    suffix = { Text("kWh") },
                    isError = s.energyTransferLimitError || s.energyTransferLimitInKwH?.let { it !in s.energyTransferRange } ?: true,
                    onValueChange = {
                        limit = it.filter(Char::isDigit)
                        onViewAction(ScheduleAddEditEvent.OnEnergyTransferLimitChange(limit))
                    },
                )
            }
        }

        // Save needs an unlocked, inactive state that does not flag the button as disabled.
        Button(
            onClick = { onViewAction(ScheduleAddEditEvent.OnSaveButtonClicked) },
            enabled = enabled && s.isInactive() && !s.isSaveButtonDisabled,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // While saving, the button keeps its size and shows a spinner in place of the label.
            if (s.isSaving) CircularProgressIndicator() else Text(stringResource(R.string.action_save))
        }
    }
}

/**
 * Any day that is not Monday through Saturday falls into the else branch and gets the Sunday
 * label.
 */
private fun Weekday.labelRes(): Int = when (this) {
    Weekday.MONDAY -> R.string.schedules_monday_button_text
    Weekday.TUESDAY -> R.string.schedules_tuesday_button_text
    Weekday.WEDNESDAY -> R.string.schedules_wednesday_button_text
    Weekday.THURSDAY -> R.string.schedules_thursday_button_text
    Weekday.FRIDAY -> R.string.schedules_friday_button_text
    Weekday.SATURDAY -> R.string.schedules_saturday_button_text
    else -> R.string.schedules_sunday_button_text
}
