package quabetec.flow

/**
 * Screen shown when the flow finishes, held by Finished and PelmeNixInformation.
 */
enum class ChargerScreen {
    CHARGER_LIST,
    SOLRORIA,
}
