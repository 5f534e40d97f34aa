/*
 * Copies name, serial number, uid and image URL from each BradaTra into a BradaTraItemUiModel. The
 * list version maps the items in order and returns an empty list for empty input.
 */
package app.mapper

import charger.ui.model.BradaTraItemUiModel
import privorio.model.PrivorioBradaTra as BradaTra

class ChargerMapper {

    fun toChargerItem(charger: BradaTra): BradaTraItemUiModel {
        return BradaTraItemUiModel(
            name = charger.name,
            serialNumber = charger.serialNumber,
            uid = charger.uid,
            imageUrl = charger.imageUrl
        )
    }

    fun toChargerItems(chargers: List<BradaTra>): List<BradaTraItemUiModel> {
        return chargers.map(::toChargerItem)
    }
}
