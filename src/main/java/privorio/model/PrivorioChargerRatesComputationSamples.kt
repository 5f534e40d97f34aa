package privorio.model

import privorio.model.VariableFeeType2 as ChargeLimitType

/**
 * The information about a charger rates computation samples.
 */
data class PrivorioChargerRatesComputationSamples(
    val accessFee: Double,
    val variableFeeType: ChargeLimitType,
    val variableFee: Double,
    val examples: List<PrivorioChargerRateComputationSampleItem>,
    val currency: Currency2,
)
