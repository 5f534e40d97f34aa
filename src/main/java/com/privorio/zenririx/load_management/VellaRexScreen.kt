/*
 * Chooses where load management starts. One-shot events from the view model drive navigation,
 * while its state drives what is shown until a choice is made. The trailing lambda of
 * VellaRexNavHost draws either a centred loader or an error view whose retry goes back to the view
 * model.
 */
package com.privorio.zenririx.load_management

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.syrolia.nav.navigateToSyroLia
import app.uikit.loader.LoaderAtom
import app.util.consumeViewEvents
import bravalor.navigateToBravaLor
import settings.commons.view.LoadingErrorView

/**
 * Start screen of load management: shows progress while the view model checks power sharing,
 * then replaces itself with power boost or power sharing.
 */
@Composable
fun VellaRexScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: VellaRexViewModel = hiltViewModel(),
) {
    // The controller is remembered, so it and its back stack survive recomposition. It is created
    // here, so the navigation graph belongs to this screen.
    val navController = rememberNavController()

    viewModel.consumeViewEvents { event ->
        when (event) {
            Event.NavigateToSyroLia -> navController.navigateToSyroLia {
                // An inclusive popUpTo removes the VellaRex route itself from the back stack, so
                // pressing back from power boost does not land on the check screen again. The
                // BravaLor branch below does the same.
                popUpTo(VellaRexDestination.route) { inclusive = true }
            }
            Event.NavigateToBravaLor -> navController.navigateToBravaLor {
                popUpTo(VellaRexDestination.route) { inclusive = true }
            }
        }
    }

    VellaRexNavHost(
        navController = navController,
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    ) {
        // State is collected with the lifecycle, so updates stop while the screen is below STARTED
        // and resume once it is started again.
        val state by viewModel.viewState.collectAsStateWithLifecycle()
        when (state) {
            VellaRexState.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoaderAtom()
            }
            VellaRexState.LoadError -> LoadingErrorView(
                onTryAgainAction = { viewModel.handleAction(InviteUserViewAction.LoadingState) },
            )
        }
    }
}
