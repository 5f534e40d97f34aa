/*
 * Shows the onboarding as a full-screen stories carousel built from the view model's state and
 * sends user gestures back to it as ConnectivityScreen actions. The view model answers both finish
 * and segment changes by sending CloseScreen, which the screen turns into the host's onClose. A
 * close from the carousel therefore always goes through the view model, which records analytics
 * first.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.onboarding.toStoryModel
import app.resources.DrawableRes
import app.theme.StateColor
import app.util.consumeViewEvents
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.common.collect.ImmutableList
import stories.StoriesMolecule
import stories.StoriesMoleculeModel
import stories.StoryModel

@Composable
fun Quasar2OnboardingScreen(
    viewModel: Quasar2OnboardingViewModel = hiltViewModel(),
    onClose: () -> Unit
) {
    val systemUiController = rememberSystemUiController()

    // Keyed on the remembered controller, so the transparent bars with light icons are set once
    // rather than on every recomposition.
    LaunchedEffect(systemUiController) {
        systemUiController.setSystemBarsColor(StateColor.Transparent.color, darkIcons = false)
    }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // The when covers every subtype of the sealed event class, so a new event type must be handled
    // here.
    viewModel.consumeViewEvents { event ->
        when (event) {
            Quasar2OnboardingEvent.CloseScreen -> onClose()
        }
    }

    // The list starts empty and stays empty for NONE or a missing mode. Every segment selection is
    // forwarded as StoryClosed with its index, and the view model closes the screen for that too.
    Stories(
        stories = viewState.stories.toStoryModel(),
        onClose = { viewModel.handleAction(ConnectivityScreen.Close) },
        onStoryChanged = { viewModel.handleAction(ConnectivityScreen.StoryClosed(it)) }
    )
}

@Composable
private fun Stories(
    stories: ImmutableList<StoryModel>,
    onClose: () -> Unit = {},
    onStoryChanged: (Int) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize()
    ) {
        StoriesMolecule(
            model = StoriesMoleculeModel(
                stories,
                DrawableRes.storiesBackground
            ),
            onFinish = onClose,
            onSegmentSelected = onStoryChanged
        )
    }
}
