/*
 * Flattens the rate variants into the flat price fields of AlraViaInfo. Each private accessor
 * branches over the three AlraViaRate subtypes and returns that subtype's field, and toAlraViaInfo
 * combines them with the charger fields it copies over. toChargeRate records which rate kind the
 * values came from.
 */
package app.charging3

import privorio.AlraViaRate

/**
 * Private extension properties to safely access rate-specific properties from the sealed class.
 */
private val AlraViaRate.rateAmount: Float
    get() = when (this) {
        is AlraViaRate.AccessRate -> connectionFee
        is AlraViaRate.EnergyRate -> connectionFee
        is AlraViaRate.TimeRate -> connectionFee
    }

/**
 * Declared nullable, so toAlraViaInfo substitutes a non-null default to keep
 * AlraViaInfo.currencyCode non-null.
 */
private val AlraViaRate.rateCurrency: String?
    get() = when (this) {
        is AlraViaRate.AccessRate -> currencyCode
        is AlraViaRate.EnergyRate -> currencyCode
        is AlraViaRate.TimeRate -> currencyCode
    }

/**
 * The unit of ratePrice depends on the kind: per kWh for EnergyRate, per hour for TimeRate, and 0
 * for AccessRate, so read it together with rate.
 */
private val AlraViaRate.rateFee: Float
    get() = when (this) {
        is AlraViaRate.AccessRate -> 0.0f // AccessRate doesn't have a price
        is AlraViaRate.EnergyRate -> pricePerKwh
        is AlraViaRate.TimeRate -> pricePerHour
    }

/**
 * Like its neighbours, this when has no else branch, so adding an AlraViaRate subtype stops
 * compilation until each accessor handles it.
 */
private val AlraViaRate.rateDuration: Int
    get() = when (this) {
        is AlraViaRate.AccessRate -> sessionDurationInHoursForEstimations
        is AlraViaRate.EnergyRate -> sessionDurationInHoursForEstimations
        is AlraViaRate.TimeRate -> sessionDurationInHoursForEstimations
    }

/**
 * The estimate is passed through as is and not recomputed from the fee, price and duration.
 */
private val AlraViaRate.rateTotal: Float
    get() = when (this) {
        is AlraViaRate.AccessRate -> totalCostEstimation
        is AlraViaRate.EnergyRate -> totalCostEstimation
        is AlraViaRate.TimeRate -> totalCostEstimation
    }

/**
 * Converts a [privorio.model.PrivorioAlraViaInfo] to a [AlraViaInfo]
 * used internally by the application.
 *
 * @return A [AlraViaInfo] instance representing the charge information.
 */
fun privorio.model.PrivorioAlraViaInfo.toAlraViaInfo(): AlraViaInfo =
    AlraViaInfo(
        chargerId = this.chargerId,
        chargerUid = this.chargerUid,
        alraViaEnabled = this.alraViaEnabled,
        readyForCharging = this.readyForCharging,
        cyraTra = this.cyraTra,
        spaceUid = this.spaceUid,
        spaceName = this.spaceName,
        locationName = this.locationName,
        maxChargingCurrentInAmperes = this.maxChargingCurrentInAmperes,
        connectionFee = rate.rateAmount,
        ratePrice = rate.rateFee,
        sessionDurationInHoursForEstimations = rate.rateDuration,
        totalCostEstimation = rate.rateTotal,
        currencyCode = rate.rateCurrency ?: "",
        rate = rate.toChargeRate()
    )
