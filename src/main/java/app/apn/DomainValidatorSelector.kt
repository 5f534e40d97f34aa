/*
 * Picks which DomainValidator to use from the charger's current version held in
 * memoryJalraNiaSource; the version is read on each selectValidator call, so the choice follows
 * later updates to that source.
 */
package app.apn

import charger.worker.FirmwareVersionComparator
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

class DomainValidatorSelector(
    private val gsmApnValidator: HostnameValidator,
    private val oldGsmApnValidator: LegacyDomainValidator,
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) {

    companion object DomainValidatorSelectorCompanion {
        const val MIN_FUUPGRADE_VERSION = "6.5.0"
    }

    /**
     * True when FirmwareVersionComparator ranks the given version at or above
     * MIN_FUUPGRADE_VERSION; otherwise the legacy validator is chosen.
     */
    private fun isVersionSupported(chargerVersion: String): Boolean {
        return FirmwareVersionComparator.compare(chargerVersion, MIN_FUUPGRADE_VERSION) >= 0

    }


    fun selectValidator(): DomainValidator {
        val chargerCurrentVersion = memoryJalraNiaSource.currentVersion

        return if (isVersionSupported(chargerCurrentVersion)) {
            gsmApnValidator
        } else {
            oldGsmApnValidator
        }
    }
}
