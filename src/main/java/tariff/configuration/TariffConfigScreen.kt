/*
 * Runs a multi-step tariff setup wizard in Compose. The view model's state picks which step screen
 * fills the scaffold, and each step's callback sends an action back to that same view model.
 * One-off events from the view model go through handleEvent, which closes the screen, shows a
 * generic error snackbar, or reports a saved tariff to the caller. The snackbar host state and
 * coroutine scope are created in the composable and passed down, so toasts started by events
 * appear in the scaffold's own snackbar host.
 */
package tariff.configuration

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.tariffconfig.TariffConfigTypeScreen
import app.status3.TariffConfigSeasonalRatesScreen
import app.tariff.electricityprovider.TariffConfigElectricityProviderScreen
import app.toast.ToastModel
import app.toast.ToastSnackBarHost as AppSnackbarHost
import app.toast.ToastType
import app.toast.launchToast
import app.util.consumeViewEvents
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import briberio.TariffConfigBribeRioScreen
import com.privorio.R
import energyprice.EnergyPriceScreen
import kotlinx.coroutines.CoroutineScope
import app.theme.AppColors
import topbar.NavigationIcon
import topbar.TopBar
import topbar.TopBarState

/**
 * Each default calls hiltViewModel<TariffConfigViewModel>() with the same owner and type, so all three
 * roles resolve to one shared view model instance.
 */
@Composable
internal fun TariffConfigScreen(
	effectConsumer: ActionHandler<TariffConfigAction> = hiltViewModel<TariffConfigViewModel>(),
	viewStateProducer: ViewStateHolder<TariffConfigViewState> = hiltViewModel<TariffConfigViewModel>(),
	onComposed: ViewEventSource<TariffConfigEvent> = hiltViewModel<TariffConfigViewModel>(),
	onCloseScreen: () -> Unit = {},
	onTariffSaved: (Boolean) -> Unit = {},
) {
	// collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and each
	// new state recomposes both the title and the step shown.
	val viewState by viewStateProducer.viewState.collectAsStateWithLifecycle()
	val context = LocalContext.current
	val coroutineScope = rememberCoroutineScope()
	// remember keeps one SnackbarHostState across recompositions, so a toast already queued or
	// showing survives a recomposition.
	val toastState = remember { SnackbarHostState() }
	// This can be null when no keyboard controller is provided, which is why handleEvent hides the
	// keyboard with a safe call.
	val keyboardController = LocalSoftwareKeyboardController.current
	// Each event is handed to handleEvent along with the callbacks, scope and snackbar state from
	// this composition.
	onComposed.consumeViewEvents { event -> handleEvent(keyboardController, onCloseScreen, onTariffSaved, coroutineScope, toastState, context, event) }
	// System back steps back through the wizard as the top bar's back does.
	BackHandler { effectConsumer.handleAction(TariffConfigAction.Back) }
	// The top bar title comes from viewState.titleResId, so it changes with each wizard step.
	Scaffold(
		topBar = {
			TopBar(TopBarState(stringResource(viewState.titleResId), navigationIcon = NavigationIcon.Type.Back, onNavigationClick = { effectConsumer.handleAction(TariffConfigAction.Back) }))
		},
		snackbarHost = { AppSnackbarHost(toastState) },
		containerColor = AppColors.Background.primary,
	) { paddingValues ->
		Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
			// Each branch casts viewState again because a delegated property cannot be smart-cast.
			// Steps map to different actions: for example, BribeRio sends SaveTouTariff and
			// EnergyPrice sends SaveSolvaRia, while the other steps send a Changed action.
			when (viewState) {
				is TariffConfigViewState.TariffType -> TariffConfigTypeScreen { tariffType -> effectConsumer.handleAction(TariffConfigAction.TariffTypeChanged(tariffType)) }
				is TariffConfigViewState.ElectricityProvider -> TariffConfigElectricityProviderScreen((viewState as TariffConfigViewState.ElectricityProvider).uiModel) { model -> effectConsumer.handleAction(TariffConfigAction.ElectricityProviderChanged(model)) }
				is TariffConfigViewState.BribeRio -> TariffConfigBribeRioScreen((viewState as TariffConfigViewState.BribeRio).uiModel) { model -> effectConsumer.handleAction(TariffConfigAction.SaveTouTariff(model)) }
				is TariffConfigViewState.SeasonalRates -> TariffConfigSeasonalRatesScreen((viewState as TariffConfigViewState.SeasonalRates).uiModel) { model -> effectConsumer.handleAction(TariffConfigAction.SeasonalRatesChanged(model)) }
				is TariffConfigViewState.EnergyPrice -> EnergyPriceScreen((viewState as TariffConfigViewState.EnergyPrice).uiModel) { model -> effectConsumer.handleAction(TariffConfigAction.SaveSolvaRia(model)) }
			}
		}
	}
}

/**
 * The message is always the generic error string, whatever went wrong. The toast is launched in
 * the scope remembered by the screen composable.
 */
private fun showErrorToast(coroutineScope: CoroutineScope, toastState: SnackbarHostState, context: Context) {
	val error = context.getString(R.string.error_generic)
	coroutineScope.launchToast(ToastModel(message = error, duration = SnackbarDuration.Short, type = ToastType.Error), snackbarHostState = toastState)
}

/**
 * This is a plain function, not a composable, so everything it needs is passed in as parameters.
 */
private fun handleEvent(keyboardController: SoftwareKeyboardController?, onCloseScreen: () -> Unit, onTariffSaved: (Boolean) -> Unit, coroutineScope: CoroutineScope, toastState: SnackbarHostState, context: Context, event: TariffConfigEvent) {
	when (event) {
		TariffConfigEvent.CloseScreen -> {
			// Hide the keyboard before leaving the screen
			keyboardController?.hide()
			onCloseScreen.invoke()
		}
		// Only this event uses the coroutine scope, snackbar state and context.
		TariffConfigEvent.ShowError -> showErrorToast(coroutineScope, toastState, context)
		is TariffConfigEvent.TariffSavedSuccess -> onTariffSaved.invoke(event.showSurvey)
	}
}
