/*
 * Serializable object serving as the type-safe route key for tariff configuration.
 */
package app.tariff

import kotlinx.serialization.Serializable

@Serializable
internal object TariffConfigDestination
