/*
 * Shows a dialog screen driven by PritaRexViewModel. PritaRexScreen collects the view model's
 * state and passes it into ScreenContent inside PritaRexNavHost, while ViewEventHandler consumes
 * one-off events from the same view model. ScreenContent shows the configuration view or the
 * confirmation view depending on which DialogState subtype is current, and animates between them.
 * User actions flow back through handleAction. Events either close the screen through the caller's
 * callback or show a short snackbar through the SnackbarHostState that PritaRexScreen creates and
 * shares between the handler and the Scaffold.
 */
package app.dalvavik.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.dialog4.DialogAction
import app.dialog4.DialogState
import app.dialog4.ScreenEvent
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.util.consumeViewEvents
import charging.animation.ChargingAnimationSpecs
import com.privorio.features.identify_user_as_installer.PritaRexResourceIds
import pritarex.PritaRexNavHost
import kotlinx.coroutines.launch

@Composable
fun PritaRexScreen(
    onBackClicked: () -> Unit,
    onCloseScreen: () -> Unit,
    viewModel: PritaRexViewModel = hiltViewModel()
) {
    // Back presses are intercepted and handed to the caller, so the system's default back
    // navigation does not run while this composable is in composition.
    BackHandler { onBackClicked() }

    val navController = rememberNavController()
    // One SnackbarHostState survives recompositions; the same instance must reach both
    // ViewEventHandler and the Scaffold's host, or snackbars would be queued where nothing
    // displays them.
    val snackbarHostState = remember { SnackbarHostState() }

    ViewEventHandler(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        onCloseScreen = onCloseScreen
    )

    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    PritaRexNavHost(navController = navController) {
        ScreenContent(
            dialogState = state,
            snackbarHostState = snackbarHostState,
            onViewAction = viewModel::handleAction
        )
    }
}

@Composable
private fun ScreenContent(
    dialogState: DialogState,
    snackbarHostState: SnackbarHostState,
    onViewAction: (DialogAction) -> Unit
) {
    Scaffold(
        snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarHostState) }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(StateColor.SurfacePrimary.color)
                .padding(horizontal = Dimens.spacing)
                .padding(
                    top = Dimens.verticalSpacing,
                    bottom = Dimens.spacing
                )
        ) {
            AnimatedVisibility(
                visible = dialogState is DialogState.Configuration,
                enter = ChargingAnimationSpecs.enterSlideFromRight,
                exit = ChargingAnimationSpecs.exitSlideShrink
            ) {
                // During the exit animation the content stays visible after the state has already
                // switched to Confirmation, so the safe cast yields null and isSaving falls back
                // to false.
                val isSaving = (dialogState as? DialogState.Configuration)?.isSaving == true

                ConfigurationView(
                    isLoading = isSaving,
                    onViewAction = onViewAction
                )
            }

            AnimatedVisibility(
                visible = dialogState is DialogState.Confirmation,
                enter = ChargingAnimationSpecs.enterSlide,
                exit = ChargingAnimationSpecs.exitSlideFromRight
            ) {
                // When the state moves back to Configuration, this view is still drawn while it
                // animates out; the cast then fails and userName becomes an empty string for those
                // frames.
                val userName = (dialogState as? DialogState.Confirmation)?.userName ?: ""

                ConfirmationView(
                    userName = userName,
                    onViewAction = onViewAction
                )
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ViewEventHandler(
    viewModel: PritaRexViewModel,
    snackbarHostState: SnackbarHostState,
    onCloseScreen: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the four captured values, the lambda is rebuilt only when one of them changes, so
    // consumeViewEvents receives a stable callback across ordinary recompositions.
    val onViewEvent: (ScreenEvent) -> Unit = remember(onCloseScreen, coroutineScope, snackbarHostState, context) {
        { event: ScreenEvent ->
            when (event) {
                ScreenEvent.CloseScreen -> onCloseScreen()
                ScreenEvent.ShowGenericError -> {
                    // The snackbar is shown in the composition-bound scope, which cancels it if
                    // this composable leaves the composition.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(
                            ToastModel(
                                message = context.getString(PritaRexResourceIds.error),
                                duration = SnackbarDuration.Short,
                                type = ToastType.Default
                            )
                        )
                    }
                }
                // Takes the same path as the generic error, but with the no-internet string and
                // ToastType.Error.
                ScreenEvent.ShowNoInternetConnectionError -> {
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(
                            ToastModel(
                                message = context.getString(PritaRexResourceIds.noInternet),
                                duration = SnackbarDuration.Short,
                                type = ToastType.Error
                            )
                        )
                    }
                }
            }
        }
    }

    viewModel.consumeViewEvents(onViewEvent)
}
