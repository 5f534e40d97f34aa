/*
 * Grid-code record for one user: country code, regulation standard, and optional settings for UK
 * G99 or German VDE 4105.
 */
package privorio

import privorio.PrivorioGridCodeUkG99 as GridCodeUkG99
import privorio.PrivorioGridCodeDeVde4105 as GridCodeSettings

data class GridCode(
    val userId: Int,
    val countryIso3: String,
    val regulation: GridStandard,
    val ukG99: GridCodeUkG99?,
    val deVde4105: GridCodeSettings?,
) {
    /**
     * Prints under the PrivorioGridCode name, listing every field.
     */
    override fun toString(): String = "PrivorioGridCode(userId=$userId, countryIso3=$countryIso3, " +
            "regulation=$regulation, ukG99=$ukG99, deVde4105=$deVde4105)"
}
