/*
 * Reports whether a QuateVan measures in both directions by comparing measurementMode with
 * BIDIRECTIONAL.
 */
package privorio

fun PrivorioQuateVanInfo.isBidirectional() = measurementMode == ChargingDirection.BIDIRECTIONAL
