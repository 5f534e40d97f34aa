/*
 * Builds rate computation samples from a response, decoding the fee type string and converting the
 * examples and the currency through other mappers.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.GetChargerRatesComputationSamplesResponse
import privorio.model.VariableFeeType2 as ChargeLimitType
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

internal object RateComputationMapper {

  private fun toRateType(variableFeeType: String): ChargeLimitType {
    // Only the exact strings "energy" and "time" are recognised; anything else, including other
    // casing, becomes ACCESS.
    return when (variableFeeType) {
      "energy" -> ChargeLimitType.ENERGY
      "time" -> ChargeLimitType.TIME
      else -> ChargeLimitType.ACCESS
    }
  }

  internal fun toRateComputation(response: GetChargerRatesComputationSamplesResponse): RatesComputationSamples {
    return RatesComputationSamples(
        response.accessFee,
        toRateType(response.variableFeeType),
        response.variableFee,
        response.examples.map {
          // with brings RateSampleMapper's member extension toSample into scope, and the examples
          // keep their order.
          with(RateSampleMapper) { it.toSample() }
        },
        CurrencyMapper.toCurrency(response.currency)
    )
  }
}
