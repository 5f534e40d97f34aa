/*
 * Kinds of tariff the screen tracks; the UI model defaults to FLAT.
 */
package evbetor.presentation

enum class TariffType {
    TOU,
    FLAT,
    NONE
}
