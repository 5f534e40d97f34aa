/*
 * Renders a top bar whose title and action buttons come from the view model's state, and turns
 * view model events into navigation. The composable starts the view model, collects its state and
 * reads it again inside the actions lambda. Button clicks go back through handleAction, and a
 * GoToSettings event opens the evnoRel destination.
 */
package com.privorio.solroria.top_bar.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.theme.StateColor
import app.topbar2.TopBarColor
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.uikit.topbar.TopBarButtonAtom
import app.util.ComposeOnStart
import app.util.consumeViewEvents
import navigation.graph.evnoRelDestination

@Composable
fun ZalraRiaTopBarView(
    navController: NavController,
    scrollState: ScrollState,
    onEvnoRelChanged: () -> Unit,
    viewModel: TopBarViewModel = hiltViewModel(),
    onBackClick: () -> Unit = { }
) {
    ComposeOnStart {
        viewModel.onStart()
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // bar keeps the last value it received.
    val viewState: State<TopBarViewState> = viewModel.viewState.collectAsStateWithLifecycle()

    viewModel.consumeViewEvents { event ->
        when (event) {
            SettingsViewAction.GoToSettings -> {
                // onEvnoRelChanged is handed to the PIN destination rather than called here.
                navController.evnoRelDestination(onEvnoRelChanged)
            }
        }
    }

    // The background is always SurfaceSecondary whatever the state, and scrollState is handed to
    // the molecule.
    topBarMolecule(TopBarModel(
        title = viewState.value.title,
        color = TopBarColor(background = StateColor.SurfaceSecondary),
        onBackClick = { onBackClick() },
        actions = {
            viewState.value.topBarMenuStateUiModel.let { topBarMenuState ->
                if (topBarMenuState.isVisible) {

                    // A click does nothing when the current lockState has no associatedViewAction.
                    TopBarButtonAtom(
                        state = topBarMenuState.lockTopBarButtonStateUiModel.topBarButtonModel,
                        onClick = {
                            topBarMenuState.lockTopBarButtonStateUiModel.lockState.associatedViewAction?.let { viewAction ->
                                viewModel.handleAction(viewAction)
                            }
                        })

                    // No onClick is passed, so this button only shows the connection state.
                    TopBarButtonAtom(
                        state = topBarMenuState.connectionTopBarButtonStateUiModel
                    )

                    // Navigation in this view happens only when the view model answers with a
                    // GoToSettings event.
                    TopBarButtonAtom(
                        state = topBarMenuState.settingsTopBarButtonStateUiModel,
                        onClick = {
                            viewModel.handleAction(TopBarViewAction.IdleViewAction)
                        })
                }
            }
        }
    ), scrollState = scrollState)
}
