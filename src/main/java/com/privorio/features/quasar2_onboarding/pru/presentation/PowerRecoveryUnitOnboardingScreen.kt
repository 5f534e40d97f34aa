/*
 * Builds the onboarding stories UI and sends user input through the view model. Finishing the
 * stories and selecting a segment both send a close action, the view model answers with a
 * CloseScreen event, and that event calls the caller's onClose. The view model comes from Hilt by
 * default, so the caller supplies only the close callback. System bars turn transparent with light
 * icons while the screen is shown.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.config2.allSettings
import app.onboarding.toStoryModel
import app.util.consumeViewEvents
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import resources.Drawables
import stories.StoriesMolecule
import stories.StoriesMoleculeModel

@Composable
fun PowerRecoveryUnitOnboardingScreen(
    viewModel: PowerRecoveryUnitOnboardingViewModel = hiltViewModel(),
    onClose: () -> Unit,
) {

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the bar colors are set once per controller instance, not on
    // every recomposition.
    LaunchedEffect(systemUiController) {
        systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)
    }
    // Closing waits for the view model's event, so its analytics call runs before the activity
    // finishes.
    consumeViewEvents(viewModel = viewModel) { event ->
        handleEvent(onClose, event)
    }
    PowerRecoveryUnitOnboarding(
        onClose = { onCloseClicked(viewModel) },
        onCloseRequested = { index -> onCloseRequested(viewModel, index) },
    )
}

@Composable
private fun PowerRecoveryUnitOnboarding(onClose: () -> Unit, onCloseRequested: (Int) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stories are built from allSettings. onFinish goes to the close-click path and segment
        // selection to the close-request path, so both end in the same action.
        StoriesMolecule(
            model = StoriesMoleculeModel(
                stories = allSettings.toStoryModel(),
                icon = Drawables.onboardingIcon
            ),
            onFinish = onClose,
            onSegmentSelected = onCloseRequested
        )
    }
}

/**
 * There is one branch because CloseScreen is the only event subtype.
 */
private fun handleEvent(onClose: () -> Unit, event: PowerRecoveryUnitOnboardingEvent) {
    when (event) {
        PowerRecoveryUnitOnboardingEvent.CloseScreen -> onClose()
    }
}

/**
 * Finishing the stories reaches here, so it sends OnClose and is tracked as closed rather than
 * finished.
 */
private fun onCloseClicked(viewModel: PowerRecoveryUnitOnboardingViewModel) {
    viewModel.handleAction(PowerRecoveryUnitOnboardingAction.OnClose)
}

// Every close request from the stories closes the onboarding, whatever the page.
private fun onCloseRequested(viewModel: PowerRecoveryUnitOnboardingViewModel, index: Int) {
    // The index argument is not used.
    viewModel.handleAction(PowerRecoveryUnitOnboardingAction.OnClose)
}
