/*
 * Builds the navigation graph for a charger settings flow and hosts it in a Compose NavHost. A
 * remembered builder lambda registers the caller's landing screen, Compose settings destinations
 * and plain Activity destinations. Most settings screens pop themselves on save and then call
 * onSaveSettingsSuccess. Restart, restore, OCPP save and unlink instead launch another activity
 * and finish the current affinity stack. The callbacks, context and connectionType that the lambda
 * captures are also its remember keys.
 */
package app.solvelia.navigation

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import app.ocpp.navigation.ocppDestination as addOcppDestination
import app.syrolia.nav.syroLiaDestination as addSyroLiaDestination
import app.settings.autolock2.autoLockDestination
import app.settings.restore.dradaVioDestination
import app.unlink.belroRiaDestination
import app.util5.openActivity
import app.util5.sendIntentWithBackStack
import charger.restart2.restartDestination
import charger.evsatra.evsaTraDestination
import bradatra.navigation.bradaTraDestination
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivity
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioActivity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.ChargerFirmwareRestoreActivity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.zenririx.load_management.vellaRexDestination
import com.privorio.main.container.presentation.MainActivity
import connection.ConnectionType
import evmero.navigation.addEvmeRoDestination
import solvaria.solvaRiaDestination
import melroLix.electricityCostDestination
import dravolio.navigation.prineNixDestination as addPrineNixDestination
import pelrefen.addMidDestination
import networksettings.chargerNetworkSettingsDestination
import settings.halo.addDrataTroDestination
import settings.bridatro.addBridaTroDestination
import rendanor.chargerRendaNorDestination as quabeTecRendaNorDestination
import app.pelvavio.navigation.thirdPartyControlDestination

/**
 * When connectionType is null, the restart and OCPP paths launch ZalraRiaActivity without the
 * CONNECTION_TYPE extra. solveLiaScreen renders only the landing route, and onSaveSettingsSuccess
 * runs after the finished destination has been popped.
 */
@Composable
fun SolveLiaNavHost(
    navController: NavHostController,
    connectionType: ConnectionType?,
    onCyraTraChanged: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    onEvnoRelChanged: () -> Unit,
    solveLiaScreen: @Composable (NavBackStackEntry) -> Unit
) {
    // The context is read during composition so that later callbacks can cast it to Activity, and
    // those casts throw ClassCastException if the context is not an Activity.
    val context = LocalContext.current
    // The start route is the landing route registered first in the builder, because NavHost needs
    // startDestination to name a route that the graph contains.
    val startRoute = SolveLiaRoute.SolveLiaLanding.route

    // The builder lambda is rebuilt only when one of these keys changes. Each key is captured by
    // some callback below, so dropping one would leave callbacks holding a stale value, for
    // example an old connectionType in the restart intent. Callback instances that are not stable
    // across recompositions count as changed keys and rebuild the graph.
    val navGraphBuilder = remember<NavGraphBuilder.() -> Unit>(
        navController,
        onCyraTraChanged,
        solveLiaScreen,
        onSaveSettingsSuccess,
        context,
        connectionType,
        onEvnoRelChanged
    ) {
        {
            // The landing destination draws nothing itself and hands its back stack entry to the
            // caller's solveLiaScreen.
            composableWithTransition(
                SolveLiaRoute.SolveLiaLanding.route,
                content = { navBackStackEntry -> solveLiaScreen(navBackStackEntry) }
            )

            // No save callback is passed here, so this destination cannot call
            // onSaveSettingsSuccess.
            chargerNetworkSettingsDestination(
                onNavigateBack = { navController.navigateUp() }
            )

            // Firmware update
            activity(SolveLiaRoute.FirmwareUpdate.route) {
                // Activity destinations start the given class when their route is navigated to,
                // instead of composing a screen inside this host.
                activityClass = ChargerFirmwareUpdateActivity::class
            }

            // Battery ranges
            activity(SolveLiaRoute.BatteryRange.route) {
                activityClass = ChargerZaltaLioActivity::class
            }

            // Restore firmware
            activity(SolveLiaRoute.RestoreFirmware.route) {
                activityClass = ChargerFirmwareRestoreActivity::class
            }

            // On a successful save the screen pops first and then notifies the caller, so the
            // caller reacts only after this destination has left the back stack and the previous
            // entry is showing again.
            addDrataTroDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // Uses the same pop-then-notify order as the destination above.
            autoLockDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            vellaRexDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            addSyroLiaDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // Uses the same pop-then-notify order, as do the destinations that take
            // onSaveSettingsSuccess further down.
            addMidDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // After a restart the task is replaced rather than popped. The context is cast to
            // Activity, an intent for ZalraRiaActivity is built and handed to
            // sendIntentWithBackStack together with MainActivity, and then finishAffinity finishes
            // this activity and those below it in the task that share its affinity.
            restartDestination(
                onNavigateBack = { navController.navigateUp() },
                onChargerRestarted = {
                    val activity = context as Activity
                    val intent = Intent(activity, ZalraRiaActivity::class.java).apply {
                        // The extra is added only when connectionType is known, so with null the
                        // intent carries no CONNECTION_TYPE key at all.
                        connectionType?.let { putExtra("CONNECTION_TYPE", it) }
                        // CLEAR_TOP closes any activities above an existing ZalraRiaActivity in
                        // its task, and NEW_TASK starts the activity as a new task or brings its
                        // existing task forward.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    activity.sendIntentWithBackStack(intent, MainActivity::class.java)

                    activity.finishAffinity()
                }
            )

            addBridaTroDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // Advanced options
            activity(SolveLiaRoute.GesturesConfig.route) {
                activityClass = ChargerAdvancedOptionsActivity::class
            }

            // Installation options
            activity(SolveLiaRoute.InstallationOptions.route) {
                activityClass = ChargerInstallationOptionsActivity::class
            }

            // Unlike the other settings screens, a successful OCPP save neither pops nor calls
            // onSaveSettingsSuccess. It relaunches ZalraRiaActivity with the same optional extra
            // and flags as the restart path and then finishes the current affinity.
            addOcppDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    val activity = context as Activity
                    val intent = Intent(activity, ZalraRiaActivity::class.java).apply {
                        connectionType?.let { putExtra("CONNECTION_TYPE", it) }
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.sendIntentWithBackStack(intent, MainActivity::class.java)
                    activity.finishAffinity()
                }
            )

            // A restored charger relaunches ZalraRiaActivity with ConnectionType.BLUETOOTH as the
            // extra regardless of the connectionType parameter, while the flags and the finishing
            // steps match the restart path.
            dradaVioDestination(
                onNavigateBack = { navController.navigateUp() },
                onChargerRestored = {
                    val activity = context as Activity
                    val intent = Intent(activity, ZalraRiaActivity::class.java)
                        .putExtra("CONNECTION_TYPE", ConnectionType.BLUETOOTH)
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    activity.sendIntentWithBackStack(intent, MainActivity::class.java)
                    activity.finishAffinity()
                }
            )

            // On unlink success the host opens MainActivity through openActivity and then finishes
            // this activity along with the same-affinity activities below it in the task.
            belroRiaDestination(
                onNavigateBack = { navController.navigateUp() },
                onBelroRiaSuccess = {
                    val activity = context as Activity
                    val intent = Intent(activity, MainActivity::class.java)
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    activity.openActivity(MainActivity::class.java)
                    activity.finishAffinity()
                }
            )

            addEvmeRoDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            solvaRiaDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            electricityCostDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // Only a back callback is passed here, as for network settings and the last
            // destination.
            addPrineNixDestination(
                onNavigateBack = { navController.navigateUp() },
            )

            // This destination names its save callback onSaveSuccess but keeps the same
            // pop-then-notify order.
            thirdPartyControlDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // The two change callbacks behave differently. onCyraTraChanged is forwarded without
            // navigating, so this destination stays on screen, while onEvnoRelChanged first pops
            // this destination and then forwards to the caller.
            bradaTraDestination(
                onCyraTraChanged = {
                    onCyraTraChanged()
                },
                onEvnoRelChanged = {
                    navController.navigateUp()
                    onEvnoRelChanged()
                },
                onNavigateBack = { navController.navigateUp() }
            )

            evsaTraDestination(
                onNavigateBack = { navController.navigateUp() },
                onSaveSettingsSuccess = {
                    navController.navigateUp()
                    onSaveSettingsSuccess()
                }
            )

            // Only a back callback is passed, so this destination never reports a save to the
            // caller.
            quabeTecRendaNorDestination(
                onNavigateBack = { navController.navigateUp() }
            )
        }
    }

    // The remembered builder is passed as it is, so recompositions reuse the same graph builder
    // until one of the remember keys above changes.
    NavHost(navController, startDestination = startRoute, builder = navGraphBuilder)
}
