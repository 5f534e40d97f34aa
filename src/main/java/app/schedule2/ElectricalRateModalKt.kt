/*
 * Lets the user edit one electrical rate: a decimal energy price plus lists of weekday and weekend
 * time slots, with a toggle to reuse the weekday slots on weekends. ElectricalRateModalScreen
 * connects a RateViewModel, hands it the incoming rate once, observes its RateViewState and turns
 * its events into the caller's back and save callbacks. ElectricalRateSlots and the private
 * composables below it hold no rate data; they draw everything from RateViewState and report each
 * gesture through a callback, which the screen wraps in a RateAction. The resulting new state
 * flows back down and recomposes the form. A single ScrollState is shared by the scrolling column,
 * the top bar and the save button so both bars respond to the same scroll position.
 */
package app.schedule2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule as ContextualMessageMolecule2
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.icon.IconAtom
import app.iconbutton.IconButtonColor
import app.iconbutton.IconButtonModel
import app.iconbutton.IconButtonMolecule
import app.res.icons.IconIds
import app.res.ids.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui.extensions.elevateOnScrollDown
import app.ui.extensions.elevateOnScrollUp
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.uikit.toggle.ToggleAtom
import app.util5.empty
import app.util.ComposeOnStart
import app.util.consumeViewEvents
import com.google.common.collect.ImmutableList
import java.util.Locale
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import timepicker.TimeAtom

/**
 * Entry point used by navigation. Callers never receive edits directly: onTimeSlotSaved gets only
 * the rate carried by a SaveRate event, and onBackClick fires only on a NavigateBack event. Every
 * change in between goes through viewModel.handleAction. The viewModel default comes from
 * hiltViewModel(), which is scoped to the current navigation destination.
 */
@Composable
internal fun ElectricalRateModalScreen(
    onTimeSlotSaved: (ElectricalRateUiModel) -> Unit,
    rate: ElectricalRateUiModel = ElectricalRateUiModel(1),
    existingRates: ImmutableList<ElectricalRateUiModel> = ImmutableList.of(),
    viewModel: RateViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    // Sends the rate under edit and the list of existing rates to the view model before any user
    // action is dispatched. All later actions work on whatever state the view model builds from
    // this.
    ComposeOnStart {
        viewModel.handleAction(RateAction.CreateRateAction(rate, existingRates))
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Because
    // state is read through delegation, each new RateViewState recomposes this function and
    // ElectricalRateSlots.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The close and save buttons do not navigate or save by themselves. They send BackAction and
    // SaveAction, and the callbacks run only when the view model answers with NavigateBack or
    // SaveRate.
    viewModel.consumeViewEvents { event: RateEvent ->
        when (event) {
            RateEvent.NavigateBack -> onBackClick()
            is RateEvent.SaveRate -> onTimeSlotSaved(event.rate)
        }
    }

    // Each lambda wraps its arguments in the matching RateAction. The Int passed to the remove and
    // slot-change callbacks is the slot's position in the list that TimeSlots renders.
    ElectricalRateSlots(
        state = state,
        onAddWeekdaySlot = { viewModel.handleAction(RateAction.AddWeekdaySlotAction) },
        onAddWeekendSlot = { viewModel.handleAction(RateAction.AddWeekendSlotAction) },
        onRemoveWeekdaySlot = { viewModel.handleAction(RateAction.RemoveWeekdaySlotAction(it)) },
        onRemoveWeekendSlot = { viewModel.handleAction(RateAction.RemoveWeekendSlotAction(it)) },
        onSameSlotsOnWeekendsChange = { viewModel.handleAction(RateAction.WeekendSameSlotsAction(it)) },
        onEnergyPriceChange = { energyPrice -> viewModel.handleAction(RateAction.EnergyPriceAction(energyPrice)) },
        onWeekdaySlotChange = { index, start, end ->
            viewModel.handleAction(RateAction.WeekdaySlotSelectedAction(index, start, end))
        },
        onWeekendSlotChange = { index, start, end ->
            viewModel.handleAction(RateAction.WeekendSlotSelectedAction(index, start, end))
        },
        onSaveClick = { viewModel.handleAction(RateAction.SaveAction) },
        onCloseClick = { viewModel.handleAction(RateAction.BackAction) }
    )
}

/**
 * Stateless form. Every default callback is a no-op, so it renders with only a state. Apart from
 * the scroll position, everything it shows is read from state on each recomposition.
 */
@Composable
fun ElectricalRateSlots(
    state: RateViewState,
    onAddWeekdaySlot: () -> Unit = {},
    onAddWeekendSlot: () -> Unit = {},
    onRemoveWeekdaySlot: (Int) -> Unit = {},
    onRemoveWeekendSlot: (Int) -> Unit = {},
    onSameSlotsOnWeekendsChange: (Boolean) -> Unit = {},
    onEnergyPriceChange: (String) -> Unit = {},
    onWeekdaySlotChange: (Int, String, String) -> Unit = { _, _, _ -> },
    onWeekendSlotChange: (Int, String, String) -> Unit = { _, _, _ -> },
    onSaveClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // A single scroll state is passed to the column, TopBar and SaveButton, so the elevation of
    // both bars follows the same scroll position.
    val scrollState = rememberScrollState()
    // The title is the localized rate title, a space, then rateNumber; rateNumber 2 gives "<title>
    // 2". The bottom bar sits on the surface colour at 0.8 alpha and is padded by the
    // navigation-bar insets, so the button clears the system navigation area.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(ResourceIds.electrical_rate_title) + " " + state.selectedRate.rateNumber,
                scrollState = scrollState,
                onBackClick = onCloseClick
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(StateColor.Surface.color.copy(alpha = 0.8f))
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // Save is enabled exactly when state.isValid() is true. This button performs no
                // other check before SaveAction is sent.
                SaveButton(
                    scrollState = scrollState,
                    enabled = state.isValid(),
                    onClick = onSaveClick
                )
            }
        },
        containerColor = StateColor.Background.color
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = Dimens.medium)
                .verticalScroll(scrollState)
        ) {
            // The price stays a raw String as typed. Whether it is acceptable is decided only by
            // state.isEnergyPriceValid(), which flips the field into its error look.
            EnergyPrice(
                energyPrice = state.selectedRate.energyPrice,
                isValid = state.isEnergyPriceValid(),
                onEnergyPriceChange = onEnergyPriceChange
            )
            // Only the weekday section carries the same-slots-on-weekends toggle, so the flag is
            // passed here as well as to the weekend section.
            TimeSlots(
                slots = state.selectedRate.weekdays,
                dayType = DayType.WEEKDAY,
                sameSlotsOnWeekends = state.selectedRate.useSameSlotsOnWeekends,
                // hasConflictingWeekendSlots checks the weekday slots (see RateViewState).
                hasOverlap = state.hasConflictingWeekendSlots(),
                isMaxReached = state.isWeekdaySlotsFull(),
                isAddEnabled = state.canAddWeekdaySlot(),
                onAddSlot = onAddWeekdaySlot,
                onRemoveSlot = onRemoveWeekdaySlot,
                onSameSlotsOnWeekendsChange = onSameSlotsOnWeekendsChange,
                onSlotChange = onWeekdaySlotChange
            )
            TimeSlots(
                // Weekend slots are shown empty while they follow the weekday slots.
                slots = if (state.selectedRate.useSameSlotsOnWeekends) {
                    // When the flag is on, state.selectedRate.weekends is not read at all.
                    // Whatever it still holds stays hidden until the flag is turned off.
                    ElectricalRateUiModel.WeekSlots()
                } else {
                    state.selectedRate.weekends
                },
                dayType = DayType.WEEKEND,
                sameSlotsOnWeekends = state.selectedRate.useSameSlotsOnWeekends,
                // hasConflictingWeekdaySlots checks the weekend slots (see RateViewState).
                hasOverlap = state.hasConflictingWeekdaySlots(),
                isMaxReached = state.isWeekendSlotsFull(),
                isAddEnabled = state.canAddWeekendSlot(),
                onAddSlot = onAddWeekendSlot,
                onRemoveSlot = onRemoveWeekendSlot,
                onSameSlotsOnWeekendsChange = onSameSlotsOnWeekendsChange,
                onSlotChange = onWeekendSlotChange
            )
        }
    }
}

/**
 * Shows a title, a description and a single-line price field. The Decimal keyboard type is only a
 * hint to the input method. Every keystroke, including non-numeric text, is passed up unchanged
 * through onEnergyPriceChange.
 */
@Composable
private fun EnergyPrice(
    energyPrice: String,
    isValid: Boolean,
    onEnergyPriceChange: (String) -> Unit
) {
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Decimal,
        imeAction = ImeAction.Done
    )
    Column {
        LabelAtom2(
            text = stringResource(ResourceIds.energy_price_title),
            style = LabelStyle.Title,
            modifier = Modifier.padding(top = Dimens.medium)
        )
        LabelAtom2(
            text = stringResource(ResourceIds.energy_price_description),
            style = LabelStyle.Title,
            modifier = Modifier.padding(top = Dimens.medium)
        )
        // The assistive text and the field state switch together on isValid. A valid price shows
        // an empty helper text and the Enabled state. An invalid one shows the error string and
        // the Error state.
        InputFieldAtom(
            value = energyPrice,
            model = InputFieldModel(
                label = stringResource(ResourceIds.energy_price_label),
                assistiveText = if (isValid) String.empty() else stringResource(ResourceIds.energy_price_error),
            ),
            singleLine = true,
            onValueChange = onEnergyPriceChange,
            modifier = Modifier.padding(top = Dimens.small),
            state = if (isValid) InputFieldState.Enabled else InputFieldState.Error,
            keyboardOptions = keyboardOptions
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = Dimens.medium),
            color = StateColor.Divider.color
        )
    }
}

/**
 * Renders one day type's section, shared by weekdays and weekends. dayType selects the title and
 * decides whether the toggle appears. Top to bottom: title, overlap warning, limit message, one
 * row per slot, add button, toggle for weekdays only, then a divider.
 */
@Composable
private fun TimeSlots(
    slots: ElectricalRateUiModel.WeekSlots,
    dayType: DayType,
    sameSlotsOnWeekends: Boolean,
    hasOverlap: Boolean,
    isMaxReached: Boolean,
    isAddEnabled: Boolean,
    onAddSlot: () -> Unit,
    onRemoveSlot: (Int) -> Unit,
    onSameSlotsOnWeekendsChange: (Boolean) -> Unit,
    onSlotChange: (Int, String, String) -> Unit
) {
    Column {
        LabelAtom2(
            text = if (dayType == DayType.WEEKDAY) {
                stringResource(ResourceIds.weekday_slots_title)
            } else {
                stringResource(ResourceIds.weekend_slots_title)
            },
            style = LabelStyle.Title,
            modifier = Modifier.padding(top = Dimens.medium)
        )
        // hasOverlap and isMaxReached are independent, so both messages can show at once, overlap
        // first.
        if (hasOverlap) {
            TimeSlotOverlapping()
        }
        if (isMaxReached) {
            MaxTimeSlotsReached()
        }
        // The index given to each row is its position in slots.slots. That same index comes back
        // through onRemoveSlot and onSlotChange, so it must match the order the view model keeps.
        slots.slots.forEachIndexed { index, slot ->
            FromToSelector(
                index = index,
                slot = slot,
                onRemoveSlot = onRemoveSlot,
                onSlotChange = onSlotChange
            )
        }
        // isAddEnabled is passed separately from isMaxReached. Whether adding is blocked depends
        // entirely on canAddWeekdaySlot or canAddWeekendSlot in the state.
        AddTimeSlot(
            enabled = isAddEnabled,
            onClick = onAddSlot
        )
        if (dayType == DayType.WEEKDAY) {
            SameSlotsOnWeekends(
                checked = sameSlotsOnWeekends,
                onCheckedChange = onSameSlotsOnWeekendsChange
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = Dimens.medium),
            color = StateColor.Divider.color
        )
    }
}

/**
 * One editable row for a slot: start time, arrow, end time and a delete button. Each TimeAtom
 * reports hours and minutes. The row then sends the full pair, with the changed bound formatted as
 * HHmm and the other passed through unchanged. Picking 7:05 as the start of a slot ending "2200"
 * sends (index, "0705", "2200").
 */
@Composable
private fun FromToSelector(
    index: Int,
    slot: ElectricalRateUiModel.WeekSlots.TimeSlot,
    onRemoveSlot: (Int) -> Unit,
    onSlotChange: (Int, String, String) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.large)
    ) {
        // All six refs are created on every row, but the header labels are composed only on row 0.
        val (fromLabel, toLabel, fromTime, toTime, arrow, removeButton) = createRefs()
        // The column headers are only shown above the first slot.
        if (index == 0) {
            LabelAtom2(
                text = stringResource(ResourceIds.from_label),
                style = LabelStyle.Body,
                modifier = Modifier
                    .constrainAs(fromLabel) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(bottom = Dimens.extraSmall)
            )
            LabelAtom2(
                text = stringResource(ResourceIds.to_label),
                style = LabelStyle.Body,
                modifier = Modifier
                    .constrainAs(toLabel) {
                        top.linkTo(parent.top)
                        // The "to" header is anchored to the start of toTime, not to a fixed
                        // offset, so it stays above the end-time field wherever the chain places
                        // it.
                        start.linkTo(toTime.start)
                    }
                    .padding(bottom = Dimens.extraSmall)
            )
        }
        TimeAtom(
            time = slot.start,
            modifier = Modifier
                .constrainAs(fromTime) {
                    top.linkTo(fromLabel.bottom)
                    start.linkTo(parent.start)
                }
                .padding(top = Dimens.extraSmall)
                .width(108.dp),
            enabled = true,
            onTimeSelected = { hours: Int, minutes: Int ->
                onSlotChange(index, formatHourMinute(hours, minutes), slot.end)
            }
        )
        IconAtom(
            iconRes = IconIds.ic_arrow,
            color = StateColor.Icon,
            modifier = Modifier.constrainAs(arrow) {
                // The arrow is centred vertically on the start-time field and horizontally in the
                // gap between the two time fields.
                top.linkTo(fromTime.top)
                bottom.linkTo(fromTime.bottom)
                start.linkTo(fromTime.end)
                end.linkTo(toTime.start)
            }
        )
        // toTime sits between the arrow and the delete button. Both time fields have a fixed width
        // of 108.dp, so the arrow takes up the remaining width.
        TimeAtom(
            time = slot.end,
            modifier = Modifier
                .constrainAs(toTime) {
                    top.linkTo(toLabel.bottom)
                    start.linkTo(arrow.end)
                    end.linkTo(removeButton.start)
                }
                .padding(top = Dimens.extraSmall)
                .width(108.dp),
            enabled = true,
            onTimeSelected = { hours: Int, minutes: Int ->
                onSlotChange(index, slot.start, formatHourMinute(hours, minutes))
            }
        )
        // Delete control for this row. Tapping it sends only the row index through onRemoveSlot;
        // which slot list it applies to is decided by the callback the section was given.
        IconButtonMolecule(
            model = IconButtonModel(
                icon = IconIds.ic_delete,
                size = IconButtonModel.IconButtonSize.SMALL,
                color = IconButtonColor(
                    StateColor.Background,
                    StateColor.Background,
                    StateColor.Background,
                    StateColor.Background,
                    StateColor.Icon,
                    StateColor.Icon
                ),
                onClick = { onRemoveSlot(index) }
            ),
            modifier = Modifier
                .constrainAs(removeButton) {
                    // The delete button is centred vertically on the start-time field and pinned
                    // to the parent's end, which closes the chain on the right.
                    top.linkTo(fromTime.top)
                    bottom.linkTo(fromTime.bottom)
                    end.linkTo(parent.end)
                }
                .padding(start = Dimens.small)
        )
    }
}

/**
 * Secondary-style button with an add icon. It holds no logic of its own; both its enabled state
 * and its action come from TimeSlots.
 */
@Composable
private fun AddTimeSlot(
    enabled: Boolean,
    onClick: () -> Unit
) {
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(ResourceIds.add_time_slot),
            style = ButtonStyle.Secondary,
            startIconRes = IconIds.ic_add,
            enabled = enabled,
            onClick = onClick
        ),
        modifier = Modifier.padding(top = Dimens.large)
    )
}

/**
 * The label and toggle are each constrained to the other's top and bottom, which centres them
 * vertically on each other. The label is pinned to the start and the toggle to the end of the
 * full-width row.
 */
@Composable
private fun SameSlotsOnWeekends(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.medium)
    ) {
        val (label, toggle) = createRefs()
        LabelAtom2(
            text = stringResource(ResourceIds.same_slots_on_weekends),
            style = LabelStyle.Body,
            modifier = Modifier
                .constrainAs(label) {
                    start.linkTo(parent.start)
                    top.linkTo(toggle.top)
                    bottom.linkTo(toggle.bottom)
                }
                .padding(end = Dimens.extraSmall)
        )
        ToggleAtom(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.constrainAs(toggle) {
                end.linkTo(parent.end)
                top.linkTo(label.top)
                bottom.linkTo(label.bottom)
            }
        )
    }
}

@Composable
private fun TimeSlotOverlapping() {
    // Static Accent-type message with its action hidden. It shows whenever the section receives
    // hasOverlap = true.
    ContextualMessageMolecule2(
        ContextualMessageModel(
            MessageConfig.HorizontalConfig(stringResource(ResourceIds.time_slot_overlapping), MessageConfig.HorizontalConfig.Action.Hidden),
            MessageType.Accent
        ),
        Modifier.padding(top = Dimens.large)
    )
}

@Composable
private fun MaxTimeSlotsReached() {
    // Static Secondary-type message with its action hidden. It shows whenever the section receives
    // isMaxReached = true.
    ContextualMessageMolecule2(
        ContextualMessageModel(
            MessageConfig.HorizontalConfig(stringResource(ResourceIds.max_time_slots_reached), MessageConfig.HorizontalConfig.Action.Hidden),
            MessageType.Secondary
        ),
        Modifier.padding(top = Dimens.large)
    )
}

@Composable
private fun TopBar(
    title: String,
    scrollState: ScrollState,
    onBackClick: () -> Unit = {}
) {
    // elevateOnScrollDown is driven by the shared scroll state. Back taps go to onCloseClick,
    // which sends BackAction rather than navigating.
    TopBarMolecule(
        model = TopBarModel(
            title = title,
            onBackClick = { onBackClick() }
        ),
        modifier = Modifier.elevateOnScrollDown(scrollState)
    )
}

@Composable
private fun SaveButton(
    scrollState: ScrollState,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // elevateOnScrollUp reads the same scroll state as the top bar. The Box holds the vertical
    // padding, so the elevated area includes the space around the button.
    Box(
        modifier = Modifier
            .elevateOnScrollUp(scrollState)
            .padding(vertical = Dimens.medium)
    ) {
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.save),
                style = ButtonStyle.Primary,
                enabled = enabled,
                onClick = onClick
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.large)
        )
    }
}

// Formats a time as HHmm.
private fun formatHourMinute(hours: Int, minutes: Int): String =
    String.format(Locale.getDefault(), "%02d%02d", hours, minutes)
