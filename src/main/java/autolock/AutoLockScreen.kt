/*
 * Draws the auto-lock settings screen inside FeatureTemplateScreen, which gets the view model,
 * this screen's route and the back and save-success callbacks. The view state is collected with
 * lifecycle awareness and drives two controls: a toggle cell, and a minutes slider shown only
 * while the toggle is on. Both controls send user input to the view model as AutoLockEvent values
 * through handleAction, so the composable keeps no state of its own. Both are enabled only while
 * isLoadingOrIdle() holds for the state.
 */
package autolock

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.ui.FeatureTemplateScreen
import app.res.ids.ResourceIds
import app.settings.autolock2.AutoLockDestination
import app.ui.model2.EnabledState
import app.ui.model2.SliderModel
import app.slider.SliderMolecule
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isLoadingOrIdle
import app.topbar.unwrapState
import app.theme.Dimens
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel

/**
 * By default viewModel is the instance Hilt provides for the current ViewModelStoreOwner; a caller
 * can pass its own instead.
 */
@Composable
fun AutoLockScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: AutoLockViewModel = hiltViewModel()
) {
    // Because collection follows the lifecycle, updates pause while the lifecycle is below
    // STARTED, and reading this State in the content below makes it recompose on each new value.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // The template receives the route and nav arguments through startDestinationParams;
    // onSaveSettingsSuccess is passed straight on, so the template decides when a save counts as
    // successful.
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(
            destination = AutoLockDestination.route,
            destinationArgs = AutoLockDestination.navArguments
        ),
        topBarConfiguration = TopBarConfiguration(title = stringResource(ResourceIds.autoLockTitle)),
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shows isToggleChecked from the unwrapped state and reports each flip as
            // OnToggleCheckChanged; the new value appears only after the view model updates the
            // state.
            ToggleCellMolecule(
                model = ToggleCellMoleculeModel(
                    title = stringResource(id = ResourceIds.autoLockTitle),
                    isChecked = viewState.unwrapState().isToggleChecked
                ),
                onCheckedChange = { isChecked ->
                    viewModel.handleAction(AutoLockEvent.OnToggleCheckChanged(isChecked))
                },
                modifier = Modifier.testTag("cllAutoLockStatus"),
                enabled = viewState.isLoadingOrIdle()
            )
            // Visibility reads currentData.isToggleChecked, so the slider fades out as soon as the
            // state has the toggle off, and while hidden it sends no time changes.
            AnimatedVisibility(
                visible = viewState.value.currentData.isToggleChecked,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The minimum, maximum and selected minutes all come from the view state, for
                // example 1 to 60 with the AutoLockUiModel defaults; each change is sent as
                // OnTimeValueChanged, and tapping the slider text does nothing.
                SliderMolecule(
                    sliderModel = SliderModel(
                        minValue = viewState.unwrapState().sliderMinTimeValue,
                        maxValue = viewState.unwrapState().sliderMaxTimeValue,
                        selectedValue = viewState.unwrapState().sliderTimeValue,
                        unitValueText = stringResource(id = ResourceIds.autoLockSliderUnit),
                        hintText = stringResource(id = ResourceIds.autoLockSliderHint)
                    ),
                    state = if (viewState.isLoadingOrIdle()) EnabledState.ENABLED else EnabledState.DISABLED,
                    onValueChange = { timeInMinutes ->
                        viewModel.handleAction(AutoLockEvent.OnTimeValueChanged(timeInMinutes))
                    },
                    onTextClicked = {},
                    tooltipAlignment = app.ui.model2.Alignment.START,
                    modifier = Modifier
                        .padding(top = Dimens.verticalSpacing)
                        .padding(horizontal = Dimens.horizontalSpacing)
                        .testTag("sldAutoLockTime")
                )
            }
        }
    }
}
