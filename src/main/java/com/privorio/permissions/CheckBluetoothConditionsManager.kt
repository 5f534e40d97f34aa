/*
 * Runs the Bluetooth-related permission and settings requests for an activity as a lifecycle
 * observer. A caller passes in a request type, a dialog flag and a callback. dispatchRequest then
 * picks the first unmet condition for that type and asks for it through a prebuilt permission
 * request, a dialog or a registered settings launcher. The matching result handler either calls
 * dispatchRequest again to move on or ends the flow through notifyResult, which delivers one
 * ConditionResult and clears the callback. onCreate must run before any request so the four
 * lateinit launchers exist, and onDestroy drops any pending callback.
 */
package com.privorio.permissions

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import bluetooth.BluetoothHelper
import version.VersionProvider
import permission.Tracker
import permission.PermissionResult
import permission.RegistrableItem
import dialog.PermissionDialog
import util.LocationSettings
import util.resumeSafely
import util.ErrorReporter
import contracts.AppSettingsContract
import contracts.SettingsContract
import resources.Strings
import conditions.ConditionResult

@Suppress("TooManyFunctions")
class CheckBluetoothConditionsManager(
    private val registry: ActivityResultRegistry,
    registrableItem: RegistrableItem,
    private val bluetoothHelper: BluetoothHelper,
    private val tracker: Tracker,
    private val versionProvider: VersionProvider,
) : DefaultLifecycleObserver, PermissionRequester {
    /**
     * Set by either dialog button before it dismisses the dialog, so the dismiss listener knows a
     * button already handled the outcome and skips its Cancelled report. The listener resets it to
     * false afterwards.
     */
    private var locationSettingInProgress = false

    /**
     * Only a weak reference is kept, and context is read through it on every access, so context
     * becomes null once the item has been collected.
     */
    private val registrableItemRef = WeakReference(registrableItem)
    private val context: Context?
        get() = registrableItemRef.get()?.context

    /**
     * Built on first access from whatever context exists at that moment. If context was null then,
     * the lazy value stays null for the life of this manager.
     */
    private val permissionDialog: PermissionDialog? by lazy {
        context?.let { PermissionDialog(it) }
    }

    /**
     * Both fields are overwritten by each requestPermissions call. The property initializers below
     * run during construction, while showDialog still holds its default true.
     */
    private var requestType: PermissionRequester.RequestType = PermissionRequester.RequestType.ALL
    private var showDialog: Boolean = true

    /**
     * Evaluated once at construction. On API S and above it asks for NearbyDevices and builds with
     * false. Below S it asks for Location, and if Location is not yet granted it builds with true
     * plus the location title and message. Later changes to showDialog or to grants do not rebuild
     * it.
     */
    private val nearbyDevicesPermission =
        BluetoothPermissions.from(registrableItemRef).forPermission(
            if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                Permission.NearbyDevices
            } else {
                Permission.Location
            },
        ).let {
            if (showDialog && (versionProvider.sdkVersion() < Build.VERSION_CODES.S) && !BluetoothPermissions.isGranted(context, Permission.Location)) {
                val title = context?.getString(Strings.locationPermissionTitle)
                val message = context?.getString(Strings.locationPermissionMessage)
                it.build(true, title, message)
            } else {
                it.build(false)
            }
        }

    /**
     * Below API S this falls back to Location, the same permission nearbyDevicesPermission uses
     * there.
     */
    private val bluetoothPermission =
        BluetoothPermissions.from(registrableItemRef).forPermission(
            if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                Permission.Bluetooth
            } else {
                Permission.Location
            },
        ).build(false)

    /**
     * Fixed-permission variants: Location is used only by the LOCATION_PERMISSIONS step, and
     * Bluetooth is asked before the enable prompt on S and above.
     */
    private val locationPermission =
        BluetoothPermissions.from(registrableItemRef).forPermission(
            Permission.Location,
        ).build(false)

    private val bluetoothConnectPermission =
        BluetoothPermissions.from(registrableItemRef).forPermission(
            Permission.Bluetooth,
        ).build(false)

    /**
     * These are assigned in onCreate, and launching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsBluetoothResult: ActivityResultLauncher<String>
    private lateinit var appSettingsResult: ActivityResultLauncher<String>
    private lateinit var enableBluetoothResult: ActivityResultLauncher<String>
    private lateinit var locationSettingResult: ActivityResultLauncher<String>

    /**
     * Holds the single pending callback. A later requestPermissions replaces it, and notifyResult
     * clears it, so any notifyResult after that does nothing.
     */
    private var resultCallback: ((ConditionResult) -> Unit)? = null

    /**
     * First step of the ALL flow. Unlike the other permission steps, a grant here does not finish
     * the request.
     */
    private fun requestNearbyDevicesPermission() {
        // Reports Cancelled, so a pending request still gets a result while the activity is below
        // STARTED.
        if (!isActivityStarted()) {
            notifyResult(ConditionResult.Cancelled)
            return
        }
        nearbyDevicesPermission.request { result ->
            when (result) {
                PermissionResult.GRANTED -> {
                    tracker.trackPermissionGranted()
                    // Rechecks from the top: needsNearbyDevicesPermission is now false, so the
                    // next unmet ALL condition is handled, or Granted is reported.
                    dispatchRequest()
                }
                PermissionResult.DISMISSED -> {
                    tracker.trackPermissionDismissed()
                    notifyResult(ConditionResult.Cancelled)
                }
                else -> {
                    tracker.trackPermissionDenied()
                    // Every result other than GRANTED or DISMISSED, NEVER_ASK_AGAIN included, maps
                    // to Denied here, whereas requestBluetoothPermission reports NeverAskAgain
                    // separately.
                    notifyResult(ConditionResult.Error.Denied)
                }
            }
        }
    }

    /**
     * A grant ends the flow with Granted instead of re-dispatching.
     */
    private fun requestBluetoothPermission() {
        // Both sides are Unit, so this reports Cancelled and exits in one statement.
        if (!isActivityStarted()) return notifyResult(ConditionResult.Cancelled)
        bluetoothPermission.request { result ->
            when (result) {
                PermissionResult.GRANTED -> {
                    tracker.trackPermissionGranted()
                    notifyResult(ConditionResult.Granted)
                }
                PermissionResult.DISMISSED -> {
                    tracker.trackPermissionDismissed()
                    notifyResult(ConditionResult.Cancelled)
                }
                PermissionResult.NEVER_ASK_AGAIN -> {
                    tracker.trackPermissionDenied()
                    notifyResult(ConditionResult.Error.NeverAskAgain)
                }
                else -> {
                    tracker.trackPermissionDenied()
                    notifyResult(ConditionResult.Error.Denied)
                }
            }
        }
    }

    /**
     * On S and above the enable prompt launches only after the Bluetooth permission is granted.
     * Below S it launches directly. Either way the outcome arrives in onBluetoothActivityResult.
     */
    private fun requestBluetoothEnable() {
        if (!isActivityStarted()) return notifyResult(ConditionResult.Cancelled)
        if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
            bluetoothConnectPermission.request { result ->
                when (result) {
                    // No tracker call here, because tracking happens when the enable prompt
                    // returns.
                    PermissionResult.GRANTED ->
                        enableBluetoothResult.launch(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    PermissionResult.DISMISSED -> {
                        tracker.trackPermissionDismissed()
                        notifyResult(ConditionResult.Cancelled)
                    }
                    else -> {
                        tracker.trackPermissionDenied()
                        notifyResult(ConditionResult.Error.Denied)
                    }
                }
            }
        } else {
            enableBluetoothResult.launch(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        }
    }

    /**
     * With showDialog true the user first sees an explanatory dialog whose buttons either open
     * location settings or report LocationNotEnabled. With showDialog false, location settings
     * open straight away.
     */
    private fun requestLocationEnable() {
        if (!isActivityStarted()) return notifyResult(ConditionResult.Cancelled)
        if (showDialog) {
            permissionDialog?.let { permBSD ->
                val msg = permBSD.context.getString(Strings.enableLocationMessage)
                permBSD.setMessage(msg)

                val title = permBSD.context.getString(Strings.enableLocationTitle)
                permBSD.setTitle(title)

                // -- Button 1 (positive)
                val yes = permBSD.context.getString(Strings.openSettings)
                permBSD.setPositiveButtonText(yes)
                permBSD.setOnPositiveClick {
                    // The flag is set before dismissing, so the dismiss listener does not report
                    // Cancelled and clear the callback while the settings result is still pending.
                    locationSettingInProgress = true
                    permBSD.dismiss()
                    locationSettingResult.launch(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }

                // -- Button 2 (negative)
                val no = permBSD.context.getString(Strings.cancel)
                permBSD.setNegativeButtonText(no)
                permBSD.setOnNegativeClick {
                    // Set here too, because this button reports LocationNotEnabled itself, and the
                    // flag keeps the dismiss listener from reporting Cancelled first and emptying
                    // the callback.
                    locationSettingInProgress = true
                    permBSD.dismiss()
                    notifyResult(ConditionResult.Error.LocationNotEnabled)
                }

                // -- Dismiss Listener
                permBSD.setOnDismiss {
                    // Only a dismissal not started by either button reports Cancelled. The flag is
                    // then cleared, so the next showing of the dialog starts fresh.
                    if (locationSettingInProgress.not()) {
                        permBSD.dismiss()
                        notifyResult(ConditionResult.Cancelled)
                    }
                    locationSettingInProgress = false
                }

                permBSD.show()
            }
        } else {
            locationSettingResult.launch(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }
    }

    /**
     * Reached only for LOCATION_PERMISSIONS below API S, and denials here map to the
     * location-specific errors.
     */
    private fun requestLocationPermission() {
        if (!isActivityStarted()) return notifyResult(ConditionResult.Cancelled)
        locationPermission.request { result ->
            when (result) {
                PermissionResult.GRANTED -> {
                    tracker.trackPermissionGranted()
                    notifyResult(ConditionResult.Granted)
                }
                PermissionResult.DISMISSED -> {
                    tracker.trackPermissionDismissed()
                    notifyResult(ConditionResult.Cancelled)
                }
                PermissionResult.NEVER_ASK_AGAIN -> {
                    tracker.trackPermissionDenied()
                    notifyResult(ConditionResult.Error.LocationNeverAskAgain)
                }
                else -> {
                    tracker.trackPermissionDenied()
                    notifyResult(ConditionResult.Error.LocationDenied)
                }
            }
        }
    }

    /**
     * These three types name a settings screen to open rather than a condition to check, so
     * dispatchRequest tests them only after every needs check.
     */
    private fun isAppSettingsForBluetooth(): Boolean =
        requestType == PermissionRequester.RequestType.APP_SETTINGS_FOR_BLUETOOTH

    private fun isAppSettingsForLocation(): Boolean =
        requestType == PermissionRequester.RequestType.APP_SETTINGS_FOR_LOCATION

    private fun isBluetoothSettings(): Boolean = requestType == PermissionRequester.RequestType.BLUETOOTH_SETTINGS

    /**
     * With a null context the let yields null, and null == true is false, so without a context the
     * ALL flow skips this permission step.
     */
    private fun needsNearbyDevicesPermission(): Boolean =
        requestType == PermissionRequester.RequestType.ALL &&
            context?.let {
                !BluetoothPermissions.isGranted(
                    it,
                    if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                        Permission.NearbyDevices
                    } else {
                        Permission.Location
                    },
                )
            } == true

    private fun needsBluetoothPermission(): Boolean =
        requestType == PermissionRequester.RequestType.BLUETOOTH_PERMISSIONS &&
            context?.let {
                !BluetoothPermissions.isGranted(
                    it,
                    if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                        Permission.Bluetooth
                    } else {
                        Permission.Location
                    },
                )
            } == true

    /**
     * On API S and above this is always false. For example, LOCATION_PERMISSIONS on S fails every
     * check in dispatchRequest and ends with Granted.
     */
    private fun needsLocationPermission(): Boolean =
        requestType == PermissionRequester.RequestType.LOCATION_PERMISSIONS &&
            (versionProvider.sdkVersion() < Build.VERSION_CODES.S) &&
            context?.let {
                !BluetoothPermissions.isGranted(
                    it,
                    Permission.Location,
                )
            } == true

    /**
     * Applies to ENABLE_BLUETOOTH directly, and to ALL once the nearby-devices step has passed.
     */
    private fun needsBluetoothEnable(): Boolean =
        (
            requestType == PermissionRequester.RequestType.ENABLE_BLUETOOTH ||
                requestType == PermissionRequester.RequestType.ALL
        ) &&
            !bluetoothHelper.isBluetoothEnabled()

    /**
     * Uses != true, the reverse of the permission checks, so a missing context counts as location
     * disabled: null != true is true.
     */
    private fun needsLocationEnable(): Boolean =
        (
            requestType == PermissionRequester.RequestType.ENABLE_LOCATION ||
                requestType == PermissionRequester.RequestType.ALL
        ) &&
            context?.let { LocationSettings.isLocationEnabled(it) } != true

    /**
     * The package name is the input AppSettingsContract receives. Its result goes to
     * handleAppSettingsReturn, which rechecks the permission instead of using the result code.
     */
    private fun openAppSettings() {
        context?.packageName?.let { packageName ->
            appSettingsResult.launch(packageName)
        }
    }

    private fun openBluetoothSettings() {
        settingsBluetoothResult.launch(Settings.ACTION_BLUETOOTH_SETTINGS)
    }

    /**
     * The order decides the flow. For ALL with permission granted, Bluetooth off and location on,
     * the needs checks select requestBluetoothEnable. When that returns RESULT_OK, this runs
     * again, needsLocationEnable is false, no settings type matches, and Granted is reported.
     */
    private fun dispatchRequest() {
        when {
            needsNearbyDevicesPermission() -> requestNearbyDevicesPermission()
            needsBluetoothPermission() -> requestBluetoothPermission()
            needsLocationPermission() -> requestLocationPermission()
            needsBluetoothEnable() -> requestBluetoothEnable()
            needsLocationEnable() -> requestLocationEnable()
            isBluetoothSettings() -> openBluetoothSettings()
            isAppSettingsForLocation() -> openAppSettings()
            isAppSettingsForBluetooth() -> openAppSettings()
            else -> notifyResult(ConditionResult.Granted)
        }
    }

    /**
     * Clearing after invoking means only the first result of a request reaches the caller.
     */
    private fun notifyResult(result: ConditionResult) {
        resultCallback?.invoke(result)
        resultCallback = null
    }

    /**
     * The returned code is ignored, and the outcome comes from rechecking the permission. A
     * permission still missing, or a missing context, reports Cancelled rather than an error.
     */
    private fun handleAppSettingsReturn() {
        when (requestType) {
            PermissionRequester.RequestType.APP_SETTINGS_FOR_LOCATION ->
                if (hasPermission(Permission.Location)) {
                    notifyResult(ConditionResult.Granted)
                } else {
                    notifyResult(ConditionResult.Cancelled)
                }
            PermissionRequester.RequestType.APP_SETTINGS_FOR_BLUETOOTH -> {
                if (hasPermission(
                        if (versionProvider.sdkVersion() >= Build.VERSION_CODES.S) {
                            Permission.Bluetooth
                        } else {
                            Permission.Location
                        },
                    )
                ) {
                    notifyResult(ConditionResult.Granted)
                } else {
                    notifyResult(ConditionResult.Cancelled)
                }
            }
            else -> notifyResult(ConditionResult.Cancelled)
        }
    }

    /**
     * Only an AppCompatActivity context can count as started. Any other context, or a collected
     * one, yields false, so each request step reports Cancelled.
     */
    @Synchronized
    private fun isActivityStarted(): Boolean =
        (context as? AppCompatActivity)
            ?.lifecycle
            ?.currentState
            ?.isAtLeast(Lifecycle.State.STARTED) == true

    /**
     * A missing context counts as not granted.
     */
    private fun hasPermission(permission: Permission): Boolean = context?.let { BluetoothPermissions.isGranted(it, permission) } ?: false

    // ------------------------------------
    // Activity Callbacks
    // ------------------------------------
    private fun onAppSettingsActivityResult(@Suppress("UNUSED_PARAMETER") result: Int?) = handleAppSettingsReturn()

    /**
     * RESULT_OK reruns dispatchRequest so ALL can continue to the location-enable check. Any other
     * code, null included, reports BluetoothNotEnabled.
     */
    private fun onBluetoothActivityResult(result: Int?) {
        if (result == Activity.RESULT_OK) {
            tracker.trackBluetoothEnabled()
            dispatchRequest()
        } else {
            tracker.trackBluetoothNotEnabled()
            notifyResult(ConditionResult.Error.BluetoothNotEnabled)
        }
    }

    private fun onLocationActivityResult(result: Int?) {
        // Either RESULT_OK or location now being on counts as success, so the outcome does not
        // depend only on the code the settings screen returns.
        if (result == Activity.RESULT_OK || context?.let { LocationSettings.isLocationEnabled(it) } == true) {
            dispatchRequest()
        } else {
            notifyResult(ConditionResult.Error.LocationNotEnabled)
        }
    }

    /**
     * Opening Bluetooth settings always ends with Granted, whatever the screen returns.
     */
    private fun onBluetoothSettingsResult(@Suppress("UNUSED_PARAMETER") result: Int?) {
        notifyResult(ConditionResult.Granted)
    }
    // ------------------------------------
    // Public API
    // ------------------------------------
    override suspend fun getMissingPermissions(): List<PermissionRequester.BlockerReason> =
        buildList {
            // Checks all three conditions independently and lists every failing one in this order,
            // and an empty list means none is missing. Unlike dispatchRequest, it ignores
            // requestType and starts no request.
            if (!bluetoothHelper.isBluetoothEnabled()) {
                add(PermissionRequester.BlockerReason.BLUETOOTH_DISABLED)
            }
            if (!bluetoothHelper.hasBluetoothPermission()) {
                add(PermissionRequester.BlockerReason.BLUETOOTH_PERMISSION_REQUEST)
            }
            if (!bluetoothHelper.isLocationEnabled()) {
                add(PermissionRequester.BlockerReason.LOCATION_DISABLED)
            }
        }

    /**
     * Replaces any earlier callback and state without notifying the old callback, then starts the
     * flow at once. onCreate must already have registered the launchers.
     */
    override fun requestPermissions(
        requestType: PermissionRequester.RequestType,
        showDialog: Boolean,
        resultCallback: (ConditionResult) -> Unit,
    ) {
        this.resultCallback = resultCallback
        this.requestType = requestType
        this.showDialog = showDialog
        dispatchRequest()
    }

    /**
     * Always passes showDialog false, so the location dialog is skipped and settings open
     * directly. The lambda given to resumeSafely calls ErrorReporter.report().
     */
    override suspend fun requestPermissionsAndWait(requestType: PermissionRequester.RequestType): ConditionResult =
        suspendCancellableCoroutine { continuation ->

            requestPermissions(requestType, false) { result ->

                continuation.resumeSafely(result) {
                    ErrorReporter.report()
                }
            }
        }

    // ------------------------------------
    // Lifecycle
    // ------------------------------------
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with a LifecycleOwner has to happen before the owner reaches STARTED, which
        // is why it runs here. The keys distinguish the launchers within the registry. The
        // Bluetooth enable prompt and both settings screens all use SettingsContract with the
        // action string as input.
        settingsBluetoothResult =
            registry.register(
                "bluetooth_settings",
                owner,
                SettingsContract(),
            ) { result -> onBluetoothSettingsResult(result) }
        appSettingsResult =
            registry.register(
                "app_settings",
                owner,
                AppSettingsContract(),
            ) { result -> onAppSettingsActivityResult(result) }
        enableBluetoothResult =
            registry.register(
                "bluetooth",
                owner,
                SettingsContract(),
            ) { result -> onBluetoothActivityResult(result) }
        locationSettingResult =
            registry.register(
                "location",
                owner,
                SettingsContract(),
            ) { result -> onLocationActivityResult(result) }
    }

    /**
     * Dropping the callback means a result arriving after destruction reaches no caller.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        resultCallback = null
    }
}
