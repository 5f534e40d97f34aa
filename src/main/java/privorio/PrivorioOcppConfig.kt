/*
 * Holds OCPP settings: enabled flag, central system URL, charge point id and password.
 */
package privorio

data class PrivorioOcppConfig(
  val enabled: Boolean,
  val centralSystemUrl: String,
  val chargerPointId: String,
  val password: String
)
