/*
 * Compose screen for choosing between a flat and a time-of-use tariff. The screen keeps no
 * selection of its own. It renders the Tariff state from the view model, turns radio taps and the
 * Next button into actions, and forwards Continue events to the caller through onContinueClicked.
 * TariffTypeGroupView maps between the Tariff state and the radio elements in both directions, so
 * a tap only shows as selected after the view model has updated its state.
 */
package app.settings.tariffconfig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import app.util5.doNothing
import app.res.ids.R
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism

/**
 * The three defaults each call hiltViewModel for the same view model class, which within one owner
 * yields one shared instance, while tests or previews can pass separate fakes. Navigation is left
 * to the caller via onContinueClicked.
 */
@Composable
fun TariffConfigTypeScreen(
    modifier: Modifier = Modifier,
    actionHandler: ActionHandler<TariffConfigTypeAction> = hiltViewModel<TariffConfigTypeViewModel>(),
    viewStateHolder: ViewStateHolder<Tariff> = hiltViewModel<TariffConfigTypeViewModel>(),
    viewEventSource: ViewEventSource<TariffConfigTypeEvent> = hiltViewModel<TariffConfigTypeViewModel>(),
    onContinueClicked: (TariffConfigTypeUIModel) -> Unit
) {

    // Collected with the lifecycle, so state updates are not collected while the screen is below
    // the started state.
    val viewState by viewStateHolder.viewState.collectAsStateWithLifecycle()
    // Continue carries the UI model already built by the view model, and the screen only hands it
    // to the caller.
    viewEventSource.consumeViewEvents { event ->
        when(event) {
            is TariffConfigTypeEvent.Continue -> onContinueClicked(event.uiModel)
        }
    }
    // OnCreate only triggers the screen tracking call in the view model and does not touch state.
    ComposeOnCreate { actionHandler.handleAction(TariffConfigTypeAction.OnCreate) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = StateColor.SurfacePrimary.color)
            .padding(vertical = Dimens.Large)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.ContentHorizontal)
        ) {

            LabelAtom(
                text = stringResource(R.string.tariff_config_desc),
                style = LabelStyle.Body,
                modifier = Modifier.padding(start = Dimens.LabelStart)
            )

            // Selection flows up as an action and comes back as viewState, which becomes
            // currentSelection here.
            TariffTypeGroupView(
                currentSelection = viewState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Large),
                onNewSelection = { selectedType ->
                    when (selectedType) {
                        TariffConfigTypeUIModel.TariffType.FLAT -> actionHandler.handleAction(
                            TariffConfigTypeAction.OnFlatSelected
                        )

                        TariffConfigTypeUIModel.TariffType.TIME_OF_USE -> actionHandler.handleAction(
                            TariffConfigTypeAction.OnTimeOfUseSelected
                        )
                        // TariffTypeGroupView only ever reports FLAT or TIME_OF_USE, but the when
                        // must still cover every enum value.
                        TariffConfigTypeUIModel.TariffType.NONE -> {
                            // do nothing as this option is not possible
                            doNothing()
                        }
                    }
                }
            )
        }

        // Placed in the Box rather than the Column so it aligns to the bottom, and the view model
        // ignores a click while the state is NoTariff.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.next),
                style = ButtonStyle.Primary,
                enabled = viewState.isEnabled,
                onClick = {
                    actionHandler.handleAction(TariffConfigTypeAction.OnContinueClicked)
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = Dimens.Large)
        )
    }
}

/**
 * Element objects are rebuilt on each composition, and both the selected element and the tap
 * handler compare against this composition's instances.
 */
@Composable
fun TariffTypeGroupView(
    currentSelection: Tariff,
    modifier: Modifier = Modifier,
    onNewSelection: (TariffConfigTypeUIModel.TariffType) -> Unit
) {

    val flatElement = RadioGroupElement(
        title = stringResource(R.string.flat),
        description = stringResource(R.string.define_a_single_rate_for_the_whole_day)
    )

    val timeOfUseElement = RadioGroupElement(
        title = stringResource(R.string.tariff_type_time_of_use),
        description = stringResource(R.string.assign_different_rates_for_peak_and_off_peak_hours)
    )

    val elements = listOf(
        flatElement,
        timeOfUseElement
    )

    // Example: the view model starts at NoTariff, so on first display selectedElement is null and
    // no radio is checked.
    val selectedElement: RadioGroupElement? = when(currentSelection) {
        Tariff.Flat -> {
            flatElement
        }
        Tariff.TimeOfUse -> {
            timeOfUseElement
        }
        Tariff.NoTariff -> null
    }

    RadioGroupOrganism(
        model = RadioGroupModel(
            elements = elements,
            selectedElement = selectedElement,
            isEnabled = true,
            showDividers = true,
            onSelected = {
                when (it) {
                    // Taps are matched by comparing with the two elements, and anything matching
                    // neither falls through without a callback.
                    flatElement -> {
                        onNewSelection(TariffConfigTypeUIModel.TariffType.FLAT)
                    }
                    timeOfUseElement -> {
                        onNewSelection(TariffConfigTypeUIModel.TariffType.TIME_OF_USE)
                    }
                }
            }
        ),
        modifier = modifier
    )
}
