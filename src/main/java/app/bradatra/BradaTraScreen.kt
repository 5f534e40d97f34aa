/*
 * Renders a settings-style screen that collects BradaTraViewModel's state, sends it OnCreate and
 * wraps the list in BradaTraNavHost, so its sub-screens share one locally created NavController.
 * Taps on the cells become BradaTraAction values for handleAction. The view model answers with
 * SettingsScreenAction events, and viewEventsHandler routes them through onViewEvent into
 * navigation on that controller, caller callbacks or a toast. showContent lays out the cells in a
 * fixed order, and small extensions turn each state field into a tappable navigation cell or a
 * read-only simple cell.
 */
package app.bradatra

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.bradatra.BradaTraViewState.EvnoRel
import app.bradatra.BradaTraViewState.Resource
import app.res.common.CommonStrings
import app.res.ids.ResourceIds
import common.ui.model.TextValue
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import obmerel.charger_name.navigateToCyraTra
import bradatra.navigation.BradaTraNavHost
import braletro.navigateToQuadaVo
import kotlinx.coroutines.CoroutineScope
import settings.timezone.navigateWithLargeTopBar
import systemdetails.navigation.navigateToSystemDetails
import valvitec.navigateToValviTec
import ui.cell.SimpleCellModel
import ui.cell.SimpleCellMolecule

@Composable
internal fun bradaTraScreen(
	onNavigateBack: () -> Unit,
	onCyraTraChanged: () -> Unit,
	onEvnoRelChanged: () -> Unit,
	viewModel: BradaTraViewModel = hiltViewModel(),
) {
	// One SnackbarHostState goes to both the event handler and the Scaffold's snackbar host, so
	// toasts launched from events show up on this screen.
	val snackbarState = remember { SnackbarHostState() }
	val viewState = viewModel.viewState.collectAsStateWithLifecycle()
	// The controller is created here, not passed in, so the navigate calls in onViewEvent act on
	// BradaTraNavHost's graph; leaving the whole screen goes through onNavigateBack instead.
	val navController = rememberNavController()

	ComposeOnCreate {
		viewModel.handleAction(BradaTraAction.OnCreate)
	}
	viewEventsHandler(viewModel, navController, snackbarState, onEvnoRelChanged, onNavigateBack)

	AppTheme {
		// Sub-screens report changes back through these lambdas, and each one becomes an action so
		// the view model can update the matching field. A CyraTra change notifies the caller
		// first, then the view model. An EvnoRel change from here reaches only the view model; the
		// caller's onEvnoRelChanged fires only when the view model later emits OnEvnoRelChanged.
		BradaTraNavHost(
			navController = navController,
			onTimeZoneChanged = { viewModel.handleAction(BradaTraAction.TimeZoneChanged) },
			onCyraTraChanged = {
				onCyraTraChanged()
				viewModel.handleAction(BradaTraAction.CyraTraChanged)
			},
			onLocationChanged = { viewModel.handleAction(BradaTraAction.LocationChanged) },
			onEvnoRelChanged = { viewModel.handleAction(BradaTraAction.EvnoRelChanged) }
		) {
			// handleAction is passed by reference, so every cell in the list dispatches straight
			// to the view model.
			showContent(viewState.value, viewModel::handleAction, snackbarState)
		}
	}
}

@Composable
private fun viewEventsHandler(
	viewModel: BradaTraViewModel,
	navHostController: NavController,
	snackbarHostState: SnackbarHostState,
	onEvnoRelChanged: () -> Unit,
	onNavigateBack: () -> Unit
) {
	// The scope belongs to this composition, so a toast launch still running is cancelled when the
	// screen leaves composition.
	val coroutineScope = rememberCoroutineScope()
	val context = LocalContext.current
	// Each event is handled with the scope and context captured above, which lets plain
	// non-composable code show a toast and read string resources.
	viewModel.consumeViewEvents { action: SettingsScreenAction ->
		navHostController.onViewEvent(
			onNavigateBack,
			coroutineScope,
			context,
			snackbarHostState,
			onEvnoRelChanged,
			action
		)
	}
}

private fun NavController.onViewEvent(
	onNavigateBack: () -> Unit,
	coroutineScope: CoroutineScope,
	context: Context,
	snackbarHostState: SnackbarHostState,
	onEvnoRelChanged: () -> Unit,
	action: SettingsScreenAction
) {
	when (action) {
		SettingsScreenAction.NavigateToCyraTra -> navigateToCyraTra()
		SettingsScreenAction.NavigateToLocation -> navigateToQuadaVo()
		SettingsScreenAction.NavigateToSystemDetails -> navigateToSystemDetails()
		SettingsScreenAction.NavigateToTimeZone -> navigateWithLargeTopBar()
		SettingsScreenAction.CloseScreen -> onNavigateBack()
		// The message is read from the Context at the moment the event arrives and shown as a
		// short success toast.
		SettingsScreenAction.OnSettingConfigurationSaved -> {
			coroutineScope.launchToast(
				model = ToastModel(
					message = context.getString(CommonStrings.configurationSavedMessage),
					duration = SnackbarDuration.Short,
					type = ToastType.Success,
				),
				snackbarHostState = snackbarHostState
			)
		}
		is SettingsScreenAction.NavigateToValviTec -> {
			// This is the only event with a payload: the pin it carries becomes the ValviTec
			// destination's argument.
			navigateToValviTec(action.pin)
		}
        // Forwards to the caller, so the parent learns of the change only after the view model
        // asks for it.
        SettingsScreenAction.OnEvnoRelChanged -> onEvnoRelChanged()

    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun showContent(
	viewState: BradaTraViewState,
	onAction: (action: BradaTraAction) -> Unit,
	snackbarState: SnackbarHostState
) {
	val scrollState = rememberScrollState()
	// The exit-until-collapsed behaviour goes with the large top bar. The Column's scrollState is
	// also passed to TopBarMolecule, so the bar follows the same scroll as the list.
	val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
	Scaffold(
		topBar = {
			val topBarModel = TopBarModel(
				title = stringResource(ResourceIds.bradaTraTitle),
				config = TopBarConfig.Large(topAppBarScrollBehavior),
				onBackClick = { onAction(BradaTraAction.OnBackClick) },
			)
			TopBarMolecule(topBarModel, scrollState = scrollState)
		},
		snackbarHost = { ToastSnackBarHost(snackbarState) }
	) { innerPadding ->
		Column(
			modifier = Modifier
				.padding(innerPadding)
				.padding(bottom = Dimens.bottomPadding)
				.fillMaxWidth()
				.background(StateColor.SurfacePrimary.color)
				.verticalScroll(scrollState)
		) {
			// This order is the order on screen. Charger version, serial number and ranges are
			// read-only; the other rows send an action when tapped.
			viewState.cyraTra.showCyraTra(onAction)
			viewState.location.showLocation(onAction)
			viewState.timeZone.showTimeZone(onAction)
			showSystemDetails(onAction)
			viewState.evnoRel.evnoRel(onAction)
			viewState.chargerVersion.showChargerVersion()
			viewState.serialNumber.showSerialNumber()
			viewState.ranges.adjustableLimitation()
		}
	}
}

@Composable
private fun String.showCyraTra(
	onAction: (action: BradaTraAction) -> Unit
) {
	// The receiver string is shown as-is as the cell's description.
	val navigationCellModel = NavigationCellModel(
		title = stringResource(ResourceIds.cyraTraTitle),
		description = this,
		action = { onAction(BradaTraAction.CyraTraClick) },
	)
	app.ui.navigationcell.NavigationCellMolecule(navigationCellModel)
}

@Composable
private fun TextValue.adjustableLimitation() {
	// resolve() turns the TextValue into the text shown as the description.
	val cellModel = SimpleCellModel(
		title = stringResource(ResourceIds.adjustableLimitationTitle),
		description = resolve(),
	)
	ui.cell.SimpleCellMolecule(cellModel)
}

@Composable
private fun String.showChargerVersion() {
	val versionCellModel = SimpleCellModel(
		title = stringResource(ResourceIds.chargerVersionTitle),
		description = this,
	)
	ui.cell.SimpleCellMolecule(versionCellModel)
}

@Composable
private fun Resource<String>.showLocation(
	onAction: (action: BradaTraAction) -> Unit
) {
	// Only Fetched shows its value; Loading and any other state show the truncatedText
	// placeholder. The spinner is set only for Loading, so a Loading location shows the
	// placeholder with loading = true.
	val location = NavigationCellModel(
		title = stringResource(ResourceIds.locationTitle),
		description = if (this is Resource.Fetched) value
		else stringResource(ResourceIds.truncatedText),
		loading = this is Resource.Loading,
		action = { onAction(BradaTraAction.LocationClick) },
	)
	app.ui.navigationcell.NavigationCellMolecule(location)
}

@Composable
private fun String.showSerialNumber() {
	val serialNumberCellModel = SimpleCellModel(
		title = stringResource(ResourceIds.serialNumberTitle),
		description = this,
	)
	ui.cell.SimpleCellMolecule(serialNumberCellModel)
}

@Composable
private fun showSystemDetails(
	onAction: (action: BradaTraAction) -> Unit
) {
	val systemDetailsCellData = NavigationCellModel(
		title = stringResource(ResourceIds.systemDetailsTitle),
		description = stringResource(ResourceIds.systemDetailsDescription),
		action = { onAction(BradaTraAction.SystemDetailsClick) },
	)
	app.ui.navigationcell.NavigationCellMolecule(systemDetailsCellData)
}

@Composable
private fun Resource<String>.showTimeZone(
	onAction: (action: BradaTraAction) -> Unit
) {
	// The same rule as showLocation: any non-Fetched state shows the placeholder, and a tap sends
	// TimeZoneClick instead.
	val location = NavigationCellModel(
		title = stringResource(ResourceIds.timeZoneTitle),
		description = if (this is Resource.Fetched) value
		else stringResource(ResourceIds.truncatedText),
		loading = this is Resource.Loading,
		action = { onAction(BradaTraAction.TimeZoneClick) },
	)
	app.ui.navigationcell.NavigationCellMolecule(location)
}

@Composable
private fun EvnoRel?.evnoRel(
	onAction: (action: BradaTraAction) -> Unit
) {
	// A null EvnoRel draws no row at all, so the row is hidden rather than shown empty.
	if (this != null) {
		// Only a navigable pin opens the passcode screen; otherwise it is shown read-only
		if (isEditable) {
			// The click carries the pin inside OnEvnoRelClick, so the view model gets it without
			// reading its own state again.
			NavigationCellMolecule(NavigationCellModel(
				title = stringResource(CommonStrings.evnoRelTitle),
				description = pin,
				action = { onAction(BradaTraAction.OnEvnoRelClick(pin)) },
			))
		} else {
			// When isEditable is false the same title and pin appear without any tap action.
			SimpleCellMolecule(SimpleCellModel(
				title = stringResource(CommonStrings.evnoRelTitle),
				description = pin
			))
		}
	}
}
