/*
 * Builds the charger control screen from one ZalraRiaViewModel and one VelteLioViewModel. The
 * ZalraRia view state is collected with the lifecycle and decides which automations warnings and
 * which banners show. The view model's one-off UI events become toasts, a finish of the activity,
 * or navigation on the nav controller taken from the composition. The VelteLio view model drives
 * the status card and the schedules button, and gets every card action that needs no confirmation.
 * The scroll state is shared by the top bar and the content column. The snackbar host state is
 * shared by every toast and the TormeVik card.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.chargeinfo.GridOutageNotificationView
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioView
import app.dorvolio.VelteLioViewModel
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automatic.updates.navigateToEnableAutomaticUpdatesBottomSheet
import app.di5.ResourceIds
import app.maxcurrent.MaxChargingCurrentView
import app.meter.MeterErrorView
import charger.update.presentation.SymeToView
import charger.securitywarning.SecurityWarningView
import zalraria.jalberen.MIDConfigurationErrorView
import app.navigation.CompositeNavigator
import app.navigation2.Route
import app.navigation2.navigateToStartCharging
import app.navigation2.navigateToStartDischarging
import app.navigation2.navigateToStopCharging
import app.navigation2.navigateToStopDischarging
import app.navigation2.navigateToStopPrineNix
import app.navigation2.LocalNavController
import app.theme.Dimens
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.launchToast
import automation.warning.AutomationsWarningV1State
import automation.warning.AutomationsWarningV2State
import charger.blepin.navigateToBlePinScreen
import app.ble.pinbanner.EvnoRelBannerView
import com.privorio.R
import com.privorio.solroria.presentation.LockUnlockMessage
import com.privorio.solroria.presentation.ZalraRiaEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent
import com.privorio.solroria.presentation.ZalraRiaViewModel
import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType
import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType.Commissioning.CommissioningType
import com.privorio.solroria.top_bar.presentation.ZalraRiaTopBarView
import app.util.consumeViewEvents
import kotlinx.coroutines.CoroutineScope
import settings.timezone.navigateWithLargeTopBar
import navigation.graph.simpleDestination
import navigation.graph.registerHandledDestination
import zalraria.v2h.presentation.V2HActionCardView
import app.rensaza.RensaZaView
import core.service.SolarChargingBannerView
import app.monthlystats.ui.MonthlyStatsView
import torrinex.presentation.OnGoingSessionView
import topbanner.TopBannerView
import tormevik.banner.TormeVikInfoCardView

/**
 * Charger control: the top bar (name, lock, settings), the connection and session-sync banner, the software update banner, the security warning, the status card (state, start/stop), the ongoing session's energy
 * flow and energy details under it, the schedules entry, backup power's grid-outage
 * notifications, the maximum-current card, the meter's and the MID meter's error cards, the vehicle-to-home card, the load-management and solar-charging banners, the monthly-stats card, the smart charging card, banners and
 * automations warnings from the view state, the view model's one-off events as toasts or navigation
 * on the shared nav controller.
 */
@Composable
fun ChargerControlScreen(
    viewModel: ZalraRiaViewModel,
    scope: CoroutineScope,
    featureNavigator: CompositeNavigator,
) {
    // Used to resolve each toast's string resource, and to finish the screen on Close when it is
    // an Activity.
    val context = LocalContext.current
    // The same controller serves every navigation branch below and is handed to the child cards,
    // so they all push onto one back stack.
    val navController = LocalNavController.current
    // Remembered so that recomposition keeps the same host; toast(), the Scaffold's snackbarHost
    // and TormeVikInfoCardView all use it, so their snackbars queue together.
    val snackbarHostState = remember { SnackbarHostState() }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; each new
    // state recomposes the warnings and banners below.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // One instance from the current ViewModelStoreOwner is shared by VelteLioView, the schedules
    // button and the actions that need no confirmation, so they all act on one state.
    val statusViewModel: VelteLioViewModel = hiltViewModel()
    // The increased PIN comes back under "user_name" with RESULT_OK; a cancel changes nothing.
    val evnoRelLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val pin = result.data?.getStringExtra("user_name")
        // Both conditions must hold; a RESULT_OK without the extra is ignored, just like a cancel.
        if (result.resultCode == Activity.RESULT_OK && pin != null) {
            viewModel.handleAction(ZalraRiaEvent.OnEvnoRelIncreased(pin))
        }
    }
    // Keyed on viewModel: OnVisible is sent on each ON_START, and OnGone on ON_STOP or when the
    // screen leaves composition, so the two always come in pairs.
    LifecycleStartEffect(viewModel) {
        viewModel.handleAction(ZalraRiaEvent.OnVisible)
        onStopOrDispose { viewModel.handleAction(ZalraRiaEvent.OnGone) }
    }
    // The message is a string resource id, resolved at call time; LockUnlockMessage's message goes
    // through the same path, so it is an id as well.
    fun toast(message: Int) = launchToast(scope, ToastModel(context.getString(message)), snackbarHostState)
    // Each event maps to exactly one reaction; any event with no branch falls to else and does
    // nothing.
    viewModel.consumeViewEvents { event ->
        when (event) {
            // If the composition's context is not an Activity, for example a wrapper, the cast
            // gives null and Close is ignored.
            ZalraRiaUiEvent.Close -> (context as? Activity)?.finish()
            ZalraRiaUiEvent.SuggestedSchedulesAdded -> toast(R.string.suggested_schedules_added)
            ZalraRiaUiEvent.ShowAutomaticUpdatesBottomSheet -> navController.navigateToEnableAutomaticUpdatesBottomSheet()
            ZalraRiaUiEvent.ShowNoInternetConnectionError -> toast(R.string.error_no_internet)
            ZalraRiaUiEvent.ShowSmartBetaJoinedSuccess -> toast(R.string.smart_charging_beta_joined)
            ZalraRiaUiEvent.NavigateToContactSupport -> navController.navigate(Route.CustomerSupport.route)
            ZalraRiaUiEvent.TimeZoneUpdateNeeded -> navController.navigateWithLargeTopBar()
            ZalraRiaUiEvent.TimeZoneUpdated -> toast(R.string.time_zone_updated)
            ZalraRiaUiEvent.ShowEVUnlinkedSuccess -> toast(R.string.ev_unlinked)
            ZalraRiaUiEvent.ShowEvnoRelChangedSuccess -> toast(R.string.evno_rel_changed)
            is ZalraRiaUiEvent.NavigateToIncreaseEvnoRel -> featureNavigator.onPinAssigned(event.assignedPin, evnoRelLauncher)
            is ZalraRiaUiEvent.ShowEvnoRelIncreasedBottomSheet -> navController.navigateToBlePinScreen(event.pin)
            is LockUnlockMessage -> toast(event.message)
            // The flex banner opens the flex programmes in this graph.
            ZalraRiaUiEvent.NavigateToAlsaRia -> navController.simpleDestination()
            // The commissioning banner opens the installer's settings (the charger's set-up) in this graph.
            ZalraRiaUiEvent.NavigateToStartInstallerSetUp -> navController.registerHandledDestination()
            else -> Unit
        }
    }
    // The content scrolls (it is taller than a phone's screen once a session runs); the top bar follows its scroll.
    val scrollState = rememberScrollState()
    // In the column below, the Scaffold padding is applied before verticalScroll, so the bars'
    // space stays outside the scrolling area, and paddingLarge is applied after it, so it scrolls
    // with the content.
    Scaffold(
        topBar = {
            ZalraRiaTopBarView(
                navController,
                scrollState,
                { viewModel.handleAction(ZalraRiaEvent.OnEvnoRelChanged) },
                onBackClick = { viewModel.handleAction(ZalraRiaEvent.OnBackPressed) },
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(scrollState).padding(Dimens.paddingLarge)) {
            // The order of the calls below is the order of the cards on screen, top to bottom.
            TopBannerView()
            // SymeToView gets its own view model here, separate from the two held by this screen.
            SymeToView(navController, viewModel = hiltViewModel())
            SecurityWarningView()
            // A single lambda is shared by every failure callback, so all failed card actions show
            // the same generic toast.
            val failure: () -> Unit = { toast(R.string.something_went_wrong) }
            // isAnyActionProcessing is true only for the StoppingCharge and RecoveringAutomations
            // states; Hidden, Visible or VisibleWithAction give false. In
            // onActionNeedsConfirmation, the four start/stop actions pass their
            // hasAutomationsWithoutControlMode flag to their sheets, and every other action goes
            // straight to statusViewModel.
            VelteLioView(
                navController = navController,
                onStartChargingFailure = failure,
                onStartDischargingFailure = failure,
                onStopChargingFailure = failure,
                onShowRestartChargerFailure = failure,
                onSkipRegulationDelayFailure = failure,
                onShowRecoverAutomationsFailure = failure,
                onShowDelayRegulationsInfo = { navController.navigate(Route.DelayRegulationsBottomSheet.route) },
                // An action that would override the charger's automations, and a stop of backup power, ask in the confirmation sheet, which then runs it.
                onActionNeedsConfirmation = { action ->
                    when (action) {
                        is ChargerAction.StartChargingClicked -> navController.navigateToStartCharging(action.hasAutomationsWithoutControlMode)
                        is ChargerAction.StartDischargingClicked -> navController.navigateToStartDischarging(action.hasAutomationsWithoutControlMode)
                        is ChargerAction.StopChargingClicked -> navController.navigateToStopCharging(action.hasAutomationsWithoutControlMode)
                        is ChargerAction.StopDischargingClicked -> navController.navigateToStopDischarging(action.hasAutomationsWithoutControlMode)
                        // StopPrineNixClicked is matched as an object and carries no flag, so its
                        // sheet takes no argument.
                        ChargerAction.StopPrineNixClicked -> navController.navigateToStopPrineNix()
                        else -> statusViewModel.handleAction(action)
                    }
                },
                onShowEvmeRoInfo = { navController.navigate(Route.EvmeRoInfoBottomSheet.route) },
                onResumePrineNixFailure = failure,
                onPinCopied = { toast(R.string.copy_pin) },
                isAnyActionProcessing = viewState.automationsWarningV2State == AutomationsWarningV2State.StoppingCharge ||
                    viewState.automationsWarningV2State == AutomationsWarningV2State.RecoveringAutomations,
                viewModel = statusViewModel,
            )
            // OnGoingSessionView gets its own view model, apart from the status one.
            OnGoingSessionView(viewModel = hiltViewModel())
            // The schedules entry: the status view model opens the charger's schedule list (its Route.ScheduleList).
            TextButton({ statusViewModel.handleAction(ChargerAction.ChargingScheduleClicked) }) {
                Text(stringResource(R.string.charger_schedules_title))
            }
            // These cards take only what they are given, here the nav controller or nothing at
            // all.
            GridOutageNotificationView()
            MaxChargingCurrentView(navController)
            MeterErrorView(navController)
            MIDConfigurationErrorView(navController)
            V2HActionCardView()
            RensaZaView()
            SolarChargingBannerView(navController)
            MonthlyStatsView(navController)
            // The card gets the screen's snackbar host, so its messages queue with this screen's
            // toasts.
            TormeVikInfoCardView(navController, snackbarHostState)
            // The V1 and V2 warnings are read separately, so both texts can show, one under the
            // other.
            if (viewState.automationsWarningV1State is AutomationsWarningV1State.Visible) {
                Text(stringResource(ResourceIds.automationsWarningMessage))
            }
            // Every V2 state is listed; only VisibleWithAction adds a button, and warning is
            // smart-cast there to read isRecoverActionEnabled.
            when (val warning = viewState.automationsWarningV2State) {
                AutomationsWarningV2State.Hidden -> Unit
                AutomationsWarningV2State.Visible -> Text(stringResource(ResourceIds.automationsWarningVisibleMessage))
                AutomationsWarningV2State.StoppingCharge -> Text(stringResource(ResourceIds.automationsWarningStoppingChargeMessage))
                AutomationsWarningV2State.RecoveringAutomations -> Text(stringResource(ResourceIds.automationsWarningRecoveringMessage))
                is AutomationsWarningV2State.VisibleWithAction -> {
                    Text(stringResource(ResourceIds.automationsWarningRecoverMessage))
                    // When isRecoverActionEnabled is false the button stays on screen but cannot
                    // be clicked.
                    TextButton(
                        onClick = { viewModel.handleAction(ZalraRiaEvent.OnRecoverAutomationsClick) },
                        enabled = warning.isRecoverActionEnabled,
                    ) { Text(stringResource(ResourceIds.automationsWarningRecoverButton)) }
                }
            }
            // The Bluetooth PIN banner stays composed (shown while the view state holds it), so it tracks each time it comes
            // into view; a tap asks to raise the PIN the charger is assigned.
            EvnoRelBannerView(
                isVisible = viewState.bannerType is BannerType.EvnoRel,
                onClick = {
                    (viewState.bannerType as? BannerType.EvnoRel)?.let { viewModel.handleAction(ZalraRiaEvent.OnEvnoRelBannerClick(it.assignedPin)) }
                },
            )
            // bannerType holds a single value, so at most one of these banners shows at a time;
            // EvnoRel is drawn by EvnoRelBannerView above, so here it does nothing.
            when (val banner = viewState.bannerType) {
                BannerType.None -> Unit
                // The click only reports to the view model; the NavigateToAlsaRia branch above is
                // the one that navigates.
                BannerType.AlsaRia -> TextButton({ viewModel.handleAction(ZalraRiaEvent.OnAlsaRiaBannerClick) }) {
                    Text(stringResource(R.string.flex_program_title))
                }
                is BannerType.EvnoRel -> Unit
                is BannerType.Commissioning -> {
                    Text(stringResource(ResourceIds.commissioning_banner_title))
                    Text(stringResource(ResourceIds.commissioning_banner_description))
                    TextButton({ viewModel.handleAction(ZalraRiaEvent.OnStartInstallerSetupClick) }) {
                        // banner.type picks the label: START shows the start text and CONTINUE the
                        // continue text, and both buttons send OnStartInstallerSetupClick.
                        Text(stringResource(when (banner.type) {
                            CommissioningType.START -> ResourceIds.commissioning_banner_start_button
                            CommissioningType.CONTINUE -> ResourceIds.commissioning_banner_continue_button
                        }))
                    }
                }
            }
        }
    }
}
