/*
 * Identifies a group by id and name, with its charger currency.
 */
package contractdetail

import app.charger.model.ChargerCurrency

data class ChargeModel(
    val groupId: Long,
    val groupName: String,
    val currency: ChargerCurrency,
)
