package charger.connection.flow

import app.viewmodel.BleConditionsChecker.BleRequestStep

/**
 * Sorts missing Bluetooth conditions based on priority.
 *
 * This class is responsible for sorting a list of [BleRequestStep]
 * according to a predefined priority, where permissions are given
 * higher priority than enabling services like Bluetooth and Location.
 *
 * The sorting order is as follows:
 * 1. Bluetooth permission request
 * 2. Location permission request
 * 3. Bluetooth disabled
 * 4. Location disabled
 */
class MissingConditionsSorter {
    /**
     * The when has no else branch, so adding a BleRequestStep value fails compilation until it
     * gets a priority.
     */
    private fun BleRequestStep.priority(): Int {
        return when (this) {
            BleRequestStep.BLUETOOTH_PERMISSION_REQUEST -> 1
            BleRequestStep.LOCATION_PERMISSION_REQUEST -> 2
            BleRequestStep.BLUETOOTH_DISABLED -> 3
            BleRequestStep.LOCATION_DISABLED -> 4
        }
    }
    /**
     * sortedBy is stable and returns a new list, so duplicates keep their input order.
     */
    fun sortByPriority(missingConditions: List<BleRequestStep>): List<BleRequestStep> =
        missingConditions.sortedBy { it.priority() }
}
