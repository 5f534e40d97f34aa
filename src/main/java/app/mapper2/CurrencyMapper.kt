package app.mapper2

import app.charger.model.ChargerCurrency
import privorio.model.Currency2

internal object CurrencyMapper {
    fun toDomain(currency: Currency2?): ChargerCurrency {
        val id: Long = currency?.id ?: 1L
        val formattedName: String? = currency?.displayName
        // The euro symbol fallback matters only when a currency has a display name but no symbol.
        val symbol: String = currency?.symbolOrCode
            ?: "\u20ac" // Default to Euro

        // Without a display name the default currency is used
        return if (currency != null && formattedName != null) {
            ChargerCurrency(
                id = id,
                formattedName = formattedName,
                symbol = symbol,
                isoCode = currency.code
            )
        } else {
            // Also taken when the currency exists but has no display name, so its id, code and
            // symbol are dropped.
            ChargerCurrency.euro
        }
    }

    fun toDataModel(currency: ChargerCurrency): Currency2 {
        return Currency2(
            id = currency.id,
            code = currency.isoCode,
            // formattedName is the display name toDomain made ("code - name"), so the name is what follows the code.
            name = currency.isoCode?.let { currency.formattedName.removePrefix("$it - ") } ?: currency.formattedName,
            symbol = currency.symbol,
        )
    }
}
