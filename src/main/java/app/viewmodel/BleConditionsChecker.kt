/*
 * The check's outcome reaches the caller through the onBleConditionsChecked callback as a
 * BleCheckResult, not as a return value. BleRequestType selects what to check, and
 * showRationaleIfNeeded defaults to true.
 */
package app.viewmodel

interface BleConditionsChecker {
    fun checkBleConditions(
        requestType: BleRequestType,
        showRationaleIfNeeded: Boolean = true,
        onBleConditionsChecked: (BleCheckResult) -> Unit
    )



    enum class BleRequestStep {
        LOCATION_PERMISSION_REQUEST, LOCATION_DISABLED, BLUETOOTH_PERMISSION_REQUEST, BLUETOOTH_DISABLED;


    }
    enum class BleRequestType {
        ALL, BLUETOOTH_PERMISSIONS, LOCATION_PERMISSIONS, ENABLE_BLUETOOTH, ENABLE_LOCATION,
        BLUETOOTH_SETTINGS,
        APP_SETTINGS_FOR_LOCATION,
        APP_SETTINGS_FOR_BLUETOOTH,

    }
}
