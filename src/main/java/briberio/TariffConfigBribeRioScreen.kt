/*
 * Builds the tariff configuration screen, which holds one or two seasons of electricity rates. The
 * public entry point sends `OnCreate` to the view model. It forwards `SaveRates` events to the
 * caller and renders a skeleton, an error with retry, or the loaded content, depending on
 * `viewState`. The loaded content shows a rate-count stepper, a card for each rate in each season
 * and a save button, and every user action goes back to `handleAction` as a `BribeRioAction`. When
 * the state asks for a modal, a bottom sheet hosts the rate editor, which hides itself before
 * reporting a save or dismissal. The private text helpers turn time slots into lines formatted for
 * the device locale.
 */
package briberio

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.iconbutton.IconButtonModel
import app.iconbutton.IconButtonMolecule
import app.schedule2.ElectricalRateModalScreen
import app.schedule2.ElectricalRateUiModel.WeekSlots.TimeSlot
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.formatTimeForLocale
import app.ui.extensions.getAmPmLabel
import app.ui.extensions.scrollShadow
import app.ui.navigationcell.NavigationCellMolecule
import app.ui.navigationcell.NavigationCellModel
import app.ui.skeleton.SkeletonMolecule
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import briberio.TariffState.Loaded
import com.google.common.collect.ImmutableList
import com.privorio.R
import app.util5.empty
import app.util5.immutableListOf
import app.util5.toImmutableList
import kotlinx.coroutines.launch
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import skeleton.atom.SkeletonAtomModel

/**
 * Warning card placed under a season title. It holds the warning header, a newline, then the
 * weekday and weekend blocks from provideMissingSlotsDescription. There is no bottom padding, so
 * the first rate card's top padding sets the gap.
 */
@Composable
private fun MissingTimeSlots(
    missingFrom: ImmutableList<TimeSlot>,
    missingTo: ImmutableList<TimeSlot>,
) {
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.HorizontalConfig(
                "${stringResource(R.string.settings_tariffs_oe_missing_time_slots_warning)}\n" +
                    provideMissingSlotsDescription(missingFrom, missingTo),
                MessageConfig.HorizontalConfig.Action.Hidden,
            ),
            MessageType.Secondary,
        ),
        modifier =
            Modifier.padding(
                start = Dimens.spacingMedium,
                top = Dimens.spacingMedium,
                end = Dimens.spacingMedium,
            ),
    )
}

/**
 * Stepper row for the rate count. Both buttons only forward their callbacks; whether each button
 * is enabled comes entirely from the loaded state, so the limits live in the state and not here.
 */
@Composable
private fun NumberOfRates(
    loaded: Loaded,
    onAddRate: () -> Unit,
    onRemoveRate: () -> Unit,
) {
    // The divider at the end of this column separates the stepper from the season sections below
    // it.
    Column(
        modifier =
            Modifier
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingMedium),
    ) {
        LabelAtom(
            text = stringResource(R.string.settings_tariffs_oe_number_of_rates),
            style = LabelStyle.SectionTitle,
        )
        Row(
            modifier = Modifier.padding(vertical = Dimens.spacingMedium),
        ) {
            // canRemoveRate: more than two rates, so one can be removed.
            RateCountButton(R.drawable.ic_minus, loaded.canRemoveRate, onRemoveRate, Modifier.align(Alignment.CenterVertically))
            // Shows the current rate count from the state, so a press only changes this number
            // once the view model emits a new state.
            LabelAtom(
                text = loaded.rateCount.toString(),
                style = LabelStyle.Body,
                modifier =
                    Modifier
                        .padding(horizontal = Dimens.spacingMedium)
                        .align(Alignment.CenterVertically),
            )
            // canAddRate: fewer than six rates, so one can be added.
            RateCountButton(R.drawable.ic_plus, loaded.canAddRate, onAddRate, Modifier.align(Alignment.CenterVertically))
        }
        HorizontalDivider(color = StateColor.Divider.color)
    }
}

/** The minus or plus button beside the number of rates. */
@Composable
private fun RateCountButton(icon: Int, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The enabled flag and click handler are passed into IconButtonModel unchanged.
    IconButtonMolecule(
        model =
            IconButtonModel(
                icon = icon,
                enabled = enabled,
                size = IconButtonModel.IconButtonSize.MEDIUM,
                onClick = onClick,
            ),
        modifier = modifier,
    )
}

/**
 * Lays out one season: an optional title, a missing-slot warning when the season has gaps, and one
 * navigation card per rate in list order.
 */
@Composable
private fun Season(
    showTitle: Boolean,
    seasonNumber: Int,
    currencySymbol: String,
    season: Loaded.Season,
    onRateSelected: (Int) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacingMedium),
    ) {
        if (showTitle) {
            // Month numbers are 1 to 12, as the field names say. For example, start 3 and end 10
            // become the March and October labels joined by " - ".
            SeasonTitle(seasonNumber, monthsToTitle(season.startMonthFrom1To12, season.endMonthFrom1To12))
        }

        if (season.hasMissingSlots) {
            // The weekday gaps fill the first block of the warning and the weekend gaps fill the
            // second. Each list is turned into an ImmutableList for the composable's parameter
            // type.
            MissingTimeSlots(
                season
                    .weekDaysMissingSlots
                    .toImmutableList(),
                season
                    .weekendMissingSlots
                    .toImmutableList(),
            )
        }

        // Cards are titled from 1 (index 0 shows "… 1"), but onRateSelected receives the 0-based
        // index.
        season.rates.forEachIndexed { index, rate ->
            val price = providePriceLabel(rate, currencySymbol)
            // The description joins the slot text and the price with a newline after dropping
            // empty parts. A rate with no slots has an empty price, so it shows only the
            // missing-rates text.
            NavigationCellMolecule(
                modifier =
                    Modifier.padding(
                        top = Dimens.spacingSmall,
                    ),
                model =
                    NavigationCellModel(
                        title = "${stringResource(R.string.settings_tariffs_oe_rate)} ${index + 1}",
                        description = listOf(provideRatesDescription(rate), price).filter { it.isNotEmpty() }.joinToString("\n"),
                        action = { onRateSelected(index) },
                    ),
            )
        }
    }
}

/**
 * Season header row: "Season N" sits at the start and the month range sits at the end, pushed
 * apart by SpaceBetween.
 */
@Composable
private fun SeasonTitle(
    seasonNumber: Int,
    timePeriod: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingLarge,
                    end = Dimens.spacingMedium,
                ),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        LabelAtom(
            text = "${stringResource(R.string.settings_tariffs_oe_season)} $seasonNumber",
            style = LabelStyle.SectionTitle,
        )
        LabelAtom(
            text = timePeriod,
            style = LabelStyle.Caption,
        )
    }
}

/**
 * Connects a Loaded state to the view model. It builds the callbacks for the view and shows the
 * rate editor in a bottom sheet while showModal is Visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TariffConfigBribeRioLoaded(
    loaded: Loaded,
    viewModel: TariffConfigBribeRioViewModel,
) {
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open fully. The sheet state is shared
    // by both editor callbacks so they can animate it away.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Separate lambdas per season turn a card index into the action for the season it belongs to,
    // so the view model knows which season's list the index refers to.
    val handleSeason1RateSelected = { index: Int ->
        viewModel.handleAction(BribeRioAction.OnRateSelectedFromSeason1(index))
    }
    val handleSeason2RateSelected = { index: Int ->
        viewModel.handleAction(BribeRioAction.OnRateSelectedFromSeason2(index))
    }

    // The last argument passes handleAction itself, which the view uses for the save button.
    TariffConfigBribeRioScreenView(
        loaded,
        { viewModel.handleAction(BribeRioAction.OnAddRate) },
        { viewModel.handleAction(BribeRioAction.OnRemoveRate) },
        handleSeason1RateSelected,
        handleSeason2RateSelected,
        viewModel::handleAction,
    )

    (loaded.showModal as? Loaded.ShowModal.Visible)?.let { sheetData ->
        ModalBottomSheet(
            onDismissRequest = { viewModel.handleAction(BribeRioAction.OnDismissModal) },
            sheetState = sheetState,
            dragHandle = null,
        ) {
            // The editor gets the selected rate together with all rates of the sheet's Visible
            // state, taken from that state rather than re-read from the view model.
            ElectricalRateModalScreen(
                rate = sheetData.selectedRate,
                existingRates = sheetData.rates.toImmutableList(),
                onTimeSlotSaved = { newRate ->
                    coroutineScope
                        .launch {
                            // hide() suspends until the slide-out animation ends.
                            // invokeOnCompletion then runs the action, so the state that removes
                            // the sheet arrives only after it has left the screen. Completion also
                            // fires if the coroutine is cancelled.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // isSeasonOne is read from the Visible state captured when this sheet
                            // was composed, so the new rate is applied to the season that opened the
                            // sheet.
                            viewModel.handleAction(
                                BribeRioAction.OnTimeSlotSaved(sheetData.isSeasonOne, newRate),
                            )
                        }
                },
                onBackClick = {
                    coroutineScope
                        .launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // Same order as saving: hide first, then tell the view model to drop
                            // the modal state.
                            viewModel.handleAction(BribeRioAction.OnDismissModal)
                        }
                },
            )
        }
    }
}

/**
 * Public entry point. The caller supplies the model to edit and receives the saved model through
 * onSaveConfig. The view model defaults to the Hilt-provided instance.
 */
@Composable
fun TariffConfigBribeRioScreen(
    uiModel: TariffConfigBribeRioUIModel,
    viewModel: TariffConfigBribeRioViewModel = hiltViewModel(),
    onSaveConfig: (TariffConfigBribeRioUIModel) -> Unit,
) {
    // Keyed on uiModel, so OnCreate is sent once per distinct model. Recompositions with an equal
    // model do not resend it, but a new model restarts the effect.
    LaunchedEffect(uiModel) {
        viewModel.handleAction(BribeRioAction.OnCreate(uiModel))
    }

    // A SaveRates event hands the model carried by the event, not the original uiModel, to the
    // caller.
    viewModel.consumeViewEvents { event ->
        when (event) {
            is BribeRioEvent.SaveRates -> onSaveConfig(event.uiModel)
        }
    }

    // Collects the state flow in step with the lifecycle, so updates are only observed while the
    // screen's lifecycle is active.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    when (viewState) {
        is Loaded -> {
            // viewState is a delegated property, so Kotlin cannot smart-cast it after the is
            // check; the explicit cast is needed.
            TariffConfigBribeRioLoaded(viewState as Loaded, viewModel)
        }

        TariffState.Loading -> {
            LoadingScreen()
        }

        TariffState.LoadingError -> {
            // Retry resends the same uiModel that was passed to this screen.
            LoadingErrorScreen(uiModel, viewModel::handleAction)
        }
    }
}

/**
 * Stateless layout of the loaded content. All callbacks default to no-ops, so it can be composed
 * without a view model.
 */
@Composable
private fun TariffConfigBribeRioScreenView(
    loaded: Loaded,
    onAddRate: () -> Unit = {},
    onRemoveRate: () -> Unit = {},
    onSeason1RateSelected: (Int) -> Unit = {},
    onSeason2RateSelected: (Int) -> Unit = {},
    onViewAction: (BribeRioAction) -> Unit = {},
) {
    // ConstraintLayout keeps the save button pinned to the bottom while the content above it
    // scrolls independently.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(StateColor.SurfacePrimary.color),
    ) {
        val scrollState = rememberScrollState()
        // Two references: the scrolling content column and the bottom button box.
        val (content, button) = createRefs()

        Column(
            modifier =
                Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        // Anchoring the column's bottom to the button's top, with
                        // fillToConstraints height, limits the scroll area to the space above the
                        // button so no rate card is hidden behind it.
                        bottom.linkTo(button.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    }.fillMaxHeight()
                    .verticalScroll(scrollState),
        ) {
            // The plus button adds a rate and the minus button removes one.
            NumberOfRates(
                loaded = loaded,
                onAddRate = onAddRate,
                onRemoveRate = onRemoveRate,
            )

            // showTitle controls only whether the season title is drawn. A single season gets no
            // header, and once a second season exists both seasons show their month range.
            Season(
                showTitle = loaded.model.season2 != null,
                seasonNumber = 1,
                currencySymbol = loaded.currencySymbol,
                season = loaded.toSeason(),
                onRateSelected = onSeason1RateSelected,
            )

            // The second season section is drawn only when the state yields a second season, and
            // its cards report through the season-2 callback.
            loaded.toSeasonOrNull()?.let { secondSeason ->
                Season(
                    showTitle = true,
                    seasonNumber = 2,
                    currencySymbol = loaded.currencySymbol,
                    season = secondSeason,
                    onRateSelected = onSeason2RateSelected,
                )
            }
        }

        // The same scrollState drives scrollShadow on the button box, linking the shadow to the
        // content column's scroll position.
        Box(
            modifier =
                Modifier
                    .scrollShadow(scrollState)
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.background(StateColor.SurfacePrimary.color)
                    .padding(vertical = Dimens.spacingExtraSmall),
        ) {
            // Saving needs every part of the day covered by a rate in each season (isSelectable).
            ButtonMolecule(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingMedium),
                model =
                    ButtonModel(
                        text = stringResource(R.string.settings_tariffs_oe_save_button),
                        style = ButtonStyle.Primary,
                        showLoading = loaded.model.isLoading,
                        enabled = loaded.isSelectable,
                        onClick = { onViewAction(BribeRioAction.OnSaveClicked) },
                    ),
            )
        }
    }
}

/**
 * Builds the "start - end" month range for a season title, with each side resolved by
 * provideMonthLabel.
 */
@Composable
private fun monthsToTitle(
    startMonth: Int,
    endMonth: Int,
) = "${provideMonthLabel(startMonth)} - ${provideMonthLabel(endMonth)}"

/**
 * Resolves all twelve month strings and picks index - 1, so the input must be 1 to 12; 0 or 13
 * throws IndexOutOfBoundsException.
 */
@Composable
private fun provideMonthLabel(index: Int) =
    listOf(
        stringResource(R.string.settings_tariffs_oe_month_selector_jan),
        stringResource(R.string.settings_tariffs_oe_month_selector_feb),
        stringResource(R.string.settings_tariffs_oe_month_selector_mar),
        stringResource(R.string.settings_tariffs_oe_month_selector_apr),
        stringResource(R.string.settings_tariffs_oe_month_selector_may),
        stringResource(R.string.settings_tariffs_oe_month_selector_jun),
        stringResource(R.string.settings_tariffs_oe_month_selector_jul),
        stringResource(R.string.settings_tariffs_oe_month_selector_aug),
        stringResource(R.string.settings_tariffs_oe_month_selector_sep),
        stringResource(R.string.settings_tariffs_oe_month_selector_oct),
        stringResource(R.string.settings_tariffs_oe_month_selector_nov),
        stringResource(R.string.settings_tariffs_oe_month_selector_dec),
    )[index - 1]

/**
 * Empty when the rate has no slots on either day type. Otherwise it gives the price, currency and
 * per-hour label; for example, 0.25 and "€" give "0.25 €/" followed by the per-hour string.
 */
@Composable
private fun providePriceLabel(
    rate: Loaded.Rate,
    currency: String,
) = if (rate.weekendsTimeSlots.isEmpty() && rate.weekDaysTimeSlots.isEmpty()) {
    String.empty()
} else {
    "${rate.energyPrice} $currency/${stringResource(R.string.settings_tariffs_oe_per_hour)}"
}

/**
 * Builds up to two blocks, each a header line followed by one line per slot. The newline between
 * blocks is added only when both lists are non-empty, and two empty lists produce an empty string.
 */
@Composable
private fun provideMissingSlotsDescription(
    missingFrom: ImmutableList<TimeSlot>,
    missingTo: ImmutableList<TimeSlot>,
) = buildString {
    if (missingFrom.isNotEmpty()) {
        append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_from)}\n")
        // buildString is inline, so reading LocalContext and stringResource inside its lambda
        // still happens within this composable.
        append(provideRateText(missingFrom, LocalContext.current))
    }

    if (missingTo.isNotEmpty()) {
        if (missingFrom.isNotEmpty()) {
            append("\n")
        }
        append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_to)}\n")
        append(provideRateText(missingTo, LocalContext.current))
    }
}

/**
 * Formats each slot as start time, optional day-period suffix, " - ", end time and suffix, with
 * one slot per line. The slot's start and end are time strings, formatted by formatTimeForLocale.
 */
private fun provideRateText(
    list: List<TimeSlot>,
    context: Context,
): String =
    list.joinToString("\n") { slot ->
        val startTime = slot.start.formatTimeForLocale(context)
        val startSuffix = slot.start.getTimeSuffix(context)
        val endTime = slot.end.formatTimeForLocale(context)
        val endSuffix = slot.end.getTimeSuffix(context)
        "$startTime$startSuffix - $endTime$endSuffix"
    }

/**
 * Same line format as provideRateText, but for rate slots given as start and end string pairs.
 */
private fun provideTimeRangesText(
    list: List<Pair<String, String>>,
    context: Context,
): String =
    list.joinToString("\n") { range ->
        val startTime = range.first.formatTimeForLocale(context)
        val startSuffix = range.first.getTimeSuffix(context)
        val endTime = range.second.formatTimeForLocale(context)
        val endSuffix = range.second.getTimeSuffix(context)
        "$startTime$startSuffix - $endTime$endSuffix"
    }

// Empty on 24-hour clocks, otherwise a space followed by the day-period marker.
private fun String.getTimeSuffix(context: Context): String =
    if (DateFormat.is24HourFormat(context)) "" else " ${getAmPmLabel(context)}"

/**
 * Chooses one of three texts for a rate card: missing rates, full-day price with weekday ranges,
 * or separate weekday and weekend blocks.
 */
@Composable
private fun provideRatesDescription(rate: Loaded.Rate): String {
    val context = LocalContext.current
    return when {
        // The empty check comes before useSameSlotsOnWeekends, so a rate without slots never gets the full-day
        // text.
        rate.weekendsTimeSlots.isEmpty() && rate.weekDaysTimeSlots.isEmpty() -> stringResource(R.string.settings_tariffs_oe_rates_missing)

        // A rate with the same slots on weekends lists only its weekday slots.
        rate.useSameSlotsOnWeekends ->
            "${stringResource(R.string.settings_tariffs_oe_full_day_price)}\n${
                provideTimeRangesText(rate.weekDaysTimeSlots, context)
            }"

        else -> {
            // Mirrors provideMissingSlotsDescription: weekday ranges go under the first header and
            // weekend ranges under the second. The separating newline appears only when both lists
            // have entries.
            buildString {
                if (rate.weekDaysTimeSlots.isNotEmpty()) {
                    append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_from)}\n")
                    append(provideTimeRangesText(rate.weekDaysTimeSlots, context))
                }
                if (rate.weekendsTimeSlots.isNotEmpty()) {
                    if (rate.weekDaysTimeSlots.isNotEmpty()) {
                        append("\n")
                    }
                    append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_to)}\n")
                    append(provideTimeRangesText(rate.weekendsTimeSlots, context))
                }
            }
        }
    }
}

/**
 * Placeholder shown while the state is Loading: two skeleton bars, 24dp and 44dp tall, spaced by
 * spacingMedium.
 */
@Composable
private fun LoadingScreen() {
    val placeholderList =
        immutableListOf(
            SkeletonAtomModel(24.dp, Dimens.spacingSmall),
            SkeletonAtomModel(44.dp, Dimens.spacingSmall),
        )

    SkeletonMolecule(
        items = placeholderList,
        spacing = Dimens.spacingMedium,
        modifier =
            Modifier
                .padding(Dimens.spacingMedium)
                .fillMaxWidth()
                .fillMaxHeight(),
    )
}

/**
 * Full-screen error state: a generic message centered on screen and a retry button pinned to the
 * bottom.
 */
@Composable
private fun LoadingErrorScreen(
    uiModel: TariffConfigBribeRioUIModel,
    onRetry: (BribeRioAction) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        LabelAtom(
            text = stringResource(R.string.error_generic),
            style = LabelStyle.Body,
            modifier = Modifier.align(Alignment.Center),
        )
        // The retry button sends OnRetryClicked with the screen's original uiModel, so the view
        // model can start again from the same input.
        ButtonMolecule(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingMedium)
                    .align(Alignment.BottomCenter),
            model =
                ButtonModel(
                    text = stringResource(R.string.content_info_general_try_again),
                    style = ButtonStyle.Primary,
                    onClick = { onRetry(BribeRioAction.OnRetryClicked(uiModel)) },
                ),
        )
    }
}
