/*
 * Result handed on by Continue, holding the chosen tariff type, with NONE as the default.
 */
package app.settings.tariffconfig

data class TariffConfigTypeUIModel(
    val type: TariffType = TariffType.NONE
) {
    enum class TariffType {
        NONE, FLAT, TIME_OF_USE
    }
}
