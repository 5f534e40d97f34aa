/*
 * Maps each charger model to the firmware it needs for EvmeRo, as a MinVersionRequired built from
 * two VersionRequirement values. The answer depends only on the model given at construction and
 * never on a charger's actual firmware, because getRequiredVersion takes no version to compare.
 * Entries fall into a few shapes: FromVersion/FromVersion, AllVersions/FromVersion,
 * NoVersion/NoVersion, and the shared bothRequired and noRequirement presets.
 */
package app.solnotix

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Gives each charger model its EvmeRo firmware requirement as a pair of VersionRequirement
 * values, in the same order in every entry. For example, PULSAR_PLUS needs FromVersion 5.3.0 first
 * and FromVersion 6.1.0 second.
 */
internal class FirmwareRangeProvider(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {
    private companion object;

    override fun getRequiredVersion(): MinVersionRequired {
        // This when has no else branch, so a new PrivorioSoldeLor constant must be given a
        // requirement here before the build passes.
        return when (soldeLor) {
            // PULSAR_PLUS_USA and COPPER_BUSINESS repeat this exact 5.3.0 and 6.1.0 pair, so a
            // change to one of these three entries may need the same change in the others.
            PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired(
                VersionRequirement.FromVersion(
                    "5.3.0",
                ),
                VersionRequirement.FromVersion("6.1.0"),
            )

            // This pair, with AllVersions first and 6.1.0 second, is shared by PULSAR_MAX,
            // PULSAR_PRO, PULSAR_PRO_NA and PULSAR_PLUS_ENERGY_STAR.
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("6.1.0"),
            )

            PrivorioSoldeLor.PULSAR_MAX -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("6.1.0"),
            )

            PrivorioSoldeLor.PULSAR_PRO -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("6.1.0"),
            )

            PrivorioSoldeLor.PULSAR_PRO_NA -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("6.1.0"),
            )

            // Models with NoVersion in both positions are the ones EvmeRoSupportChecker reports
            // as unsupported, apart from QUASAR_2 and QUASAR_2_NA.
            PrivorioSoldeLor.PULSAR -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            PrivorioSoldeLor.COMMANDER -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            PrivorioSoldeLor.COMMANDER_BT -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            PrivorioSoldeLor.COPPER -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            PrivorioSoldeLor.PULSAR_PLUS_USA -> MinVersionRequired(
                VersionRequirement.FromVersion(
                    "5.3.0",
                ),
                VersionRequirement.FromVersion("6.1.0"),
            )

            PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(
                VersionRequirement.FromVersion(
                    "5.3.0",
                ),
                VersionRequirement.FromVersion("6.1.0"),
            )

            // The first threshold here is 5.11.0 rather than 5.3.0. As plain text "5.11.0" sorts
            // before "5.3.0", so these strings only order correctly when compared part by part as
            // numbers.
            PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired(
                VersionRequirement.FromVersion(
                    "5.11.0",
                ),
                VersionRequirement.FromVersion("6.1.0"),
            )

            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("6.1.0"),
            )

            // PULSAR_ABL uses the shared bothRequired preset, like the 2025 models grouped below,
            // rather than an explicit pair.
            PrivorioSoldeLor.PULSAR_ABL -> MinVersionRequired.bothRequired

            PrivorioSoldeLor.QUASAR -> MinVersionRequired(
                VersionRequirement.NoVersion,
                VersionRequirement.NoVersion,
            )

            // Both Quasar 2 models keep AllVersions first, but their second threshold is 0.7.1,
            // not the 6.1.0 used by the Pulsar and Commander entries.
            PrivorioSoldeLor.QUASAR_2 -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("0.7.1"),
            )

            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.FromVersion("0.7.1"),
            )

            // The trailing comma after the last constant is allowed in a Kotlin when branch, so
            // another model can be added here with one more line.
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            -> MinVersionRequired.bothRequired
            // These four models get the noRequirement preset instead of a NoVersion pair.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
