package result_launcher.settings_launcher

import android.content.Context
import app.lifecycle.ActivityForResultLauncher
import app.lifecycle.ActivityTracker
import com.privorio.common.presentation.result_launcher.settings_launcher.AppDetailSettingsCallback
import permissions.BluetoothConnect as BluetoothConnectPermission
import permissions.BluetoothPermission
import permissions.FineLocationPermission
import permissions.GetMissingPermissionsForBluetooth
import permissions.BluetoothScanPermission as LegacyBluetoothConnectPermission
import permissions.Permission
import permissions.PermissionState

/**
 * Launcher for [ApplicationSettingsRequest] that checks the requested permissions when a result arrives.
 *
 * @property context Used to get the application package name.
 * @property getPermissionsForBluetooth Provides the state of the Bluetooth related permissions.
 * @param lifeCycleCallbacksBridge Passed to the base launcher.
 */
class ApplicationSettingsForResultLauncher(
    private val context: Context,
    private val getPermissionsForBluetooth: GetMissingPermissionsForBluetooth,
    lifeCycleCallbacksBridge: ActivityTracker,
) : ActivityForResultLauncher<ApplicationSettingsRequest, String, Int, ApplicationSettingsResult>(
    lifeCycleCallbacksBridge = lifeCycleCallbacksBridge,
    contract = AppDetailSettingsCallback(),
) {

    /**
     * Differs from DeviceSettingsForResultLauncher's prefix, so their registry keys stay apart.
     */
    override fun registryKeyPrefix(): String = TAG

    /**
     * Every request uses the same input, the package name; the request only matters in
     * parseResult.
     */
    override fun createInput(request: ApplicationSettingsRequest): String = context.packageName

    /**
     * The outcome comes from re-reading the current permission state. An empty permission map
     * gives SUCCESS, since all() is true on empty.
     */
    override suspend fun parseResult(result: Int): ApplicationSettingsResult =
        when (request) {
            ApplicationSettingsRequest.BLUETOOTH -> isBluetoothPermissionGranted()
            ApplicationSettingsRequest.LOCATION -> isLocationPermissionGranted()
        }.takeIf { isGranted -> isGranted }
            ?.let { ApplicationSettingsResult.SUCCESS }
            ?: ApplicationSettingsResult.DISMISSED

    /**
     * True only if each entry is BluetoothConnectPermission or LegacyBluetoothConnectPermission
     * and granted.
     */
    private suspend fun isBluetoothPermissionGranted(): Boolean =
        getPermissionsForBluetooth().allPermissionsGranted(
            BluetoothConnectPermission,
            LegacyBluetoothConnectPermission,
        )

    /**
     * Any entry other than FineLocationPermission, even a granted one, gives false.
     */
    private suspend fun isLocationPermissionGranted(): Boolean =
        getPermissionsForBluetooth().allPermissionsGranted(
            FineLocationPermission,
        )

    // Every entry of the map has to be one of the given permissions and be granted.
    private fun Map<Permission, PermissionState>.allPermissionsGranted(
        vararg permission: BluetoothPermission,
    ) = all { (key, value) -> key in permission && value == PermissionState.GRANTED }

    companion object {
        private const val TAG = "ApplicationSettingsForResultLauncher"
    }
}
