/*
 * Gives the outcome of a Bluetooth readiness check: Success, Dismissed, or one of six failures
 * grouped under BleCheckFailure. Callers can handle every failure with one `is BleCheckFailure`
 * branch, or match a single failure. Each object overrides toString to return its own simple name.
 */
package app.viewmodel

sealed class BleCheckResult {

    data object Success : BleCheckResult() {
        override fun toString(): String {
            return "Success"
        }
    }

    data object Dismissed : BleCheckResult() {
        override fun toString(): String {
            return "Dismissed"
        }
    }

    /**
     * This covers missing or permanently denied Bluetooth and location permissions, and Bluetooth
     * or location settings that are switched off.
     */
    sealed class BleCheckFailure : BleCheckResult() {


        data object BluetoothPermissionsNotGranted : BleCheckFailure() {

            override fun toString(): String {
                return "BluetoothPermissionsNotGranted"
            }
        }

        data object BluetoothPermissionsNeverAskAgain : BleCheckFailure() {

            override fun toString(): String {
                return "BluetoothPermissionsNeverAskAgain"
            }
        }

        data object LocationPermissionsNotGranted : BleCheckFailure() {

            override fun toString(): String {
                return "LocationPermissionsNotGranted"
            }
        }

        data object LocationPermissionsNeverAskAgain : BleCheckFailure() {

            override fun toString(): String {
                return "LocationPermissionsNeverAskAgain"
            }
        }

        data object LocationSettingNotEnabled : BleCheckFailure() {

            override fun toString(): String {
                return "LocationSettingNotEnabled"
            }
        }

        data object BluetoothSettingNotEnabled : BleCheckFailure() {

            override fun toString(): String {
                return "BluetoothSettingNotEnabled"
            }
        }


    }
}
