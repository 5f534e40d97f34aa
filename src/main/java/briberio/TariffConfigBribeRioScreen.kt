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
import banner.Banner
import banner.BannerContent
import banner.BannerParams
import button.ButtonParams
import button.ButtonType
import button.PylonSolidButton
import card.CardSize
import com.google.common.collect.ImmutableList
import app.theme.Dimens
import designsystem.PylonColors
import designsystem.PylonShapes
import briberio.TariffConfigBribeRioViewState.Loaded
import emptystate.EmptyStateWithErrorLayout
import app.util5.empty
import app.util5.immutableListOf
import app.util5.toImmutableList
import iconbutton.IconButtonColors
import iconbutton.IconButtonParams
import iconbutton.PylonIconButton
import inputrate.ElectricityRate
import inputrate.ElectricityRatesInputRate
import kotlinx.coroutines.launch
import loading.Placeholder
import mvi.CollectSideEffects
import placeholder.PlaceholderData
import resources.R
import tariffcard.TariffCard
import tariffcard.TariffCardModel
import text.PylonText
import text.PylonTypography
import utils.amPmMarker
import utils.dateInMillisToTimeString
import utils.scrollShadow
import icons.R as IconsR

@Composable
private fun MissingTimeSlots(
    missingFrom: ImmutableList<ElectricityRate.Schedule.TimeSlot>,
    missingTo: ImmutableList<ElectricityRate.Schedule.TimeSlot>,
) {
    // No bottom padding: the rate cards below add their own top padding.
    Banner(
        modifier =
            Modifier.padding(
                start = Dimens.spacingMedium,
                top = Dimens.spacingMedium,
                end = Dimens.spacingMedium,
            ),
        bannerParams =
            BannerParams(
                content =
                    BannerContent.Text(
                        title = stringResource(R.string.settings_tariffs_oe_missing_time_slots_warning),
                        description = provideMissingSlotsDescription(missingFrom, missingTo),
                    ),
            ),
    )
}

@Composable
private fun NumberOfRates(
    startMonth: Loaded,
    onMonthStartSelected: () -> Unit,
    onMonthEndSelected: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingMedium),
    ) {
        PylonText(
            text = stringResource(R.string.settings_tariffs_oe_number_of_rates),
            style = PylonTypography.BodyBold,
        )
        Row(
            modifier = Modifier.padding(vertical = Dimens.spacingMedium),
        ) {
            PylonIconButton(
                iconButtonParams =
                    IconButtonParams(
                        iconRes = IconsR.drawable.ic_minus,
                        isEnabled = startMonth.isRemoveRateEnabled,
                        size = IconButtonParams.Size.MEDIUM,
                        colors = provideIconButtonColors(),
                        onClick = onMonthEndSelected,
                    ),
                modifier = Modifier.align(Alignment.CenterVertically),
            )
            PylonText(
                text = startMonth.numberOfRates.toString(),
                style = PylonTypography.BodyRegular,
                modifier =
                    Modifier
                        .padding(horizontal = Dimens.spacingMedium)
                        .align(Alignment.CenterVertically),
            )
            PylonIconButton(
                iconButtonParams =
                    IconButtonParams(
                        iconRes = IconsR.drawable.ic_plus,
                        isEnabled = startMonth.isAddRateEnabled,
                        size = IconButtonParams.Size.MEDIUM,
                        colors = provideIconButtonColors(),
                        onClick = onMonthStartSelected,
                    ),
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
        HorizontalDivider(color = PylonColors.BorderDefault.color)
    }
}

@Composable
private fun Season(
    isFirst: Boolean,
    seasonNumber: Int,
    ratesDescription: String,
    t: Loaded.Season,
    onRemoveRate: (Int) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacingMedium),
    ) {
        if (isFirst) {
            SeasonTitle(seasonNumber, monthsToTile(t.startMonth, t.endMonth))
        }

        // The banner is shown only when hasMissingSlots is true. Either list may still be empty,
        // and provideMissingSlotsDescription then omits that block.
        if (t.hasMissingSlots) {
            MissingTimeSlots(
                t
                    .missingFrom
                    .toImmutableList(),
                t
                    .missingTo
                    .toImmutableList(),
            )
        }

        // Cards are titled from 1 (index 0 shows "… 1"), but onRemoveRate receives the 0-based
        // index.
        t.rates.forEachIndexed { index, rate ->
            TariffCard(
                modifier =
                    Modifier.padding(
                        top = Dimens.spacingSmall,
                    ),
                tariffCardModel =
                    TariffCardModel(
                        title = "${stringResource(R.string.settings_tariffs_oe_rate)} ${index + 1}",
                        subtitle = provideRatesDescription(rate),
                        size = CardSize.SMALL,
                        value = providePriceLabel(rate, ratesDescription),
                        isSelected = true,
                        onClick = { onRemoveRate(index) },
                    ),
            )
        }
    }
}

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
        PylonText(
            text = "${stringResource(R.string.settings_tariffs_oe_season)} $seasonNumber",
            style = PylonTypography.BodyBold,
        )
        PylonText(
            text = timePeriod,
            style = PylonTypography.Caption,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TariffConfigBribeRioLoaded(
    loaded: Loaded,
    viewModel: TariffConfigBribeRioViewModel,
) {
    val coroutineScope = rememberCoroutineScope()
    // Skipping the half-expanded stop makes the sheet open at full height, and hide() goes
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Receives the 0-based card index from the first season's cards. Second-season taps go through
    // the separate action below, so indexes of the two seasons never mix.
    val handleMonthStartSelected = { index: Int ->
        viewModel.handleAction(TariffConfigBribeRioViewAction.FirstSeasonRateClicked(index))
    }
    val handleMonthEndSelected = { index: Int ->
        viewModel.handleAction(TariffConfigBribeRioViewAction.SecondSeasonRateClicked(index))
    }

    TariffConfigBribeRioScreenView(
        loaded,
        { viewModel.handleAction(TariffConfigBribeRioViewAction.AddRate) },
        { viewModel.handleAction(TariffConfigBribeRioViewAction.RemoveRate) },
        handleMonthStartSelected,
        handleMonthEndSelected,
        viewModel::handleAction,
    )

    (loaded.bottomSheet as? Loaded.BottomSheet.RateInput)?.let { sheetData ->
        ModalBottomSheet(
            onDismissRequest = { viewModel.handleAction(TariffConfigBribeRioViewAction.DismissBottomSheet) },
            sheetState = sheetState,
            shape = PylonShapes.bottomSheet,
            dragHandle = null,
        ) {
            ElectricityRatesInputRate(
                existingRates = (loaded.bottomSheet as Loaded.BottomSheet.RateInput).rate,
                data = sheetData.takenSlots.toImmutableList(),
                onConfirm = { newRate ->
                    coroutineScope
                        .launch {
                            // Hide the sheet first and dispatch only in invokeOnCompletion. The
                            // sheet stays composed only while bottomSheet is RateInput, so
                            // confirming earlier would drop it mid-animation. invokeOnCompletion
                            // also fires if hide() is cancelled, so the confirmation is still
                            // sent.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // selection is read from the RateInput state captured when this sheet
                            // was composed, so the new rate is applied to the slot that opened the
                            // sheet.
                            viewModel.handleAction(
                                TariffConfigBribeRioViewAction.RateConfirmed(sheetData.selection, newRate),
                            )
                        }
                },
                onCancelTap = {
                    coroutineScope
                        .launch {
                            // Same order as confirm: finish the hide animation, then dismiss in
                            // the state, so the sheet is not pulled from composition while it
                            // slides away.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            viewModel.handleAction(TariffConfigBribeRioViewAction.DismissBottomSheet)
                        }
                },
            )
        }
    }
}

@Composable
fun TariffConfigBribeRioScreen(
    uiModel: TariffBribeRioUiModel,
    viewModel: TariffConfigBribeRioViewModel = hiltViewModel(),
    onSaveConfig: (TariffBribeRioUiModel) -> Unit,
) {
    // Keyed on uiModel, so Init is sent once per distinct model. Recomposing with an equal model
    // does not re-initialise the view model.
    LaunchedEffect(uiModel) {
        viewModel.handleAction(TariffConfigBribeRioViewAction.Init(uiModel))
    }

    CollectSideEffects(viewModel) { sideEffect ->
        when (sideEffect) {
            is TariffConfigBribeRioSideEffect.SaveConfig -> onSaveConfig(sideEffect.uiModel)
        }
    }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    when (viewState) {
        is Loaded -> {
            // viewState is a delegated property, so it cannot be smart-cast and is cast
            // explicitly.
            TariffConfigBribeRioLoaded(viewState as Loaded, viewModel)
        }

        TariffConfigBribeRioViewState.Loading -> {
            LoadingScreen()
        }

        TariffConfigBribeRioViewState.Error -> {
            // Retry resends the same uiModel this screen was given, so a retry reloads the
            // original input rather than any edited state.
            LoadingErrorScreen(uiModel, viewModel::handleAction)
        }
    }
}

@Composable
private fun TariffConfigBribeRioScreenView(
    loaded: Loaded,
    onAddRate: () -> Unit = {},
    onClearRates: () -> Unit = {},
    onMonthStartSelected: (Int) -> Unit = {},
    onMonthEndSelected: (Int) -> Unit = {},
    onViewAction: (TariffConfigBribeRioViewAction) -> Unit = {},
) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(PylonColors.BackgroundPrimary.color),
    ) {
        val scrollState = rememberScrollState()
        val (content, button) = createRefs()

        Column(
            modifier =
                Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(button.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints bounds the column between the top and the save button.
                        // The content scrolls above the fixed button instead of pushing it
                        // off-screen.
                        height = Dimension.fillToConstraints
                    }.fillMaxHeight()
                    .verticalScroll(scrollState),
        ) {
            // The plus button calls onMonthStartSelected and the minus button calls
            // onMonthEndSelected. Here they are bound to adding and removing a rate, so the
            // parameter names do not describe the action.
            NumberOfRates(
                startMonth = loaded,
                onMonthStartSelected = onAddRate,
                onMonthEndSelected = onClearRates,
            )

            // isFirst controls only whether the season title is drawn. A single season gets no
            // header, and once a second season exists both seasons show their month range.
            Season(
                isFirst = loaded.secondSeason != null,
                seasonNumber = 1,
                ratesDescription = loaded.currency,
                t = loaded.firstSeason,
                onRemoveRate = onMonthStartSelected,
            )

            loaded.secondSeason?.let { secondSeason ->
                Season(
                    isFirst = true,
                    seasonNumber = 2,
                    ratesDescription = loaded.currency,
                    t = secondSeason,
                    onRemoveRate = onMonthEndSelected,
                )
            }
        }

        Box(
            modifier =
                Modifier
                    .scrollShadow(scrollState)
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.background(PylonColors.BackgroundPrimary.color)
                    .padding(vertical = Dimens.spacingExtraSmall),
        ) {
            PylonSolidButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingMedium),
                buttonParams =
                    ButtonParams(
                        text = stringResource(R.string.settings_tariffs_oe_save_button),
                        type = ButtonType.Solid,
                        isLoading = loaded.saveState.isLoading,
                        isEnabled = loaded.isSaveEnabled,
                        onClick = { onViewAction(TariffConfigBribeRioViewAction.SaveClicked) },
                    ),
            )
        }
    }
}

/**
 * Shared by both the plus and minus buttons so enabled and disabled states look the same on each
 * side of the count.
 */
private fun provideIconButtonColors(): IconButtonColors {
    val contentColor = PylonColors.ContentPrimary
    val backgroundColor = PylonColors.BackgroundSecondary
    val disabledColor = PylonColors.ContentDisabled
    val borderColor = PylonColors.BorderDefault
    return IconButtonColors(contentColor, contentColor, backgroundColor, borderColor, backgroundColor, disabledColor)
}

/**
 * For example, startMonth 3 and endMonth 10 give the third month label, " - ", then the tenth
 * month label.
 */
@Composable
private fun monthsToTile(
    startMonth: Int,
    endMonth: Int,
) = "${provideMonthLabel(startMonth)} - ${provideMonthLabel(endMonth)}"

/**
 * index is a 1-based month, 1 to 12. For example, 3 gives the third label. 0 or 13 throws
 * IndexOutOfBoundsException. All twelve strings are resolved on every call.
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

@Composable
private fun providePriceLabel(
    rate: Loaded.Rate,
    currency: String,
) = if (rate.slotsTo.isEmpty() && rate.slotsFrom.isEmpty()) {
    String.empty()
} else {
    "${rate.price} $currency/${stringResource(R.string.settings_tariffs_oe_per_hour)}"
}

@Composable
private fun provideMissingSlotsDescription(
    missingFrom: ImmutableList<ElectricityRate.Schedule.TimeSlot>,
    missingTo: ImmutableList<ElectricityRate.Schedule.TimeSlot>,
) = buildString {
    // Each block is a heading line followed by one line per slot. For example, one missing
    // from-slot and one missing to-slot give four lines.
    if (missingFrom.isNotEmpty()) {
        append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_from)}\n")
        append(provideRateText(missingFrom, LocalContext.current))
    }

    if (missingTo.isNotEmpty()) {
        // The separating newline is added only when both lists are present, so the text never
        // starts with a blank line.
        if (missingFrom.isNotEmpty()) {
            append("\n")
        }
        append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_to)}\n")
        append(provideRateText(missingTo, LocalContext.current))
    }
}

private fun provideRateText(
    list: List<ElectricityRate.Schedule.TimeSlot>,
    context: Context,
): String =
    list.joinToString("\n") { slot ->
        val startTime = dateInMillisToTimeString(slot.start, context)
        val startSuffix = slot.start.getTimeSuffix(context)
        val endTime = dateInMillisToTimeString(slot.end, context)
        val endSuffix = slot.end.getTimeSuffix(context)
        "$startTime $startSuffix - $endTime $endSuffix"
    }

private fun provideTimeRangesText(
    list: List<Pair<String, String>>,
    context: Context,
): String =
    list.joinToString("\n") { range ->
        val startTime = dateInMillisToTimeString(range.first, context)
        val startSuffix = range.first.getTimeSuffix(context)
        val endTime = dateInMillisToTimeString(range.second, context)
        val endSuffix = range.second.getTimeSuffix(context)
        "$startTime $startSuffix - $endTime $endSuffix"
    }

// Empty on 24-hour clocks, otherwise a space followed by the day-period marker.
private fun String.getTimeSuffix(context: Context): String =
    if (DateFormat.is24HourFormat(context)) "" else " ${amPmMarker(this, context)}"

@Composable
private fun provideRatesDescription(rate: Loaded.Rate): String {
    val context = LocalContext.current
    return when {
        // The empty check comes before isFullDay, so a rate without slots never gets the full-day
        // text.
        rate.slotsTo.isEmpty() && rate.slotsFrom.isEmpty() -> stringResource(R.string.settings_tariffs_oe_rates_missing)

        // A full-day rate lists only slotsFrom. Any slotsTo are not shown in this branch.
        rate.isFullDay ->
            "${stringResource(R.string.settings_tariffs_oe_full_day_price)}\n${
                provideTimeRangesText(rate.slotsFrom, context)
            }"

        else -> {
            buildString {
                if (rate.slotsFrom.isNotEmpty()) {
                    append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_from)}\n")
                    append(provideTimeRangesText(rate.slotsFrom, context))
                }
                if (rate.slotsTo.isNotEmpty()) {
                    // Same separator rule as the missing-slots text: a newline only between the
                    // from and to blocks.
                    if (rate.slotsFrom.isNotEmpty()) {
                        append("\n")
                    }
                    append("${stringResource(R.string.settings_tariffs_oe_missing_time_slots_to)}\n")
                    append(provideTimeRangesText(rate.slotsTo, context))
                }
            }
        }
    }
}

@Composable
private fun LoadingScreen() {
    // Two placeholder rows, 24dp and 44dp tall, shown while the state is Loading.
    val placeholderList =
        immutableListOf(
            PlaceholderData(24.dp, Dimens.placeholderWidthLarge),
            PlaceholderData(44.dp, Dimens.placeholderWidthExtraLarge),
        )

    Placeholder(
        placeholderData = placeholderList,
        padding = Dimens.spacingMedium,
        modifier =
            Modifier
                .padding(Dimens.spacingMedium)
                .fillMaxWidth()
                .fillMaxHeight(),
    )
}

@Composable
private fun LoadingErrorScreen(
    uiModel: TariffBribeRioUiModel,
    onRetry: (TariffConfigBribeRioViewAction) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        EmptyStateWithErrorLayout(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .align(Alignment.Center),
        )
        PylonSolidButton(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingMedium)
                    .align(Alignment.BottomCenter),
            buttonParams =
                ButtonParams(
                    text = stringResource(R.string.content_info_general_try_again),
                    type = ButtonType.Solid,
                    onClick = { onRetry(TariffConfigBribeRioViewAction.Retry(uiModel)) },
                ),
        )
    }
}
