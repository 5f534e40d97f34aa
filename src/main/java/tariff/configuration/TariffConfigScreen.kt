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
import androidx.lifecycle.viewmodel.compose.viewModel
import energyprice.EnergyPriceScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mvi.ActionConsumer
import mvi.EventProducer
import mvi.ViewStateProducer
import mvicompose.ObserveEvents
import provider.ElectricityProviderScreen
import rates.ElectricityRatesScreen
import resources.R
import seasonal.SeasonalRatesScreen
import snackbar.AppSnackbarHost
import snackbar.AppSnackbarVisuals
import snackbar.SnackbarStyle
import tarifftype.TariffTypeScreen
import app.theme.AppColors
import topbar.NavigationIcon
import topbar.TopBar
import topbar.TopBarState

/**
 * Each default calls viewModel<TariffConfigViewModel>() with the same owner and type, so all three
 * roles resolve to one shared view model instance.
 */
@Composable
internal fun TariffConfigScreen(
	effectConsumer: ActionConsumer<TariffConfigAction> = viewModel<TariffConfigViewModel>(),
	viewStateProducer: ViewStateProducer<TariffConfigViewState> = viewModel<TariffConfigViewModel>(),
	onComposed: EventProducer<TariffConfigEvent> = viewModel<TariffConfigViewModel>(),
	onCloseScreen: () -> Unit = {},
	onToggle: (Boolean) -> Unit = {},
) {
	// Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
	val viewState by viewStateProducer.viewState.collectAsStateWithLifecycle()
	val context = LocalContext.current
	val coroutineScope = rememberCoroutineScope()
	// Remembered so the same host state, and any snackbar it is showing, survives recomposition.
	val toastState = remember { SnackbarHostState() }
	val keyboardController = LocalSoftwareKeyboardController.current
	ObserveEvents(onComposed) { event -> handleEvent(keyboardController, onCloseScreen, onToggle, coroutineScope, toastState, context, event) }
	Scaffold(
		topBar = {
			TopBar(TopBarState(stringResource(viewState.titleRes), navigationIcon = NavigationIcon.Type.Back, onNavigationClick = { effectConsumer.consume(TariffConfigAction.BackClicked) }))
		},
		snackbarHost = { AppSnackbarHost(toastState) },
		containerColor = AppColors.Background.primary,
	) { paddingValues ->
		Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
			// viewState is a delegated property, so Kotlin cannot smart-cast it inside the
			// branches, which is why each branch casts explicitly.
			when (viewState) {
				is TariffConfigViewState.TariffTypeSelection -> TariffTypeScreen { tariffType -> effectConsumer.consume(TariffConfigAction.TariffTypeSelected(tariffType)) }
				is TariffConfigViewState.ElectricityProvider -> ElectricityProviderScreen((viewState as TariffConfigViewState.ElectricityProvider).model) { model -> effectConsumer.consume(TariffConfigAction.ElectricityProviderChanged(model)) }
				is TariffConfigViewState.BribeRio -> ElectricityRatesScreen((viewState as TariffConfigViewState.BribeRio).model) { model -> effectConsumer.consume(TariffConfigAction.BribeRioChanged(model)) }
				is TariffConfigViewState.SeasonalRates -> SeasonalRatesScreen((viewState as TariffConfigViewState.SeasonalRates).model) { model -> effectConsumer.consume(TariffConfigAction.SeasonalRatesChanged(model)) }
				is TariffConfigViewState.EnergyPrice -> EnergyPriceScreen((viewState as TariffConfigViewState.EnergyPrice).model) { model -> effectConsumer.consume(TariffConfigAction.EnergyPriceChanged(model)) }
			}
		}
	}
}

/**
 * showSnackbar suspends until the snackbar is dismissed, and further calls wait behind it, so
 * repeated errors queue instead of overlapping.
 */
private fun showErrorToast(coroutineScope: CoroutineScope, toastState: SnackbarHostState, context: Context) {
	// This scope comes from rememberCoroutineScope, so leaving the composition cancels the pending
	// or visible snackbar.
	coroutineScope.launch {
		val error = context.getString(R.string.error_generic)
		toastState.showSnackbar(AppSnackbarVisuals(error, SnackbarDuration.Short, style = SnackbarStyle.Type.Error))
	}
}

/**
 * A plain function outside composition, so everything it needs from composition is passed in;
 * keyboardController is null when none is available.
 */
private fun handleEvent(keyboardController: SoftwareKeyboardController?, onCloseScreen: () -> Unit, onToggle: (Boolean) -> Unit, coroutineScope: CoroutineScope, toastState: SnackbarHostState, context: Context, event: TariffConfigEvent) {
	when (event) {
		TariffConfigEvent.Close -> {
			// Hide the keyboard before leaving the screen
			keyboardController?.hide()
			onCloseScreen.invoke()
		}
		TariffConfigEvent.ShowError -> showErrorToast(coroutineScope, toastState, context)
		is TariffConfigEvent.Toggle -> onToggle.invoke(event.enabled)
	}
}
