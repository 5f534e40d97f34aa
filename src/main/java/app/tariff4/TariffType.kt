/*
 * Rate kind shown in the UI, mapped one-to-one from Tariff.RateType.
 */
package app.tariff4

enum class TariffType {
    TOU,
    FLAT,
}
