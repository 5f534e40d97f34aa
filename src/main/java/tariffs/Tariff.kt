/*
 * Describes a named tariff whose rate is either time-of-use seasons of priced periods or one flat
 * price.
 */
package tariffs

data class Tariff(
    val id: String,
    val currency: String?,
    val enabled: Boolean,
    val kind: RateType,
    val name: String,
    val provider: String,
    val rate: Rate
) {
    enum class RateType {
        TOU,
        FLAT
    }

    /**
     * Tou prices come from the periods of each season, while Flat applies one price.
     */
    sealed class Rate {
        data class Tou(val seasons: List<Season>) : Rate()
        data class Flat(val price: Double) : Rate()
    }

    data class Season(
        val name: String,
        val startDate: String,
        val endDate: String,
        val periods: List<Period>
    )

    data class Period(
        val kind: String,
        val price: Double,
        val startTime: String,
        val endTime: String,
        val daysOfWeek: List<Int>
    )
}
