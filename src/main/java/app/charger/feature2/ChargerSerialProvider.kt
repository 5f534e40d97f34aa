/*
 * Reads the serial number on every access from latestVersion, turning null into an empty string.
 */
package app.charger.feature2

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

class ChargerSerialProvider(private val memoryJalraNiaSource: MemoryJalraNiaSource) {
    val serialNumber: String
        get() = memoryJalraNiaSource.latestVersion.orEmpty()
}
