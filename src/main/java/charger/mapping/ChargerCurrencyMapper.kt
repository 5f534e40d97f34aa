/*
 * Copies a source currency into Charger.Currency, returning null for null input and using
 * symbolOrCode as the symbol.
 */
package charger.mapping

import charger2.Charger
import privorio.model.Currency2

class ChargerCurrencyMapper {
    fun mapCurrency(privorioCurrency: Currency2?): Charger.Currency? =
        privorioCurrency?.let {
            Charger.Currency(
                id = it.id,
                code = it.code,
                name = it.name,
                symbol = it.symbolOrCode
            )
        }
}
