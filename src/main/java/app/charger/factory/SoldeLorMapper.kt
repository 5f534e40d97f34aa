/*
 * Reports which cloud and Bluetooth versions a given PrivorioSoldeLor value needs, acting as the
 * RequiredVersionProvider for that value. The value is fixed at construction, and
 * getRequiredVersion switches on it in one exhaustive when. Every separately named model gets
 * AllVersions for both cloud and Bluetooth. The last branch groups four models that return
 * MinVersionRequired.noRequirement instead.
 */
package app.charger.factory

import com.privorio.sdk.model.PrivorioSoldeLor
import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement

/**
 * Holds a single PrivorioSoldeLor for its whole life, so each instance answers for one model only.
 * Asking about another model needs a new mapper.
 */
internal class SoldeLorMapper(private val model: PrivorioSoldeLor) :
    RequiredVersionProvider {

    /**
     * The when has no else branch. A newly added PrivorioSoldeLor value will not compile until
     * it gets a branch of its own here, so no model falls back to a default requirement silently.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (model) {
            // COMMANDER, COMMANDER_2 and COMMANDER_BT each build a new MinVersionRequired on every
            // call, with AllVersions for both cloud and bluetooth.
            PrivorioSoldeLor.COMMANDER -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.COMMANDER_BT -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            // COPPER and COPPER_BUSINESS follow the same pattern. A version floor for either
            // transport would go in the cloud or bluetooth argument of that one branch.
            PrivorioSoldeLor.COPPER -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            // PULSAR through PULSAR_MAX all give AllVersions on both sides. Because each has its
            // own branch, one model's requirement can change without affecting the others.
            PrivorioSoldeLor.PULSAR -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PLUS_USA -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_MAX -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            // QUASAR, QUASAR_2 and QUASAR_2_NA likewise ask for nothing beyond AllVersions for
            // cloud and Bluetooth.
            PrivorioSoldeLor.QUASAR -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.QUASAR_2 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            // PULSAR_ABL, PULSAR_CHINA, PULSAR_SOCKET_PLUS, PULSAR_PRO and PULSAR_PRO_NA also
            // return AllVersions for both transports.
            PrivorioSoldeLor.PULSAR_ABL -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PRO -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )
            PrivorioSoldeLor.PULSAR_PRO_NA -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )


            // The remaining named branches down to the grouped one keep the same pair. For
            // example, the PULSAR_MAX_SHUTTER branch variant yields cloud = AllVersions and
            // bluetooth = AllVersions, just like the older entries.
            PrivorioSoldeLor.PULSAR_ABL_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PRO_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_MAX_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )
            // These four models share one branch and return the shared noRequirement value rather
            // than a freshly built AllVersions pair. Moving a model out of this list means giving
            // it its own MinVersionRequired branch, or the when stops compiling.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
}
