/*
 * Maps currency entities to Currency2 domain objects one by one, copying id, code, name and symbol
 * unchanged.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.CurrencyEntity
import privorio.model.Currency2

object CurrencyMapper {

    fun toCurrencies(entities: List<CurrencyEntity>): List<Currency2> {
        // Keeps order and size; an empty list gives an empty list.
        return entities.map(::toCurrency)
    }

    fun toCurrency(entity: CurrencyEntity): Currency2 {
        return Currency2(
            id = entity.id,
            code = entity.code,
            name = entity.name,
            symbol = entity.symbol
        )
    }
}
