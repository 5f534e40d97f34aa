/*
 * Holds the provider and tariff name typed on the form; empty is the starting value before the
 * screen supplies its own.
 */
package app.tariff.electricityprovider

import app.util5.empty

data class TariffConfigElectricityProviderUiModel(
    val electricityProvider: String,
    val tariffName: String
) {
    companion object {
        val empty = TariffConfigElectricityProviderUiModel(String.empty(), String.empty())
    }
}
