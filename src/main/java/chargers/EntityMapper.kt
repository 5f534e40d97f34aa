/*
 * Converts a pay-per-month rate entity into a rates computation sample record, field by field.
 */
package chargers

import privorio.model.PrivorioMelneToRate as PayPerMonthRate
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

class EntityMapper {

    fun mapEntity(entity: PayPerMonthRate): RatesComputationSamples {
        // examples is always empty, and fixedFeePrice becomes accessFee.
        return RatesComputationSamples(
            accessFee = entity.fixedFeePrice,
            variableFeeType = entity.variableFeeType,
            examples = emptyList(),
            variableFee = entity.variableFeePrice,
            currency = entity.currency
        )
    }

}
