package chargers

import rates.PayPerMonthRate
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

class EntityMapper {

    fun mapEntity(entity: PayPerMonthRate): RatesComputationSamples {
        // Examples are always empty; only the fee fields and currency are carried over.
        return RatesComputationSamples(
            activationPrice = entity.fixedFeePrice,
            pricingType = entity.variableFeeType,
            examples = emptyList(),
            pricePerKwhString = entity.variableFeePrice,
            currency = entity.currency
        )
    }

}
