/*
 * Drives the Bluetooth LE readiness flow for a host screen: it requests runtime permissions, asks
 * for Bluetooth and location to be turned on, or opens settings screens, then reports one
 * BleCheckResult to the caller. checkBleConditions stores the request type and callback, and
 * requestNextPermission picks the first unmet step. Each step's result handler either re-enters
 * requestNextPermission to continue the chain or ends it through deliverResult. Settings screens
 * go through four ActivityResultRegistry launchers that onCreate must register before any check
 * runs, while permission prompts go through PermissionChecker requests built at construction. The
 * host is held only through a weak reference, so the context may be null and each check handles
 * that case.
 */
package app.permissions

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
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import app.platform.sdk.SdkVersionProvider
import app.util5.isLocationEnabled as isLocationEnabled2
import app.viewmodel.BleCheckResult
import app.viewmodel.BleConditionsChecker
import app.viewmodel.BleConditionsChecker.BleRequestType
import bluetooth4.BluetoothStatusChecker
import com.privorio.common.presentation.result_launcher.settings_launcher.AppDetailSettingsCallback
import com.privorio.common.presentation.result_launcher.settings_launcher.SettingsResultCallback
import java.lang.ref.WeakReference

/**
 * Serves as both the BleConditionsChecker the caller uses and a lifecycle observer of the host;
 * onCreate runs, and the settings launchers are set up, only once it is added to a lifecycle.
 */
class BlePermissionRequester(
    private val registry: ActivityResultRegistry,
    registrableItem: PermissionHost,
    private val bluetoothHelper: BluetoothStatusChecker,
    private val tracker: BlePermissionTracker,
    private val versionProvider: SdkVersionProvider,
) : DefaultLifecycleObserver, BleConditionsChecker {

    /**
     * Assigned only in onCreate; launching any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var enableBluetoothResult: ActivityResultLauncher<String>
    private lateinit var appSettingsResult: ActivityResultLauncher<String>
    private lateinit var getLocationSettingResult: ActivityResultLauncher<String>
    private lateinit var settingsBluetoothResult: ActivityResultLauncher<String>

    /**
     * Per-check state: checkBleConditions overwrites requestType, showRationale and
     * resultCallback, so a second check started before the first finishes replaces its callback.
     */
    private var requestType: BleRequestType = BleRequestType.ALL
    private var showRationale: Boolean = true
    /**
     * Set by either dialog button so the dismiss listener can tell a button press from the dialog
     * being closed another way.
     */
    private var locationOpened = false
    /**
     * Holds the pending caller callback; null means no result is owed, and deliverResult clears it
     * after one call.
     */
    private var resultCallback: ((BleCheckResult) -> Unit)? = null

    /**
     * Weak so this object doesn't keep the host alive; once the host is collected, context reads
     * null.
     */
    private val weakRegistrableItem = WeakReference(registrableItem)
    /**
     * Built on first use; Kotlin's lazy caches the value even when it is null, so if the context
     * was missing then, no location dialog is ever shown.
     */
    private val dialog: MessageDialog? by lazy { createDialog() }

    /**
     * Runtime permissions asked first when the type is ALL: the nearby-devices group on Android 12
     * (S) and later, fine location before that.
     */
    private val nearbyDevicesLauncher: PermissionChecker.PermissionRequest =
        PermissionChecker.permissionRequestBuilder(weakRegistrableItem)
            .withPermissions(
                if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    PermissionGroup.NearbyDevicesPermissionGroup
                } else {
                    PermissionGroup.FineLocationPermissionGroup
                }
            ).let {
                // Evaluated once while the object is constructed, when showRationale still holds
                // its initial true; so a rationale is attached only below S and only if fine
                // location was missing at construction, whatever later checks pass.
                if (showRationale && versionProvider.getSdkVersion() < Build.VERSION_CODES.S &&
                    !PermissionChecker.hasAllPermissions(
                        context,
                        PermissionGroup.FineLocationPermissionGroup,
                    )
                ) {
                    it.build(
                        true,
                        context?.getString(ResourceIds.locationRationaleTitle),
                        context?.getString(ResourceIds.locationRationaleMessage),
                    )
                } else {
                    it.build()
                }
            }

    /**
     * Used for BLUETOOTH_PERMISSIONS; a grant ends the check with Success instead of continuing
     * the chain.
     */
    private val bluetoothPermissionLauncher: PermissionChecker.PermissionRequest =
        PermissionChecker.permissionRequestBuilder(weakRegistrableItem)
            .withPermissions(
                if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    PermissionGroup.BluetoothPermissionGroup
                } else {
                    PermissionGroup.FineLocationPermissionGroup
                },
            )
            .build()

    private val locationPermissionLauncher: PermissionChecker.PermissionRequest =
        PermissionChecker.permissionRequestBuilder(weakRegistrableItem)
            .withPermissions(PermissionGroup.FineLocationPermissionGroup)
            .build()

    /**
     * Used only on S and later, before the system enable prompt is shown, by
     * requestEnableBluetooth.
     */
    private val bluetoothEnableLauncher: PermissionChecker.PermissionRequest =
        PermissionChecker.permissionRequestBuilder(weakRegistrableItem)
            .withPermissions(PermissionGroup.BluetoothPermissionGroup)
            .build()

    /**
     * Entry point: stores the callback and options, then runs the first unmet step. The callback
     * fires at most once, later, through whichever result handler ends the chain.
     */
    override fun checkBleConditions(
        requestType: BleRequestType,
        showRationaleIfNeeded: Boolean,
        onBleConditionsChecked: (BleCheckResult) -> Unit,
    ) {
        resultCallback = onBleConditionsChecked
        this.requestType = requestType
        this.showRationale = showRationaleIfNeeded
        requestNextPermission()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // ActivityResultRegistry.register with a LifecycleOwner must run before that owner reaches
        // STARTED, so this observer has to be added while the host is still being created.
        settingsBluetoothResult = registry.register(
            "bluetooth_settings",
            owner,
            SettingsResultCallback()
        ) { result ->
            onBluetoothSettingsReturned(result)
        }
        // The app details screen is opened for this app's package; its return is judged by
        // re-checking permissions in checkAppSettingsResult.
        appSettingsResult = registry.register(
            "app_settings",
            owner,
            AppDetailSettingsCallback(),
        ) { result ->
            onAppSettingsReturned(result)
        }
        // Keys must stay unique within the registry; "bluetooth" and "bluetooth_settings" are
        // separate launchers with separate handlers.
        enableBluetoothResult = registry.register(
            "bluetooth",
            owner,
            SettingsResultCallback(),
        ) { bluetoothResultCode ->
            onBluetoothSettingsResult(bluetoothResultCode)
        }
        getLocationSettingResult = registry.register(
            "location",
            owner,
            SettingsResultCallback(),
        ) { locationResultCode ->
            onLocationSettingsResult(locationResultCode)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Dropping the callback means results arriving after destruction reach no one, and this
        // object no longer holds the host's lambda.
        resultCallback = null
    }

    /**
     * Decides the outcome after returning from app details by re-checking the permission the
     * request type refers to, not by the result code; Bluetooth uses the Bluetooth group on S and
     * later and fine location before. Any other type yields Dismissed.
     */
    private fun checkAppSettingsResult() {
        when {
            requestType == BleRequestType.APP_SETTINGS_FOR_LOCATION -> {
                if (hasPermission(PermissionGroup.FineLocationPermissionGroup)) {
                    deliverResult(BleCheckResult.Success)
                } else {
                    // User didn't change setting
                    deliverResult(BleCheckResult.Dismissed)
                }
            }
            requestType == BleRequestType.APP_SETTINGS_FOR_BLUETOOTH -> {
                if (hasPermission(
                        if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                            PermissionGroup.BluetoothPermissionGroup
                        } else {
                            PermissionGroup.FineLocationPermissionGroup
                        },
                    )
                ) {
                    deliverResult(BleCheckResult.Success)
                } else {
                    // User didn't change setting
                    deliverResult(BleCheckResult.Dismissed)
                }
            }
            else -> deliverResult(BleCheckResult.Dismissed)
        }
    }

    /**
     * True only if the host context is an AppCompatActivity at least STARTED; any other or missing
     * context gives false, and each request* method then does nothing, leaving the callback
     * pending.
     */
    @Synchronized
    private fun isStarted(): Boolean {
        val activity = context as? AppCompatActivity
        activity?.let {
            return activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        return false
    }

    private fun hasPermission(permission: PermissionGroup): Boolean {
        val context = context ?: return false
        return PermissionChecker.hasAllPermissions(context, permission)
    }

    /**
     * Applies only to ALL. A missing context gives false, so the chain skips the permission step
     * rather than asking without a host.
     */
    private fun needsNearbyDevicesPermission(): Boolean {
        val context = context
        return requestType == BleRequestType.ALL && context != null &&
            !PermissionChecker.hasAllPermissions(
                context,
                if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    PermissionGroup.NearbyDevicesPermissionGroup
                } else {
                    PermissionGroup.FineLocationPermissionGroup
                },
            )
    }

    private fun needsBluetoothPermission(): Boolean {
        val context = context
        return requestType == BleRequestType.BLUETOOTH_PERMISSIONS && context != null &&
            !PermissionChecker.hasAllPermissions(
                context,
                if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    PermissionGroup.BluetoothPermissionGroup
                } else {
                    PermissionGroup.FineLocationPermissionGroup
                },
            )
    }

    /**
     * Only below S: from S onward this request type matches no step and falls through to Success.
     */
    private fun needsLocationPermission(): Boolean {
        val context = context
        return requestType == BleRequestType.LOCATION_PERMISSIONS &&
            versionProvider.getSdkVersion() < Build.VERSION_CODES.S && context != null &&
            !PermissionChecker.hasAllPermissions(context, PermissionGroup.FineLocationPermissionGroup)
    }

    private fun needsBluetoothEnable(): Boolean {
        return (requestType == BleRequestType.ENABLE_BLUETOOTH || requestType == BleRequestType.ALL) &&
            !bluetoothHelper.isBluetoothEnabled()
    }

    /**
     * Unlike the permission checks, a missing context counts as location off;
     * requestEnableLocation then finds the host not started and does nothing.
     */
    private fun needsLocationEnable(): Boolean {
        val context = context
        return (requestType == BleRequestType.ENABLE_LOCATION || requestType == BleRequestType.ALL) &&
            (context == null || !context.isLocationEnabled2())
    }

    private fun isBluetoothSettings(): Boolean {
        return requestType == BleRequestType.BLUETOOTH_SETTINGS
    }

    private fun isAppSettingsForBluetooth(): Boolean {
        return requestType == BleRequestType.APP_SETTINGS_FOR_BLUETOOTH
    }

    private fun isAppSettingsForLocation(): Boolean {
        return requestType == BleRequestType.APP_SETTINGS_FOR_LOCATION
    }

    /**
     * Without a context nothing is launched and no result is delivered.
     */
    private fun openAppSettings() {
        context?.let { appSettingsResult.launch(it.packageName) }
    }

    /**
     * Unlike the request* methods, this and openAppSettings launch without checking isStarted.
     */
    private fun openBluetoothSettings() {
        settingsBluetoothResult.launch(Settings.ACTION_BLUETOOTH_SETTINGS)
    }

    /**
     * Picks the first unmet step in this fixed order, so permissions come before enabling radios.
     * Example: type ALL on S with permissions granted and Bluetooth off skips the first three
     * checks and asks to enable Bluetooth; on RESULT_OK it returns here, where location is checked
     * next, and if location is on, Success is delivered.
     */
    private fun requestNextPermission() = when {
        needsNearbyDevicesPermission() -> requestNearbyDevicesPermission()
        needsBluetoothPermission() -> requestBluetoothPermission()
        needsLocationPermission() -> requestLocationPermission()
        needsBluetoothEnable() -> requestEnableBluetooth()
        needsLocationEnable() -> requestEnableLocation()
        isBluetoothSettings() -> openBluetoothSettings()
        isAppSettingsForLocation() -> openAppSettings()
        isAppSettingsForBluetooth() -> openAppSettings()
        else -> deliverResult(BleCheckResult.Success)
    }

    /**
     * Single-shot: clearing after the call makes any later result for the same check a no-op.
     */
    private fun deliverResult(result: BleCheckResult) {
        resultCallback?.invoke(result)
        resultCallback = null
    }

    private fun requestNearbyDevicesPermission() {
        if (isStarted()) {
            nearbyDevicesLauncher.start { result -> onNearbyDevicesResult(result) }
        }
    }

    /**
     * Only a grant continues the chain, on to Bluetooth and location enabling; a dismissal ends it
     * as Dismissed, and any other result, including NEVER_ASK_AGAIN, as not granted.
     */
    private fun onNearbyDevicesResult(result: PermissionResult) = when (result) {
        PermissionResult.GRANTED -> {
            tracker.trackBluetoothPermissionAllowed()
            requestNextPermission()
        }
        PermissionResult.DISMISSED -> {
            tracker.trackBluetoothPermissionDismissed()
            deliverResult(BleCheckResult.Dismissed)
        }
        else -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.BluetoothPermissionsNotGranted)
        }
    }

    private fun requestBluetoothPermission() {
        if (isStarted()) {
            bluetoothPermissionLauncher.start { result -> onBluetoothPermissionResult(result) }
        }
    }

    /**
     * Ends the check on every branch; NEVER_ASK_AGAIN gets a failure distinct from other refusals.
     */
    private fun onBluetoothPermissionResult(result: PermissionResult) = when (result) {
        PermissionResult.GRANTED -> {
            tracker.trackBluetoothPermissionAllowed()
            deliverResult(BleCheckResult.Success)
        }
        PermissionResult.DISMISSED -> {
            tracker.trackBluetoothPermissionDismissed()
            deliverResult(BleCheckResult.Dismissed)
        }
        PermissionResult.NEVER_ASK_AGAIN -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.BluetoothPermissionsNeverAskAgain)
        }
        else -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.BluetoothPermissionsNotGranted)
        }
    }

    /**
     * On S and later the Bluetooth group is requested first and the enable prompt follows only on
     * a grant; earlier versions launch the prompt directly.
     */
    private fun requestEnableBluetooth() {
        if (isStarted()) {
            if (versionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                bluetoothEnableLauncher.start { result -> onEnableBluetoothResult(result) }
            } else {
                enableBluetoothResult.launch(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            }
        }
    }

    /**
     * A grant is not tracked here; the enabling outcome is tracked later in
     * onBluetoothSettingsResult.
     */
    private fun onEnableBluetoothResult(result: PermissionResult) = when (result) {
        PermissionResult.GRANTED -> enableBluetoothResult.launch(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        PermissionResult.DISMISSED -> {
            tracker.trackBluetoothPermissionDismissed()
            deliverResult(BleCheckResult.Dismissed)
        }
        else -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.BluetoothPermissionsNotGranted)
        }
    }

    private fun requestEnableLocation() {
        if (isStarted()) {
            // With showRationale the user first sees a confirm/cancel dialog; without it, location
            // settings open directly. Listeners are set again on every showing because the dialog
            // instance is shared.
            if (showRationale) {
                val dialog = dialog
                dialog?.let {
                    it.setMessage(it.context.getString(ResourceIds.enableLocationMessage))
                    it.setTitle(it.context.getString(ResourceIds.enableLocationTitle))
                    it.setConfirmText(it.context.getString(ResourceIds.confirm))
                    it.setConfirmListener { onLocationDialogPositive(it) }
                    it.setCancelText(it.context.getString(ResourceIds.cancel))
                    it.setCancelListener { onLocationDialogNeutral(it) }
                    it.setDismissListener { onLocationDialogClosed(it) }
                    it.show()
                }
            } else {
                getLocationSettingResult.launch(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            }
        }
    }

    /**
     * Sets locationOpened before dismissing so that, if dismissing runs the dismiss listener, it
     * won't end the check as Dismissed while settings open.
     */
    private fun onLocationDialogPositive(dialog: MessageDialog) {
        locationOpened = true
        dialog.dismiss()
        getLocationSettingResult.launch(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    /**
     * Cancel ends the check as not enabled; the flag keeps the dismiss listener from reporting
     * too.
     */
    private fun onLocationDialogNeutral(dialog: MessageDialog) {
        locationOpened = true
        dialog.dismiss()
        deliverResult(BleCheckResult.BleCheckFailure.LocationSettingNotEnabled)
    }

    /**
     * Reports Dismissed only for closes not caused by a button, then resets the flag so the next
     * showing starts clean.
     */
    private fun onLocationDialogClosed(dialog: MessageDialog) {
        if (!locationOpened) {
            dialog.dismiss()
            deliverResult(BleCheckResult.Dismissed)
        }
        this.locationOpened = false
    }

    private fun requestLocationPermission() {
        if (isStarted()) {
            locationPermissionLauncher.start { result -> onLocationPermissionResult(result) }
        }
    }

    /**
     * Like the Bluetooth permission handler, every branch ends the check, here with
     * location-specific failures.
     */
    private fun onLocationPermissionResult(result: PermissionResult) = when (result) {
        PermissionResult.GRANTED -> {
            tracker.trackBluetoothPermissionAllowed()
            deliverResult(BleCheckResult.Success)
        }
        PermissionResult.DISMISSED -> {
            tracker.trackBluetoothPermissionDismissed()
            deliverResult(BleCheckResult.Dismissed)
        }
        PermissionResult.NEVER_ASK_AGAIN -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.LocationPermissionsNeverAskAgain)
        }
        else -> {
            tracker.trackBluetoothPermissionCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.LocationPermissionsNotGranted)
        }
    }

    /**
     * Read fresh on each use through the weak reference; null once the host is gone.
     */
    private val context: Context?
        get() = weakRegistrableItem.get()?.context3

    private fun createDialog(): MessageDialog? {
        return context?.let { MessageDialog(it) }
    }

    /**
     * Any return from the Bluetooth settings screen counts as Success; the result code is not
     * read.
     */
    private fun onBluetoothSettingsReturned(resultCode: Int) {
        deliverResult(BleCheckResult.Success)
    }

    private fun onAppSettingsReturned(resultCode: Int) {
        checkAppSettingsResult()
    }

    /**
     * Result of the system enable-Bluetooth prompt. On RESULT_OK the chain resumes, so ALL goes on
     * to the location check.
     */
    private fun onBluetoothSettingsResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            tracker.trackBluetoothEnablingAllowed()
            requestNextPermission()
        } else {
            tracker.trackBluetoothEnablingCancelled()
            deliverResult(BleCheckResult.BleCheckFailure.BluetoothSettingNotEnabled)
        }
    }

    private fun onLocationSettingsResult(resultCode: Int) {
        // The chain continues on RESULT_OK or when location is now on. Otherwise it ends as not
        // enabled.
        if (resultCode == Activity.RESULT_OK || context?.isLocationEnabled2() == true) {
            requestNextPermission()
        } else {
            deliverResult(BleCheckResult.BleCheckFailure.LocationSettingNotEnabled)
        }
    }
}
