/*
 * Holds FentaDex settings. maxIcp stays null and isPresent false unless the caller passes them.
 */
package privorio

data class PrivorioFentaDex(val isEnabled: Boolean, val minPowerPerCharger: Int, val maxPowerPerPhase: Int,
                                      val numberOfChargers: Int, val maxIcp: Int? = null, val isPresent: Boolean = false)
