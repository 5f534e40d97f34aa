/*
 * Decides the minimum version requirement for a charger from its model, its hardware revision and
 * its part number. Each model maps to a fixed requirement, except COPPER_BUSINESS, which depends
 * on the revision. The 2025 PULSAR models and PULSAR_PRO_SOCKET_MID depend on which listed prefix
 * the part number starts with.
 */
package app.grounding.data

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.HardwareRevision

/**
 * revision and partNumber are only read for the models that need them, and either may be null.
 */
class PartNumberFeatureSupport(private val soldeLor: PrivorioSoldeLor,
                               private val revision: HardwareRevision?,
                               private val partNumber: String?) : RequiredVersionProvider {

    /**
     * The when is the returned expression and has no else branch, so every PrivorioSoldeLor value
     * must appear here or the code stops compiling.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        return when(soldeLor) {
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired.bluetoothOnly

            // Only the bluetooth requirement carries a version here; the positional second
            // argument is NoVersion.
            PrivorioSoldeLor.PULSAR -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("320"),
                VersionRequirement.NoVersion
            )

            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired.bluetoothOnly
            PrivorioSoldeLor.COMMANDER -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("2.3.0"),
                VersionRequirement.NoVersion
            )
            PrivorioSoldeLor.COPPER -> MinVersionRequired(
                bluetooth = VersionRequirement.FromVersion("3.1.0"),
                VersionRequirement.NoVersion
            )

            // Only REV_A gets the Bluetooth version requirement; any other revision, including a
            // null one, falls to cloudOnly.
            PrivorioSoldeLor.COPPER_BUSINESS -> if(revision == HardwareRevision.REV_A) {
                MinVersionRequired(
                    bluetooth = VersionRequirement.FromVersion("3.1.0"),
                    VersionRequirement.NoVersion
                )
            } else {
                MinVersionRequired.cloudOnly
            }

            // The two PULSAR_MAX 2025 variants share the PLP4 prefix list.
            PrivorioSoldeLor.PULSAR_MAX_2025 -> {
                resolveLegacyPlp4(partNumber)
            }

            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> {
                resolveLegacyPlp4(partNumber)
            }

            // The three PULSAR_PRO 2025 variants and PULSAR_PRO_SOCKET_MID share the PPR prefix
            // list.
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> {
                resolveLegacyPpr(partNumber)
            }

            PrivorioSoldeLor.PULSAR_PRO_2025 -> {
                resolveLegacyPpr(partNumber)
            }

            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> {
                resolveLegacyPpr(partNumber)
            }
            PrivorioSoldeLor.PULSAR_ABL_2025 -> MinVersionRequired.cloudOnly

            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> resolveLegacyPpr(partNumber)

            // The return inside this branch exits the method with the same value the when would
            // have yielded.
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA -> return MinVersionRequired.cloudOnly
            // These models carry no version requirement at all.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }

    /**
     * For example, "PPR3-W-2-4-T-002" with any suffix is bluetoothOnly, while "PPR3-W-2-4-T-003"
     * matches no prefix and is cloudOnly.
     */
    private fun resolveLegacyPpr(partNumber: String?): MinVersionRequired {
        return matchPrefixes(partNumber, arrayOf(
            "PPR2-0-2-2-T-002",
            "PPR2-M-2-2-T-002",
            "PPR2-W-2-2-T-002",
            "PPR3-W-2-2-U-002",
            "PPR3-W-2-4-T-002",
            "PPR3-W-2-4-U-002"
        ))
    }

    /**
     * Works like the PPR list, matching on PLP4 prefixes instead.
     */
    private fun resolveLegacyPlp4(partNumber: String?): MinVersionRequired {
        return matchPrefixes(partNumber, arrayOf(
            "PLP4-0-2-2-F-001",
            "PLP4-0-2-2-F-002",
            "PLP4-M-2-2-F-001",
            "PLP4-M-2-2-F-002",
            "PLP4-W-2-2-F-002",
        ))
    }

    // A part number starting with one of the prefixes is Bluetooth-only; anything else, or no part number, is cloud-only.
    private fun matchPrefixes(
        partNumber: String?,
        prefixes: Array<String>
    ): MinVersionRequired {
        // A null part number skips the loop; an empty string matches none of the non-empty
        // prefixes, so it also ends as cloudOnly.
        if(partNumber != null) {
            for (prefix in prefixes) {
                // The first match returns, and every prefix gives the same result, so the order of
                // prefixes does not matter.
                if(partNumber.startsWith(prefix)) {
                    return MinVersionRequired.bluetoothOnly
                }
            }

            return MinVersionRequired.cloudOnly
        }

        return MinVersionRequired.cloudOnly
    }
}
