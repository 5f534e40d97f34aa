/*
 * Models the seasonal-rates answer as none, no seasons, or a list of seasons with a continue flag;
 * SeasonalRatesViewModel maps each case to a matching view state.
 */
package app.status3

sealed class SeasonalRatesUiModel {

    data object NoneModel : SeasonalRatesUiModel()
    data object NoSeasonsModel : SeasonalRatesUiModel()

    data class SeasonsModel(
        val seasons: List<SeasonUiModel>,
        val canContinue: Boolean,
    ) : SeasonalRatesUiModel()

    companion object {
        /**
         * Two unset seasons at indices 0 and 1, matching the two-entry pairing that updateSeasons
         * relies on.
         */
        val DEFAULT_MODEL = SeasonsModel(
            seasons = listOf(
                SeasonUiModel(
                    index = 0,
                    startMonth = null,
                    endMonth = null,
                ),
                SeasonUiModel(
                    index = 1,
                    startMonth = null,
                    endMonth = null,
                )
            ),
            canContinue = false,
        )
    }
}
