/*
 * Implements RequiredVersionProvider by choosing one of three MinVersionRequired results from the
 * PrivorioSoldeLor given to the constructor. The when is an expression with no else branch, so
 * every PrivorioSoldeLor entry must appear in a branch for the code to compile, and a new entry
 * has to be assigned a group.
 */
package privorio.feature

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Maps the charger model to its version requirements
 */
class ChargerCapabilityMapper(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {

	override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
		// These three models get NoVersion for both requirements.
		PrivorioSoldeLor.PULSAR, PrivorioSoldeLor.PULSAR_CHINA, PrivorioSoldeLor.COMMANDER ->
			MinVersionRequired(VersionRequirement.NoVersion, VersionRequirement.NoVersion)

		// This group gets AllVersions for the first requirement and NoVersion for the second; for
		// example, QUASAR yields MinVersionRequired(AllVersions, NoVersion).
		PrivorioSoldeLor.PULSAR_SOCKET_PLUS, PrivorioSoldeLor.PULSAR_PRO, PrivorioSoldeLor.PULSAR_PRO_NA,
		PrivorioSoldeLor.PULSAR_PLUS, PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR, PrivorioSoldeLor.PULSAR_PLUS_USA,
		PrivorioSoldeLor.PULSAR_MAX, PrivorioSoldeLor.PULSAR_ABL, PrivorioSoldeLor.COMMANDER_2, PrivorioSoldeLor.COMMANDER_BT,
		PrivorioSoldeLor.COPPER, PrivorioSoldeLor.COPPER_BUSINESS, PrivorioSoldeLor.QUASAR, PrivorioSoldeLor.QUASAR_2,
		PrivorioSoldeLor.QUASAR_2_NA, PrivorioSoldeLor.PULSAR_ABL_2025, PrivorioSoldeLor.PULSAR_PRO_2025,
		PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025, PrivorioSoldeLor.PULSAR_MAX_2025,
		PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025, PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
		PrivorioSoldeLor.PULSAR_PRO_NA_2025 ->
			MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.NoVersion)
		// These four return the shared MinVersionRequired.noRequirement value instead of building
		// a new one.
		PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
	}
}
