/*
 * Maps tariffs from the response wrapper to the domain Tariff, and from the domain Tariff to the
 * request DTO. toTariff takes the rate shape from the response kind and copies seasons and periods
 * field by field. toApiTariff instead takes the request rate from the domain rate's subtype. Enum
 * conversions go by constant name, so Kind, RateType and KindRequest must keep matching names.
 */
package app.tariffs

import app.charger.dto.Kind
import app.charger.dto.KindRequest
import app.charger.dto.PeriodRequest
import app.charger.dto.RateRequest
import app.charger.dto.SeasonRequest
import app.charger.dto.TariffRequest
import app.charger.dto.TariffResponse
import app.jsonapi.JsonApiResponseData as JsonApiResponseData2
import tariffs.Tariff

class TariffMapper {
    /**
     * Compares the exact string, so only "02-28" matches; forms such as "2-28" or "2024-02-28" do
     * not.
     */
    private fun isFeb28(date: String): Boolean {
        return date == "02-28"
    }

    fun toTariff(response: JsonApiResponseData2<TariffResponse>): Tariff {
        // Covers every Kind. A TOU response whose seasons are null gives an empty season list
        // rather than failing.
        val rate = when (response.attributes.kind) {
            Kind.TOU -> Tariff.Rate.Tou(
                seasons = response.attributes.rate.seasons?.map {
                    Tariff.Season(
                        name = it.name,
                        startDate = it.startDate,
                        endDate = it.endDate,
                        periods = it.periods.map { p ->
                            Tariff.Period(
                                kind = p.kind,
                                price = p.price,
                                startTime = p.startTime,
                                endTime = p.endTime,
                                daysOfWeek = p.daysOfWeek
                            )
                        }
                    )
                } ?: emptyList(),
            )

            // A flat response with no price becomes a price of 0.0.
            Kind.FLAT -> Tariff.Rate.Flat(response.attributes.rate.price ?: .0)
        }
        return Tariff(
            id = response.id,
            currency = response.attributes.currency,
            enabled = response.attributes.enabled,
            kind = Tariff.RateType.valueOf(response.attributes.kind.name),
            name = response.attributes.name,
            provider = response.attributes.provider,
            rate = rate,
        )
    }

    /**
     * The request kind is also converted by name and throws the same way on a mismatch. The rate
     * follows the domain rate's subtype, not this kind.
     */
    fun toApiTariff(tariff: Tariff) = TariffRequest(
        kind = KindRequest.valueOf(tariff.kind.name),
        name = tariff.name,
        provider = tariff.provider,
        rate = when (val rate = tariff.rate) {
            is Tariff.Rate.Flat ->
                RateRequest.Flat(rate.price)
            is Tariff.Rate.Tou -> RateRequest.Tou(
                rate.seasons.map { season ->
                    SeasonRequest(
                        name = season.name,
                        startDate = season.startDate,
                        endDate = when {
                            // Only end dates are rewritten. A season ending "02-28" is sent ending
                            // "02-29", while start dates pass through unchanged. toTariff applies
                            // no reverse mapping.
                            isFeb28(season.endDate) -> "02-29"
                            else -> season.endDate
                        },
                        periods = season.periods.map { period ->
                            PeriodRequest(
                                kind = period.kind,
                                price = period.price,
                                startTime = period.startTime,
                                endTime = period.endTime,
                                daysOfWeek = period.daysOfWeek,
                            )
                        }
                    )
                }
            )
        }
    )
}
