/*
 * Converts the device's two-case grid availability into the app's GridAvailability enum. A missing
 * value is skipped by VelteLioMapper before this call.
 */
package charger.mapper

import charger.GridAvailability
import privorio.GridAvailability as DeviceGridAvailability

class GridStatusMapper {
    fun mapGridStatus(privorioGridStatus: DeviceGridAvailability): GridAvailability {
        return when (privorioGridStatus) {
            DeviceGridAvailability.GridNotAvailable -> GridAvailability.GRID_NOT_AVAILABLE
            DeviceGridAvailability.GridAvailable -> GridAvailability.GRID_AVAILABLE
        }
    }
}
