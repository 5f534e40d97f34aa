/*
 * Builds the navigation graph around the ZalraRia screen and exposes it as the ZalraRiaNavHost
 * composable. ZalraRiaNavHost takes its controller from LocalNavController, starts a NavHost at
 * Route.ZalraRia.route and fills it through buildNavGraph. It passes that same controller down, so
 * every back and close lambda in the graph acts on this host's back stack. The graph mixes one
 * composable start screen, bottom-sheet destinations, Activity destinations launched through the
 * ActivityNavigator, and destinations registered by extension functions from other packages.
 * Outcome callbacks from the caller are forwarded to the matching destinations, and two of them
 * run only after this file has popped the finishing screen.
 */
package com.privorio.solroria.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.accompanist.navigation.material.bottomSheet
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.zenririx.eco_smart.EvmeRoConfigActivity
import com.privorio.zenririx.load_management.VellaRexActivity
import com.privorio.zenririx.mid.presentation.PelreFenActivity
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivity
import app.navigation2.LocalNavController
import app.navigation2.Route
import app.navigation2.showChargerActionConfirmation
import app.navigation2.showConsumptionExceededSheet
import app.navigation2.showGridOutageLowBatterySheet
import app.navigation2.showGridOutageOngoingSheet
import app.navigation2.showGridRestoredSheet
import app.navigation2.showDrasaTecSheet
import app.navigation2.showPruOnboardingActivity
import app.automatic.updates.enableAutomaticUpdatesBottomSheetNavGraphDestination as addEnableAutomaticUpdatesDestination
import app.syrolia.meters.syroLiaMetersInfoDestination as addSyroLiaMetersInfoSheet
import app.tormevik.welcome2.welcomeTormeVikBetaDestination
import app.midevan.evsatra.ChargerEvsaTra as chargerEvsaTra
import app.flags3.EvmeRoInfoScreen
import charger.blepin.blePinScreen as addBlePinScreen
import charger.maxcurrent2.MaxChargingCurrentConfigView
import dorbero.navigation.dorbeRoDestination as addDorbeRoDestination
import maxlimit.addMaxValmeVoDestination
import evmero.navigation.EvmeRoRoute
import maxlimit.navigateToMaxValmeVo
import dorbero.navigation.DorbeRoDestination
import app.subscriptions.alvilix.navigateToAlviLix
import app.regulations.sheet.PelmeNixInfoSheet
import calrodex.CalroDexInfoScreen
import schedule.suggested.SuggestedSchedulesScreen
import settings.timezone.timeZoneDestination
import kotlinx.coroutines.CoroutineScope

/**
 * Registers every destination of the host on the receiver builder and is called only from
 * ZalraRiaNavHost's NavHost block. The bottomSheet entries come from accompanist's material
 * navigation, which needs a BottomSheetNavigator on the controller's navigator provider. Each
 * Activity entry looks up the ActivityNavigator from that same provider.
 */
private fun NavGraphBuilder.buildNavGraph(
    snackBarHostState: SnackbarHostState,
    onTimeZoneCancelled: () -> Unit,
    onTimeZoneChanged: () -> Unit,
    zalraRiaScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    onSuggestedSchedulesAdded: () -> Unit,
    onSuccessfullyJoinedSmartBeta: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit
) {
    // NavHost starts at Route.ZalraRia.route, so this route must stay registered in this
    // graph or building the host fails.
    composable(Route.ZalraRia.route) {
        // The back stack entry is handed through so the caller's screen can read this entry's
        // arguments and scope state to it.
        zalraRiaScreen(it)
    }
    bottomSheet(Route.MaxCurrent.route) {
        // The sheet gets the controller, the shared snackbar state and the caller's coroutine
        // scope, so any work it launches in that scope is not cancelled when the sheet leaves
        // composition.
        MaxChargingCurrentConfigView(navController, snackBarHostState, coroutineScope)
    }
    // Takes no arguments, so the destination it adds receives none of this function's parameters;
    // the same holds for the other show… registrations further down.
    showChargerActionConfirmation()
    bottomSheet(Route.DelayRegulationsBottomSheet.route) {
        // Gets the whole controller instead of a back lambda, so the sheet decides its own
        // navigation.
        PelmeNixInfoSheet(navController)
    }
    bottomSheet(Route.EvmeRoInfoBottomSheet.route) {
        EvmeRoInfoScreen(
            onBackClicked = { navController.popBackStack() }
        )
    }
    bottomSheet(Route.V2HConfig.route) {
        // A successful save leaves the sheet with navigateUp and the back action with
        // popBackStack; with the sheet directly above ZalraRia, both land on ZalraRia.
        chargerEvsaTra(
            onSaveSettingsSuccess = { navController.navigateUp() },
            onNavigateBack = { navController.popBackStack() }
        )
    }
    bottomSheet(Route.SuggestedSchedules.route) {
        SuggestedSchedulesScreen(
            snackbarHostState = snackBarHostState,
            onSchedulesAddedSuccessfully = {
                navController.popBackStack()
                onSuggestedSchedulesAdded.invoke()
            },
            onNavigateBack = { navController.navigateUp() }
        )
    }
    bottomSheet(Route.V2HInfo.route) {
        CalroDexInfoScreen(
            onBackClicked = { navController.popBackStack() }
        )
    }
    // Navigating to this route starts SchedulesAddEditActivity through the ActivityNavigator,
    // which adds no entry to this controller's back stack, so back from the Activity returns to
    // the screen that launched it. The Activity blocks below follow the same pattern.
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.AddEditSchedule.route
        ).apply {
            activityClass = SchedulesAddEditActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.ScheduleType.route
        ).apply {
            activityClass = ScheduleTypeSelectionActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.Statistics.route
        ).apply {
            activityClass = ChargerStatisticsActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.FirmwareUpdateActivity.route
        ).apply {
            activityClass = ChargerFirmwareUpdateActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.CustomerSupport.route
        ).apply {
            activityClass = HelpAndSupportActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(provider.getNavigator(ActivityNavigator::class.java), Route.OldCustomerSupport.route).apply {
            activityClass = OldHelpSupportActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.ScheduleList.route
        ).apply {
            activityClass = ScheduleListActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.DelayRegulationsInfoExternalLink.route
        ).apply {
            // There is no activityClass here: the destination is an ACTION_VIEW intent on a web
            // address, so the system chooses the app that opens it.
            action = Intent.ACTION_VIEW
            data = Uri.parse("https://blog.evcharger.example/new-uk-smart-charge-points-regulations-everything-you-need-to-know/")
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.EvmeRo.route
        ).apply {
            activityClass = EvmeRoConfigActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.PelreFen.route
        ).apply {
            activityClass = PelreFenActivity::class
        }
    )
    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            Route.VellaRex.route
        ).apply {
            activityClass = VellaRexActivity::class
        }
    )
    // The meters information sheet is registered twice: here under its builder's own route, and on
    // the next line under Route.VellaRexMeterInfo with the same screen and the same navigateUp
    // close.
    addSyroLiaMetersInfoSheet { navController.navigateUp() }
    // The load-management card's "more info" about meters (app/rensaza, Route.VellaRexMeterInfo) opens the meters' information.
    bottomSheet(Route.VellaRexMeterInfo.route) { app.syrolia.meters.SyroLiaMetersInfoScreen { navController.navigateUp() } }
    showGridOutageOngoingSheet()
    showGridOutageLowBatterySheet()
    showGridRestoredSheet()
    showDrasaTecSheet()
    showConsumptionExceededSheet()
    showPruOnboardingActivity()
    // The shared snackbar state goes to the automatic-updates destination, and its close lambda
    // only navigates up.
    addEnableAutomaticUpdatesDestination(snackBarHostState) { navController.navigateUp() }
    // Closing is done here with navigateUp, while the cancelled and changed events go straight to
    // ZalraRiaNavHost's caller without this file touching the back stack.
    timeZoneDestination(
        closeScreen = { navController.navigateUp() },
        onTimeZoneCancelled = onTimeZoneCancelled,
        onTimeZoneChanged = onTimeZoneChanged,
        openAsModal = true
    )
    addBlePinScreen(
        onCloseSheet = { navController.navigateUp() }
    )
    // Unlike the suggested-schedules and EV-unlink callbacks, joining the beta pops nothing here;
    // only the caller's callback runs.
    welcomeTormeVikBetaDestination(
        onNavigateBack = { navController.navigateUp() },
        onSuccessfullyJoinedSmartBeta = { onSuccessfullyJoinedSmartBeta.invoke() }
    )
    // popBackStack with inclusive = true removes the EV detail entry and everything above it, so
    // [ZalraRia, detail, unlink] becomes [ZalraRia]. If the detail route is not on the stack,
    // nothing is popped, yet onSuccessfullyEVUnlinked is still invoked.
    addDorbeRoDestination(
        onNavigateBack = { navController.navigateUp() },
        onSuccessfullyEVUnlinked = {
            // Unlinked from the unlink screen, over the EV's detail: both go.
            navController.popBackStack(DorbeRoDestination.route(), inclusive = true)
            onSuccessfullyEVUnlinked.invoke()
        },
        onMaxChargeLimitClicked = { navController.navigateToMaxValmeVo() },
        onUnlinkClicked = { navController.navigateToAlviLix() }
    )
    // Success and back both navigate up, so when this screen is reached from the EV detail through
    // onMaxChargeLimitClicked, [ZalraRia, detail, limit] becomes [ZalraRia, detail] either way.
    addMaxValmeVoDestination(
        onNavigateBack = { navController.navigateUp() },
        onSuccessfullySetLimit = { navController.navigateUp() }
    )
    // The solar-charging banner's action (core/service) opens Eco-Smart by its settings' route: here its activity, as
    // Route.EvmeRo above.
    destination(
        ActivityNavigatorDestinationBuilder(provider.getNavigator(ActivityNavigator::class.java), EvmeRoRoute.route()).apply {
            // The route here comes from EvmeRoRoute.route() in the evmero.navigation package
            // rather than from a Route constant.
            activityClass = EvmeRoConfigActivity::class
        }
    )
}

/**
 * Public entry point: the caller supplies the start screen as zalraRiaScreen and receives the
 * outcome callbacks. The modifier is applied only to the NavHost.
 */
@Composable
fun ZalraRiaNavHost(
    snackBarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    onTimeZoneCancelled: () -> Unit,
    onTimeZoneChanged: () -> Unit,
    onSuggestedSchedulesAdded: () -> Unit,
    onSuccessfullyJoinedSmartBeta: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit,
    modifier: Modifier = Modifier,
    zalraRiaScreen: @Composable (NavBackStackEntry) -> Unit
) {
    // The controller comes from LocalNavController, so a provider must be set above this
    // composable. The same instance drives the NavHost and every lambda in buildNavGraph.
    val pinNavController = LocalNavController.current
    // Keyed on the controller, so restoreState runs once per controller instance, during the first
    // composition and before NavHost sets the graph.
    remember(pinNavController) { pinNavController.restoreState(Bundle()) }
    NavHost(
        navController = pinNavController,
        startDestination = Route.ZalraRia.route,
        modifier = modifier
    ) {
        // Arguments are passed by position, and five of them share the type () -> Unit, so a
        // swapped order still compiles but wires the wrong callback. The controller is fifth here,
        // unlike in ZalraRiaNavHost's own parameter list.
        buildNavGraph(
            snackBarHostState,
            onTimeZoneCancelled,
            onTimeZoneChanged,
            zalraRiaScreen,
            pinNavController,
            coroutineScope,
            onSuggestedSchedulesAdded,
            onSuccessfullyJoinedSmartBeta,
            onSuccessfullyEVUnlinked
        )
    }
}
