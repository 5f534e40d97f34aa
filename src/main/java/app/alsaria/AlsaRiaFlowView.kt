/*
 * Renders one screen of a flow that is either the zip code view or the available programs view,
 * chosen by the FlowStep passed in, inside a scaffold with a left-aligned top bar and a toast
 * snackbar host. The caller owns the step and the snackbar state; this function only reads
 * viewState and forwards every user action as a FlexProgramsEvent through onViewAction. The top
 * bar and the programs list share one lazy list state, so the top bar sees how far that list has
 * scrolled.
 */
package app.alsaria

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import belvinix.AvailableProgramsView as AlsaRiaAvailableProgramsView
import app.strings.DropdownItem
import app.theme.StateColor
import app.toast.ToastSnackBarHost
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule as topBarMolecule
import alsaria.presentation.checkeligibility.AlsaRiaCheckEligibilityView as AlsaRiaZipCodeView
import charging.animation.ChargingAnimationSpecs

@Composable
fun showFlowView(
    step: AlsaRiaViewState.Step.FlowStep,
    onViewAction: (FlexProgramsEvent) -> Unit,
    viewState: AlsaRiaViewState,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Created once here and handed to both the top bar and the programs list, so the top bar
    // follows that list's scrolling; the zip code view does not get it.
    val scrollState = rememberLazyListState()

    // The back arrow does not navigate by itself; it only sends OnBackClick, so the owner of
    // onViewAction decides what back means for each step.
    Scaffold(
        modifier = modifier,
        topBar = {
            topBarMolecule(
                model =
                    TopBarModel(
                        title = stringResource(DropdownItem.alsaRiaTopBarTitle),
                        config = TopBarConfig.LeftAligned,
                        onBackClick = { onViewAction(FlexProgramsEvent.OnBackClick) },
                    ),
                scrollState = scrollState,
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
    ) { innerPadding ->
        AnimatedVisibility(
            visible = step == AlsaRiaViewState.Step.FlowStep.ZIP_CODE,
            enter = ChargingAnimationSpecs.enterFade,
            exit = ChargingAnimationSpecs.exitFade,
        ) {
            // The loading flag comes from checkingEligibility. Padding is applied after the
            // background, so the surface color fills the area behind the bars while the content
            // stays inside innerPadding.
            AlsaRiaZipCodeView(
                isLoading = viewState.checkingEligibility,
                zipCode = viewState.zipCode,
                onViewAction = onViewAction,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(StateColor.SurfacePrimary.color)
                        .padding(innerPadding),
            )
        }

        // Visibility is a plain equality check, so a FlowStep other than these two shows neither
        // view. During a step change one view can be exiting while the other is entering.
        AnimatedVisibility(
            visible = step == AlsaRiaViewState.Step.FlowStep.BELVINIX,
            enter = ChargingAnimationSpecs.enterSlide,
            exit = ChargingAnimationSpecs.exitSlide,
        ) {
            AlsaRiaAvailableProgramsView(
                zipCode = viewState.zipCode,
                programs = viewState.availablePrograms,
                onViewAction = onViewAction,
                scrollState = scrollState,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(StateColor.SurfacePrimary.color)
                        .padding(innerPadding),
            )
        }
    }
}
