/*
 * Serializable charging power: an active value in Wh, inactive, or not available.
 */
package privorio

import java.io.Serializable

sealed class ChargingPower: Serializable {
  data class Active(val valueInWh: Int) : ChargingPower()
  data object Inactive : ChargingPower()
  data object NotAvailable : ChargingPower()
}
