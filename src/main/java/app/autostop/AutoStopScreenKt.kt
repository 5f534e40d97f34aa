/*
 * Renders the auto-stop settings screen in Compose and sends user input to the view model as
 * AutoStopAction values. The public entry point collects the view model's state with lifecycle
 * awareness. It forwards system back presses and UI actions to handleAction, and turns the view
 * model's one-off events into the caller's back and save callbacks. Once the state is Loaded, the
 * content shows a mode radio group, a slider whose range depends on the selected DisplayMode, and
 * a save button whose enabled flag comes from the UI model.
 */
package app.autostop

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import autostop.AutoStopButtonState
import autostop.AutoStopUiModel
import app.util5.doNothing as noAction
import app.di5.ResourceIds
import app.slider.SliderMolecule
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom
import app.ui.model2.Alignment
import app.ui.model2.EnabledState
import app.ui.model2.SliderModel
import app.util.consumeViewEvents
import app.theme.Dimens
import app.theme.StateColor
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule
import settings.mode.DisplayMode
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism as radioGroupOrganism

@Composable
fun ChargerMidAutoStopScreen(
    onBackClicked: () -> Unit,
    onSaveClicked: (value: Int, isEnergy : DisplayMode) -> Unit,
    viewModel: AutoStopViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below started, and each new state triggers
    // recomposition of the screen below.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // A system back press is routed to the view model instead of navigating directly, so it takes
    // the same path as the top bar's back arrow. Leaving the screen happens only when the view
    // model emits NavigateBack.
    BackHandler {
        onBackRequested(viewModel)
    }

    // The screen itself performs no navigation or saving. Each view model event is translated into
    // one of the caller's two callbacks here.
    viewModel.consumeViewEvents { event ->
        handleScreenEvent(onBackClicked, onSaveClicked, event)
    }

    // Every action raised inside the stateless screen goes through dispatchUiEvent to the view
    // model.
    MidAutoStopScreen(viewState) { action ->
        dispatchUiEvent(viewModel, action)
    }
}

private fun onBackRequested(viewModel: AutoStopViewModel) {
    viewModel.handleAction(AutoStopAction.OnBackPressed)
}

private fun handleScreenEvent(
    onBackClicked: () -> Unit,
    onSaveClicked: (value: Int, isEnergy : DisplayMode) -> Unit,
    event: AutoStopEvent
) {
    // The save event carries the values to hand back. For example, a value of 15 with mode TIME
    // becomes onSaveClicked(15, DisplayMode.TIME).
    when (event) {
        AutoStopEvent.NavigateBack -> onBackClicked()
        is AutoStopEvent.SaveMidAutoStopConfig -> onSaveClicked(
            event.currentAutoStopValue,
            event.currentAutoStopMode
        )
    }
}

private fun dispatchUiEvent(viewModel: AutoStopViewModel, action: AutoStopAction) {
    viewModel.handleAction(action)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MidAutoStopScreen(viewState: AutoStopViewState, onAction: (AutoStopAction) -> Unit) {
    val scrollState = rememberScrollState()
    // The large top bar collapses as content scrolls, driven by the nested scroll connection
    // attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .fillMaxSize(),
        topBar = {
            val topBarModel = TopBarModel(
                title = stringResource(ResourceIds.autoStopScreenTitle),
                config = TopBarConfig.Large(scrollBehavior),
                onBackClick = { onAction(AutoStopAction.OnBackPressed) }
            )
            topBarMolecule(topBarModel = topBarModel, scrollState = scrollState)
        }
    ) { paddingValues ->
        when (viewState) {
            // Until the view model publishes a Loaded state, only the top bar is drawn, so back is
            // the only available action.
            AutoStopViewState.Empty -> noAction()
            is AutoStopViewState.Loaded -> {
                // The Scaffold's padding keeps the content clear of the top bar. fillMaxSize gives
                // the column the full height its weighted spacer needs.
                AutoStopContent(
                    uiModel = viewState.uiModel,
                    onAction = onAction,
                    modifier = Modifier
                        .padding(paddingValues)
                        .background(StateColor.SurfacePrimary.color)
                        .fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun AutoStopContent(
    uiModel: AutoStopUiModel,
    onAction: (AutoStopAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        LabelAtom(
            text = stringResource(ResourceIds.autoStopDescription),
            style = LabelStyle.Body,
            modifier = Modifier.padding(
                start = Dimens.spacingDefault,
                end = Dimens.spacingDefault,
                bottom = Dimens.spacingDefault
            )
        )

        // The radio group and the slider read the same selectedElement, so the slider's range
        // always matches the highlighted mode.
        RadioGroupContent(
            selectedMode = uiModel.selectedElement,
            onAction = onAction
        )

        SliderContent(
            selectedMode = uiModel.selectedElement,
            value = uiModel.value,
            onValueChanged = { value ->
                onSliderChanged(onAction, value)
            }
        )

        // The weighted spacer takes all leftover height, which pins the save button to the bottom
        // of the column.
        Spacer(modifier = Modifier.weight(1f))

        SaveButton(
            buttonState = uiModel.buttonState,
            onClick = { onSaveRequested(onAction) }
        )
    }
}

private fun onSliderChanged(
    onAction: (AutoStopAction) -> Unit,
    value: Int
) {
    // The slider's integer is forwarded unchanged as the new auto-stop value.
    onAction(AutoStopAction.OnAutoStopValueChanged(value))
}

private fun onSaveRequested(onAction: (AutoStopAction) -> Unit) {
    onAction(AutoStopAction.OnSaveButtonClicked)
}

@Composable
private fun SliderContent(
    selectedMode: DisplayMode,
    value: Int,
    onValueChanged: (Int) -> Unit
) {
    // The mode picks the range and the test tag. ENERGY uses 0 to 22 with tag sldEnergy, and TIME
    // uses 0 to 60 with tag sldTime. The same value is passed to either slider, and both share the
    // max label.
    when (selectedMode) {
        DisplayMode.ENERGY -> {
            SliderContent(
                tag = "sldEnergy",
                model = SliderModel(
                    minValue = 0,
                    maxValue = 22,
                    selectedValue = value,
                    minLabelValue = stringResource(ResourceIds.energySliderMinLabel),
                    maxLabelValue = stringResource(ResourceIds.sliderMaxLabel)
                ),
                onValueChanged = onValueChanged
            )
        }

        DisplayMode.TIME -> {
            SliderContent(
                tag = "sldTime",
                model = SliderModel(
                    minValue = 0,
                    maxValue = 60,
                    selectedValue = value,
                    minLabelValue = stringResource(ResourceIds.timeSliderMinLabel),
                    maxLabelValue = stringResource(ResourceIds.sliderMaxLabel)
                ),
                onValueChanged = onValueChanged
            )
        }
    }
}

/**
 * This overload fixes the slider as enabled, with its tooltip aligned to the start, and attaches
 * the given test tag.
 */
@Composable
private fun SliderContent(
    tag: String,
    model: SliderModel,
    onValueChanged: (Int) -> Unit
) {
    // The slider reports its value when a drag ends, and it is sent as an OnAutoStopValueChanged
    // action; a tap on the value text is deliberately ignored.
    SliderMolecule(
        sliderModel = model,
        state = EnabledState.ENABLED,
        tooltipAlignment = Alignment.START,
        onValueChange = { value ->
            notifySliderValue(onValueChanged, value)
        },
        onTextClicked = { ignoreAction() },
        modifier = Modifier.testTag(tag)
    )
}

private fun notifySliderValue(
    onValueChanged: (Int) -> Unit,
    value: Int
) {
    onValueChanged(value)
}

private fun ignoreAction() {
    noAction()
}

@Composable
private fun SaveButton(
    buttonState: AutoStopButtonState,
    onClick: () -> Unit
) {
    // The button is enabled only when the state equals AutoStopButtonState.ENABLED. Any other
    // state disables it.
    val buttonModel = ButtonModel(
        text = stringResource(ResourceIds.saveButtonText),
        style = ButtonStyle.Primary,
        enabled = buttonState == AutoStopButtonState.ENABLED,
        onClick = onClick
    )
    buttonMolecule(
        model = buttonModel,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingDefault, vertical = Dimens.spacingVertical)
            .testTag("btnSave")
    )
}

@Composable
private fun RadioGroupContent(
    selectedMode: DisplayMode,
    onAction: (AutoStopAction) -> Unit
) {
    // The test tags label the two options. Their order, not their tags, decides which
    // DisplayMode each one represents.
    val radioGroupElements = listOf(
        RadioGroupElement(
            title = stringResource(ResourceIds.energyAutoStopOption),
            testTag = "cllEnergyAutoStop"
        ),
        RadioGroupElement(
            title = stringResource(ResourceIds.timeAutoStopOption),
            testTag = "cllTimeAutoStop"
        )
    )
    Column {
        LabelAtom(
            text = stringResource(ResourceIds.autoStopModeTitle),
            style = LabelStyle.Subtitle,
            modifier = Modifier.padding(horizontal = Dimens.spacingDefault)
        )
        // ENERGY maps to index 0 and TIME to index 1. This must stay the inverse of the index
        // check in onAutoStopModeSelected, or the highlighted option and the reported mode will
        // disagree.
        val selectedElement = when (selectedMode) {
            DisplayMode.ENERGY -> radioGroupElements[0]
            DisplayMode.TIME -> radioGroupElements[1]
        }
        // The group is always enabled. Its selection is driven only by selectedMode, so a tap
        // changes the highlight only after the view model publishes a new uiModel.
        val radioGroupModel = RadioGroupModel(
            elements = radioGroupElements,
            selectedElement = selectedElement,
            isEnabled = true,
            showDividers = false,
            onSelected = { selectedElement ->
                onAutoStopModeSelected(radioGroupElements, onAction, selectedElement)
            }
        )
        radioGroupOrganism(
            model = radioGroupModel,
            modifier = Modifier.testTag("rgAutoStopMode")
        )
    }
}

private fun onAutoStopModeSelected(
    radioGroupElements: List<RadioGroupElement>,
    onAction: (AutoStopAction) -> Unit,
    selectedElement: RadioGroupElement
) {
    // indexOf compares by equality. Index 0 gives ENERGY, and any other result gives TIME,
    // including -1 for an element not found in the list. For example, tapping the second option
    // yields index 1 and therefore TIME.
    val mode = if (radioGroupElements.indexOf(selectedElement) == 0) {
        DisplayMode.ENERGY
    } else {
        DisplayMode.TIME
    }
    // The new mode is only reported here. The slider range switches when the view model sends back
    // a uiModel with the new selectedElement.
    onAction(AutoStopAction.OnAutoStopModeChanged(mode))
}
