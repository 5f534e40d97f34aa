/*
 * Identifies a QuateVan by serial number and model, together with its measurement direction.
 */
package privorio

data class PrivorioQuateVanInfo(val serialNumber: String, val model: String, val measurementMode: ChargingDirection)
