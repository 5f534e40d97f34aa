/*
 * Opens a system settings screen chosen by a DeviceSettingsRequest and turns the return into
 * SUCCESS or DISMISSED. createInput maps each request to an intent action string for the
 * SettingsResultCallback contract. parseResult then reads the current request and rechecks device
 * state for it.
 */
package result_launcher.settings_launcher

import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import app.device2.DeviceLinkedChecker
import app.device2.DeviceOnlineChecker
import app.lifecycle.ActivityForResultLauncher
import app.lifecycle.ActivityTracker
import com.privorio.common.presentation.result_launcher.settings_launcher.SettingsResultCallback

/**
 * Launcher for [DeviceSettingsRequest] that checks whether the requested service is enabled when a result arrives.
 *
 * @property isLocationEnabledUseCase Checks whether location is enabled.
 * @property isBluetoothEnabledUseCase Checks whether Bluetooth is enabled.
 * @param lifeCycleCallbacksBridge Passed to the base launcher.
 */
class DeviceSettingsForResultLauncher(
    lifeCycleCallbacksBridge: ActivityTracker,
    private val isLocationEnabledUseCase: DeviceOnlineChecker,
    private val isBluetoothEnabledUseCase: DeviceLinkedChecker,
) : ActivityForResultLauncher<DeviceSettingsRequest, String, Int, DeviceSettingsResult>(
    lifeCycleCallbacksBridge = lifeCycleCallbacksBridge,
    contract = SettingsResultCallback(),
) {

    override fun registryKeyPrefix(): String = TAG

    override fun createInput(request: DeviceSettingsRequest): String =
        when (request) {
            DeviceSettingsRequest.LOCATION_SETTINGS ->
                Settings.ACTION_LOCATION_SOURCE_SETTINGS

            DeviceSettingsRequest.BLUETOOTH_SETTINGS ->
                Settings.ACTION_BLUETOOTH_SETTINGS

            DeviceSettingsRequest.BLUETOOTH_ENABLE ->
                BluetoothAdapter.ACTION_REQUEST_ENABLE
        }

    /**
     * The result code is never read. Location and Bluetooth-enable requests give SUCCESS only if
     * their checker now returns true, and DISMISSED otherwise. For example, backing out with
     * location still off gives DISMISSED.
     */
    override suspend fun parseResult(result: Int): DeviceSettingsResult =
        when (request) {
            DeviceSettingsRequest.LOCATION_SETTINGS ->
                isLocationEnabledUseCase.isDeviceOnline()

            DeviceSettingsRequest.BLUETOOTH_ENABLE ->
                isBluetoothEnabledUseCase.isDeviceLinked()

            // This branch has no device state to check, so it returns SUCCESS from the whole
            // function and skips the takeIf mapping.
            DeviceSettingsRequest.BLUETOOTH_SETTINGS ->
                return DeviceSettingsResult.SUCCESS
        }.takeIf { isAvailable -> isAvailable }
            ?.let { DeviceSettingsResult.SUCCESS }
            ?: DeviceSettingsResult.DISMISSED

    companion object {
        private const val TAG = "DeviceSettingsForResultLauncher"
    }
}
