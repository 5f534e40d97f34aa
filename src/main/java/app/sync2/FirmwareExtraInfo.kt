/*
 * Holds eleven nullable, mutable strings for firmware component versions and CRCs, and defines
 * value equality, hashing and printing by hand over all of them. The equals and hashCode methods
 * read the same fields, so two equal instances always hash alike. Because every field is a var,
 * changing an instance after it is put in a hash-based set or map changes its hash.
 */
package app.sync2

class FirmwareExtraInfo(
    var sunspecVersion: String? = null,
    var sunspecCrc: String? = null,
    var ieee2030Version: String? = null,
    var ieee2030Crc: String? = null,
    var firmwareCrc: String? = null,
    var ieee1547Version: String? = null,
    var ieee1547Crc: String? = null,
    var upmVersion: String? = null,
    var upmCrc: String? = null,
    var safetyVersion: String? = null,
    var safetyCrc: String? = null,
) {
    /**
     * Returns true only when every field matches under Kotlin's null-safe ==, so two nulls count
     * as equal and null never equals a set value; the identity check returns early for the same
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareExtraInfo) return false

        if (sunspecVersion != other.sunspecVersion) return false
        if (sunspecCrc != other.sunspecCrc) return false
        if (ieee2030Version != other.ieee2030Version) return false
        if (ieee2030Crc != other.ieee2030Crc) return false
        if (firmwareCrc != other.firmwareCrc) return false
        if (ieee1547Version != other.ieee1547Version) return false
        if (ieee1547Crc != other.ieee1547Crc) return false
        if (upmVersion != other.upmVersion) return false
        if (upmCrc != other.upmCrc) return false
        if (safetyVersion != other.safetyVersion) return false
        if (safetyCrc != other.safetyCrc) return false

        return true
    }

    /**
     * Folds each field's hash into the running result with the usual multiply-by-31 step, counting
     * a null field as 0; for example, an instance with all fields null hashes to 0, and Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = sunspecVersion?.hashCode() ?: 0
        result = 31 * result + (sunspecCrc?.hashCode() ?: 0)
        result = 31 * result + (ieee2030Version?.hashCode() ?: 0)
        result = 31 * result + (ieee2030Crc?.hashCode() ?: 0)
        result = 31 * result + (firmwareCrc?.hashCode() ?: 0)
        result = 31 * result + (ieee1547Version?.hashCode() ?: 0)
        result = 31 * result + (ieee1547Crc?.hashCode() ?: 0)
        result = 31 * result + (upmVersion?.hashCode() ?: 0)
        result = 31 * result + (upmCrc?.hashCode() ?: 0)
        result = 31 * result + (safetyVersion?.hashCode() ?: 0)
        result = 31 * result + (safetyCrc?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all eleven fields in declaration order, with null fields printed as "null".
     */
    override fun toString(): String {
        return "SyncChargerFirmwareExtraInfoEntity(" +
                "sunspecVersion=$sunspecVersion, " +
                "sunspecCrc=$sunspecCrc, " +
                "ieee2030Version=$ieee2030Version, " +
                "ieee2030Crc=$ieee2030Crc, " +
                "firmwareCrc=$firmwareCrc, " +
                "ieee1547Version=$ieee1547Version, " +
                "ieee1547Crc=$ieee1547Crc, " +
                "upmVersion=$upmVersion, " +
                "upmCrc=$upmCrc, " +
                "safetyVersion=$safetyVersion, " +
                "safetyCrc=$safetyCrc)"
    }

}
