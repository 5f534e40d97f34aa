/*
 * Renders a seasonal-rates step with a yes/no radio choice and, when the view state is
 * SeasonalRatesState, one pair of start/end month dropdowns per season, above a Continue button.
 * Data moves one way. On creation the incoming uiModel is sent to the action handler, the layout
 * is drawn from the holder's view state, and every user input becomes an action: SelectYes,
 * SelectNo, StartMonthChanged, EndMonthChanged or Continue. The caller is only told to move on
 * when a Continue event arrives from the event source, carrying that event's uiModel. By default
 * the handler, holder and event source are all requested through hiltViewModel for
 * SeasonalRatesViewModel.
 */
package app.status3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.ids.ResourceIds
import app.status3.ZalraRiaComposables.Continue
import app.status3.ZalraRiaComposables.EndMonthChanged
import app.status3.ZalraRiaComposables.SelectNo
import app.status3.ZalraRiaComposables.SelectYes
import app.status3.ZalraRiaComposables.StartMonthChanged
import app.status3.ZalraRiaComposables.UiModelChanged
import app.status3.SeasonalRatesViewState.NoSeasonalRatesState
import app.status3.SeasonalRatesViewState.NoneState
import app.status3.SeasonalRatesViewState.SeasonalRatesState
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import app.util5.doNothing
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import common.ui.model.TextValue
import com.google.common.collect.ImmutableList
import dropdown.DropdownItemModel
import dropdown.DropdownModel
import dropdown.DropdownMolecule
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism

@Composable
fun TariffConfigSeasonalRatesScreen(
    uiModel: SeasonalRatesUiModel,
    actionHandler: ActionHandler<ZalraRiaComposables> = hiltViewModel<SeasonalRatesViewModel>(),
    viewStateHolder: ViewStateHolder<SeasonalRatesViewState> = hiltViewModel<SeasonalRatesViewModel>(),
    viewEventSource: ViewEventSource<SeasonalRatesViewEvent> = hiltViewModel<SeasonalRatesViewModel>(),
    onContinueClicked: (SeasonalRatesUiModel) -> Unit
) {
    // Sends the caller's uiModel to the handler inside ComposeOnCreate. Everything below is drawn
    // from the holder's state rather than from uiModel directly, so this seeding is what makes the
    // passed model appear on screen.
    ComposeOnCreate {
        actionHandler.handleAction(UiModelChanged(uiModel))
    }
    with(viewStateHolder) {
        // Reading the state through this delegate makes the screen recompose on each new emission;
        // collection follows the lifecycle and pauses while the screen is below STARTED.
        val theViewState by viewState.collectAsStateWithLifecycle()
        // Continue is the only event handled. The result passed to onContinueClicked is the
        // uiModel attached to the event, not the uiModel parameter this screen received.
        viewEventSource.consumeViewEvents { event ->
            when (event) {
                is SeasonalRatesViewEvent.Continue -> {
                    onContinueClicked.invoke(event.uiModel)
                }
            }
        }
        // The column and the button share this Box. The column fills the top, while the button is
        // aligned BottomCenter on its own, so it stays at the bottom whatever the column's height.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = StateColor.SurfacePrimary.color)
                .padding(vertical = Dimens.spacingMedium),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacingSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LabelAtom(
                    text = stringResource(ResourceIds.seasonalRatesTitle),
                    style = LabelStyle.Title
                )
                LabelAtom(
                    text = stringResource(ResourceIds.seasonalRatesDescription),
                    style = LabelStyle.Body,
                    modifier = Modifier.padding(top = Dimens.spacingLarge)
                )
                // The group reports a SeasonalRatesUiModel, and here only its kind is used. Any
                // SeasonsModel payload is dropped and the handler receives a plain SelectYes or
                // SelectNo.
                SeasonalRatesGroupView(
                    currentSelection = theViewState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacingMedium),
                    onNewSelection = {
                        when (it) {
                            SeasonalRatesUiModel.NoSeasonsModel ->
                                actionHandler.handleAction(SelectNo)

                            // NoneModel stands for "nothing chosen", so it sends no action.
                            SeasonalRatesUiModel.NoneModel ->
                                doNothing()

                            is SeasonalRatesUiModel.SeasonsModel ->
                                actionHandler.handleAction(SelectYes)
                        }
                    }
                )

                // Optional months/seasons section
                when (val state = theViewState) {
                    // Both "no" and "not yet answered" show no season fields; only
                    // SeasonalRatesState adds them.
                    NoSeasonalRatesState,
                    NoneState -> doNothing()
                    is SeasonalRatesState -> {
                        // The seasons list is copied into an ImmutableList. Each callback returns
                        // a SeasonDate whose index and month are unpacked into an action, so the
                        // handler knows which season changed.
                        SeasonsComponent(
                            seasons = state.uiModel.seasons.toImmutableList(),
                            onSeasonStartDateSelected = {
                                actionHandler.handleAction(
                                    StartMonthChanged(
                                        it.index,
                                        it.month
                                    )
                                )
                            },
                            onSeasonEndDateSelected = {
                                actionHandler.handleAction(
                                    EndMonthChanged(
                                        it.index,
                                        it.month
                                    )
                                )
                            },
                            modifier = Modifier.padding(
                                top = Dimens.spacingXLarge
                            )
                        )
                    }
                }
            }
            // The button's enabled flag comes straight from canContinue. A click only sends
            // Continue to the handler; navigation waits for the matching event handled above.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(ResourceIds.continueButton),
                    style = ButtonStyle.Primary,
                    enabled = theViewState.canContinue,
                    onClick = {
                        actionHandler.handleAction(Continue)
                    }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = Dimens.spacingMedium)
            )
        }
    }
}

/**
 * Builds twelve entries in calendar order, with numericalValue 1 for January through 12 for
 * December. Because it calls stringResource, it must run during composition, and its labels follow
 * the current locale.
 */
@Composable
fun generateMonthsDropdownList(): List<MonthDropdownUiModel> =
    listOf(
        MonthDropdownUiModel(
            numericalValue = 1,
            text = TextValue.ofString(stringResource(ResourceIds.monthJanuary))
        ),
        MonthDropdownUiModel(
            numericalValue = 2,
            text = TextValue.ofString(stringResource(ResourceIds.monthFebruary))
        ),
        MonthDropdownUiModel(
            numericalValue = 3,
            text = TextValue.ofString(stringResource(ResourceIds.monthMarch))
        ),
        MonthDropdownUiModel(
            numericalValue = 4,
            text = TextValue.ofString(stringResource(ResourceIds.monthApril))
        ),
        MonthDropdownUiModel(
            numericalValue = 5,
            text = TextValue.ofString(stringResource(ResourceIds.monthMay))
        ),
        MonthDropdownUiModel(
            numericalValue = 6,
            text = TextValue.ofString(stringResource(ResourceIds.monthJune))
        ),
        MonthDropdownUiModel(
            numericalValue = 7,
            text = TextValue.ofString(stringResource(ResourceIds.monthJuly))
        ),
        MonthDropdownUiModel(
            numericalValue = 8,
            text = TextValue.ofString(stringResource(ResourceIds.monthAugust))
        ),
        MonthDropdownUiModel(
            numericalValue = 9,
            text = TextValue.ofString(stringResource(ResourceIds.monthSeptember))
        ),
        MonthDropdownUiModel(
            numericalValue = 10,
            text = TextValue.ofString(stringResource(ResourceIds.monthOctober))
        ),
        MonthDropdownUiModel(
            numericalValue = 11,
            text = TextValue.ofString(stringResource(ResourceIds.monthNovember))
        ),
        MonthDropdownUiModel(
            numericalValue = 12,
            text = TextValue.ofString(stringResource(ResourceIds.monthDecember))
        )
    )

/**
 * Draws one season as a 1-based heading above start and end month dropdowns, and converts the
 * picked dropdown item back into a month number for its callbacks.
 */
@Composable
fun SeasonComponent(
    season: SeasonUiModel,
    onMonthSelectedStart: (Int) -> Unit,
    onMonthSelectedEnd: (Int) -> Unit
) {
    // Keys the map by a DropdownItemModel built from each resolved month name. associateBy keeps
    // insertion order, so the dropdowns list January to December. If two names resolved to the
    // same text, the later month would replace the earlier one.
    val months = generateMonthsDropdownList().associateBy { DropdownItemModel(it.text.resolve()) }
    // Looks up the dropdown item whose month number equals season.startMonth; for example,
    // startMonth 3 selects March. A value outside 1..12 gives null, and the dropdown then shows no
    // selection.
    val startItem = months.entries.firstOrNull { it.value.numericalValue == season.startMonth }?.key
    val endItem = months.entries.firstOrNull { it.value.numericalValue == season.endMonth }?.key
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // season.index is zero-based, so index 0 is labelled with the season text followed by 1.
        LabelAtom(
            text = "${stringResource(ResourceIds.seasonLabel)} ${season.index + 1}",
            style = LabelStyle.Subtitle,
            modifier = Modifier.padding(
                top = Dimens.spacingSmall
            )
        )
        // Both dropdowns get weight 1F, so they split the row into equal halves, separated by
        // spacingSmall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.spacingLarge,
                ),
            horizontalArrangement = Arrangement.spacedBy(
                Dimens.spacingSmall
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onItemSelected maps the chosen item back through the month map. An item missing from
            // the map is reported as -1 rather than skipped.
            DropdownMolecule(
                model = DropdownModel(
                    items = months.keys.toList(),
                    label = stringResource(ResourceIds.startMonthLabel),
                    isMandatory = true
                ),
                selectedItem = startItem,
                onItemSelected = { onMonthSelectedStart.invoke(months[it]?.numericalValue ?: -1) },
                modifier = Modifier.weight(1F)
            )
            // Mirrors the start dropdown, reading season.endMonth and reporting through
            // onMonthSelectedEnd, with the same -1 fallback.
            DropdownMolecule(
                model = DropdownModel(
                    items = months.keys.toList(),
                    label = stringResource(ResourceIds.endMonthLabel),
                    isMandatory = true
                ),
                selectedItem = endItem,
                onItemSelected = { onMonthSelectedEnd.invoke(months[it]?.numericalValue ?: -1) },
                modifier = Modifier.weight(1F)
            )
        }
    }
}

/**
 * Maps the view state to a yes/no radio selection and turns a tap back into a SeasonalRatesUiModel
 * for the caller.
 */
@Composable
fun SeasonalRatesGroupView(
    currentSelection: SeasonalRatesViewState,
    modifier: Modifier = Modifier,
    onNewSelection: (SeasonalRatesUiModel) -> Unit
) {
    // The same two element instances fill the list, serve as the selected value and are compared
    // in onSelected, so all three stay in step within one composition.
    val yesElement = RadioGroupElement(stringResource(ResourceIds.seasonalRatesOptionYes))
    val noElement = RadioGroupElement(stringResource(ResourceIds.seasonalRatesOptionNo))

    val list = listOf(
        yesElement, noElement
    )
    // NoneState maps to null, so neither option is checked until the user picks one.
    val selected = when (currentSelection) {
        NoSeasonalRatesState -> noElement
        NoneState -> null
        is SeasonalRatesState -> yesElement
    }

    RadioGroupOrganism(
        model = RadioGroupModel(
            elements = list,
            isEnabled = true,
            showDividers = true,
            selectedElement = selected,
            onSelected = {
                when (it) {
                    // "Yes" starts from SeasonalRatesUiModel.DEFAULT_MODEL and "no" maps to
                    // NoSeasonsModel. Any other element falls through the when and is ignored.
                    yesElement ->
                        onNewSelection.invoke(
                            SeasonalRatesUiModel.DEFAULT_MODEL
                        )

                    noElement ->
                        onNewSelection.invoke(
                            SeasonalRatesUiModel.NoSeasonsModel
                        )
                }
            }
        ),
        modifier = modifier
    )
}

/**
 * Lists every season under one title and tags each month change with the index of the season it
 * came from.
 */
@Composable
fun SeasonsComponent(
    seasons: ImmutableList<SeasonUiModel>,
    onSeasonStartDateSelected: (SeasonDate) -> Unit,
    onSeasonEndDateSelected: (SeasonDate) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabelAtom(
            text = stringResource(ResourceIds.seasonsTitle),
            style = LabelStyle.Title
        )
        // Seasons render in list order, each wrapping its month number in a SeasonDate with its
        // own index; for example, picking April as the start of the season at index 1 emits
        // SeasonDate(1, 4).
        seasons.forEach { season ->
            SeasonComponent(
                season = season,
                onMonthSelectedStart = { onSeasonStartDateSelected.invoke(SeasonDate(season.index, it)) },
                onMonthSelectedEnd = { onSeasonEndDateSelected.invoke(SeasonDate(season.index, it)) },
            )
        }
    }
}
