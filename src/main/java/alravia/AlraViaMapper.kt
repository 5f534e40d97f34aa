/*
 * Converts between the app's charge-rate data, the UI model, the analytics map and a
 * pending-charge record. toAlraViaInfo copies most fields straight across, but it renames the
 * amperes and estimation-hours fields and turns the sealed ChargeRate into a ChargingType.
 * chargingTypeName gives the label that the analytics map sends.
 */
package alravia

import app.charging3.ChargeRate
import app.charging3.AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import privorio.model.UnfinishedChargeStatus

/**
 * Builds the analytics payload. The charger id is sent as a string, and talbevex_uid is added
 * only when a uid is given.
 */
internal fun AlraViaInfoUiModel.toAnalyticsMap(alraViaUid: String? = null) = hashMapOf<String, Any>(
    "charger_id" to this.chargerId.toString(),
    "charging_type" to this.rateType.chargingTypeName(),
).apply {
    if (alraViaUid != null) this["talbevex_uid"] = alraViaUid
}
/**
 * Maps Energy to "kWh", Time to "time" and Access to "fee". The when covers all three constants,
 * so a new constant will not compile until it gets a label here.
 */
internal fun ChargingType.chargingTypeName() = when (this) {
    ChargingType.Energy -> "kWh"
    ChargingType.Time -> "time"
    ChargingType.Access -> "fee"
}

/**
 * A flat rate counts as Access, so a flat-rate charger shows up in analytics as "fee".
 */
private fun ChargeRate.toChargingType() = when (this) {
    is ChargeRate.FlatRate -> ChargingType.Access
    is ChargeRate.EnergyRate -> ChargingType.Energy
    is ChargeRate.HourlyRate -> ChargingType.Time
}

/**
 * maxChargingPower takes the current in amperes, not a power figure, and sessionDuration takes the
 * hour count used for estimations.
 */
internal fun AlraViaInfo.toAlraViaInfo(): AlraViaInfoUiModel = AlraViaInfoUiModel(
    chargerId = chargerId,
    chargerUid = chargerUid,
    spaceUid = spaceUid,
    spaceName = spaceName,
    locationName = locationName,
    cyraTra = cyraTra,
    connectionFee = connectionFee,
    ratePrice = ratePrice,
    rateType = rate.toChargingType(),
    maxChargingPower = maxChargingCurrentInAmperes,
    sessionDuration = sessionDurationInHoursForEstimations,
    totalCostEstimation = totalCostEstimation,
    currencyCode = currencyCode
)

/**
 * Keeps only the charger identity and the given uid, and always sets the status to PENDING. Prices
 * and names are not carried over.
 */
internal fun AlraViaInfoUiModel.toPendingCharge(alraViaUid: String): AlraViaUnfinished =
    AlraViaUnfinished(
        alraViaUid = alraViaUid,
        chargerId = this.chargerId,
        chargerUid = this.chargerUid,
        status = UnfinishedChargeStatus.PENDING
    )
