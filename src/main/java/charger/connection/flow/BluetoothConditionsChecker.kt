/*
 * Works out which Bluetooth preconditions are unmet and runs the permission prompt or settings
 * screen for one requested step at a time. getMissingBluetoothConditions turns the missing
 * permissions into request steps, then appends LOCATION_DISABLED and BLUETOOTH_DISABLED when the
 * two injected checkers return false. checkBleConditions takes one request type, runs the matching
 * requester or launcher and converts its outcome into a BleCheckResult. The class keeps no mutable
 * state, so each call depends only on what the injected collaborators report at that moment.
 */
package charger.connection.flow

import app.device2.DeviceLinkedChecker
import app.device2.DeviceOnlineChecker
import app.viewmodel.BleCheckResult
import app.viewmodel.BleCheckResult.BleCheckFailure
import app.viewmodel.BleConditionsChecker.BleRequestStep
import app.viewmodel.BleConditionsChecker.BleRequestType
import permissions.BluetoothConnect as BluetoothConnectPermission
import permissions.BluetoothScanPermission
import permissions.FineLocationPermission
import permissions.GetMissingPermissionsForBluetooth
import permissions.Permission
import permissions.PermissionResult
import permissions.PermissionsRequester
import result_launcher.settings_launcher.ApplicationSettingsForResultLauncher
import result_launcher.settings_launcher.ApplicationSettingsRequest
import result_launcher.settings_launcher.ApplicationSettingsResult
import result_launcher.settings_launcher.DeviceSettingsForResultLauncher
import result_launcher.settings_launcher.DeviceSettingsRequest
import result_launcher.settings_launcher.DeviceSettingsResult

/**
 * Checks which Bluetooth conditions are missing for a device to connect and
 * launches the requests that resolve them.
 */
class BluetoothConditionsChecker(
    private val getPermissionsForBluetooth: GetMissingPermissionsForBluetooth,
    private val permissionsRequester: PermissionsRequester,
    private val missingBluetoothConditionsResolver: PermissionRequestMapper,
    private val isLocationEnabledUseCase: DeviceOnlineChecker,
    private val isBluetoothEnabledUseCase: DeviceLinkedChecker,
    private val applicationSettingsForResultLauncher: ApplicationSettingsForResultLauncher,
    private val deviceSettingsForResultLauncher: DeviceSettingsForResultLauncher
) {
    // A null or empty map counts as not granted
    private fun Map<Permission, PermissionResult>?.allPermissionsGranted(): Boolean {
        // Every entry must be GRANTED, so a map of two results with one DENIED yields false.
        return this?.takeIf { it.isNotEmpty() }?.values?.all { it == PermissionResult.GRANTED } ?: false
    }

    /**
     * Each launcher helper suspends until the screen returns and maps its two outcomes one to one;
     * the when has no else, so a new result value fails compilation until every helper handles it.
     */
    private suspend fun launchBluetoothAppSettingsForResult() = when(applicationSettingsForResultLauncher.launch(ApplicationSettingsRequest.BLUETOOTH)) {
        ApplicationSettingsResult.SUCCESS -> BleCheckResult.Success
        ApplicationSettingsResult.DISMISSED -> BleCheckResult.Dismissed
    }

    private suspend fun launchBluetoothSettingsForResult() = when(deviceSettingsForResultLauncher.launch(DeviceSettingsRequest.BLUETOOTH_SETTINGS)) {
        DeviceSettingsResult.SUCCESS -> BleCheckResult.Success
        DeviceSettingsResult.DISMISSED -> BleCheckResult.Dismissed
    }

    /**
     * Uses the same device-settings launcher as the Bluetooth settings screen and differs only in
     * the request value passed.
     */
    private suspend fun launchEnableBluetoothSettingsForResult() = when(deviceSettingsForResultLauncher.launch(DeviceSettingsRequest.BLUETOOTH_ENABLE)) {
        DeviceSettingsResult.SUCCESS -> BleCheckResult.Success
        DeviceSettingsResult.DISMISSED -> BleCheckResult.Dismissed
    }

    private suspend fun launchEnableLocationSettingsForResult() = when(deviceSettingsForResultLauncher.launch(DeviceSettingsRequest.LOCATION_SETTINGS)) {
        DeviceSettingsResult.SUCCESS -> BleCheckResult.Success
        DeviceSettingsResult.DISMISSED -> BleCheckResult.Dismissed
    }

    private suspend fun launchLocationAppSettingsForResult() = when(applicationSettingsForResultLauncher.launch(ApplicationSettingsRequest.LOCATION)) {
        ApplicationSettingsResult.SUCCESS -> BleCheckResult.Success
        ApplicationSettingsResult.DISMISSED -> BleCheckResult.Dismissed
    }

    /**
     * Checks the requested Bluetooth condition and returns the result of the check.
     *
     * This function handles various Bluetooth-related requests, including checking permissions,
     * enabling location services and Bluetooth, accessing Bluetooth settings, and launching application settings.
     *
     * @param requestType The type of Bluetooth check to perform.
     * @return The result of the Bluetooth check.
     * @throws UnsupportedOperationException for any other request type.
     */
    suspend fun checkBleConditions(requestType: BleRequestType) : BleCheckResult {
        return when(requestType) {
            BleRequestType.BLUETOOTH_PERMISSIONS -> {
                // Connect and scan are requested in one call and come back as one map keyed by
                // permission.
                val result = permissionsRequester.launch(
                    listOf(
                        BluetoothConnectPermission,
                        BluetoothScanPermission
                    )
                )

                // Any result short of all granted, including an empty or null map, is reported as
                // never-ask-again rather than as a plain denial.
                if (result.allPermissionsGranted())
                    BleCheckResult.Success
                else
                    BleCheckFailure.BluetoothPermissionsNeverAskAgain
            }
            BleRequestType.LOCATION_PERMISSIONS -> {
                val result = permissionsRequester.launch(
                    request = FineLocationPermission
                )

                // Only GRANTED counts as success; every other result becomes the location
                // never-ask-again failure.
                if (result == PermissionResult.GRANTED)
                    BleCheckResult.Success
                else
                    BleCheckFailure.LocationPermissionsNeverAskAgain
            }
            // Settings screens never produce a failure here: closing them without success returns
            // Dismissed.
            BleRequestType.ENABLE_LOCATION ->
                launchEnableLocationSettingsForResult()
            BleRequestType.ENABLE_BLUETOOTH ->
                launchEnableBluetoothSettingsForResult()
            BleRequestType.BLUETOOTH_SETTINGS ->
                launchBluetoothSettingsForResult()
            BleRequestType.APP_SETTINGS_FOR_LOCATION ->
                launchLocationAppSettingsForResult()
            BleRequestType.APP_SETTINGS_FOR_BLUETOOTH ->
                launchBluetoothAppSettingsForResult()
            else -> throw UnsupportedOperationException("Deprecated request type: $requestType, please take into account this class will be removed shortly")
        }
    }

    /**
     * Steps come out in insertion order, not by priority: permission steps in the mapper's order,
     * then LOCATION_DISABLED, then BLUETOOTH_DISABLED, so with permissions missing and both
     * services off the list ends [..., LOCATION_DISABLED, BLUETOOTH_DISABLED].
     */
    suspend fun getMissingBluetoothConditions(): List<BleRequestStep> {
        // check permissions
        val missingPermissions = getPermissionsForBluetooth()
            .takeIf { !it.isNullOrEmpty() }

        // A null or empty permission list skips the mapper and starts from an empty mutable list,
        // so the service checks below can still append.
        val missingConditions = (
            missingPermissions
                ?.let { missingBluetoothConditionsResolver.toPermissionRequests(it) }
                ?: listOf()
        ).toMutableList()

        // check location enabled
        if (!isLocationEnabledUseCase.isDeviceOnline()) {
            // Added when isDeviceOnline() returns false on the checker held as
            // isLocationEnabledUseCase.
            missingConditions.add(BleRequestStep.LOCATION_DISABLED)
        }

        // check bluetooth enabled
        if (!isBluetoothEnabledUseCase.isDeviceLinked()) {
            // Added when isDeviceLinked() returns false on the checker held as
            // isBluetoothEnabledUseCase.
            missingConditions.add(BleRequestStep.BLUETOOTH_DISABLED)
        }

        // An empty list means no permission or service step is outstanding.
        return missingConditions

    }

}
