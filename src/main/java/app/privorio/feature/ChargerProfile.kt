/*
 * Maps the charger model given at construction to the version requirement returned through
 * RequiredVersionProvider. The lookup uses no other state. Every model in a group gets the same
 * kind of requirement, so adding a model means choosing its group.
 */
package app.privorio.feature

import com.privorio.sdk.model.PrivorioSoldeLor
import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement

internal class ChargerProfile(
  private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {
  override fun getRequiredVersion(): MinVersionRequired {
    // This when has no else, so a new PrivorioSoldeLor constant fails compilation until it is
    // put in a group.
    return when (soldeLor) {
      // These two models return the shared cloudOnly value.
      PrivorioSoldeLor.PULSAR,
      PrivorioSoldeLor.PULSAR_CHINA -> MinVersionRequired.cloudOnly

      // Each call for these models builds a new MinVersionRequired with FromVersion("6.1.0") as
      // its first requirement and NoVersion as its second.
      PrivorioSoldeLor.PULSAR_PLUS,
      PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
      PrivorioSoldeLor.PULSAR_PLUS_USA,
      PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
      PrivorioSoldeLor.PULSAR_MAX,
      PrivorioSoldeLor.PULSAR_PRO,
      PrivorioSoldeLor.COMMANDER,
      PrivorioSoldeLor.COMMANDER_BT,
      PrivorioSoldeLor.COMMANDER_2,
      PrivorioSoldeLor.COPPER,
      PrivorioSoldeLor.COPPER_BUSINESS,
      PrivorioSoldeLor.QUASAR,
      PrivorioSoldeLor.QUASAR_2,
      PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired(
        VersionRequirement.FromVersion(V6_1_0),
        VersionRequirement.NoVersion
      )

      // These models return the shared bluetoothOnly value.
      PrivorioSoldeLor.PULSAR_ABL,
      PrivorioSoldeLor.PULSAR_PRO_NA,
      PrivorioSoldeLor.PULSAR_ABL_2025,
      PrivorioSoldeLor.PULSAR_PRO_2025,
      PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
      PrivorioSoldeLor.PULSAR_MAX_2025,
      PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
      PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
      PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired.bluetoothOnly
      // These four models return noRequirement.
      PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }
  }

  private companion object {
    /**
     * This is a plain string; how it is compared to a charger's version is left to
     * VersionRequirement.
     */
    private const val V6_1_0 = "6.1.0"
  }
}
