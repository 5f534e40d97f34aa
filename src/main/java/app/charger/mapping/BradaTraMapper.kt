package app.charger.mapping

import app.charger.info3.BradaTraItemUiModel
import app.group.model.GroupUserCharger

/**
 * Maps group chargers to list items, in order; selection and access stay false.
 */
class BradaTraMapper {
    fun map(chargers: List<GroupUserCharger>): List<BradaTraItemUiModel> = chargers.map {
        BradaTraItemUiModel(
            name = it.name,
            serialNumber = it.serialNumber,
            uid = it.uid,
            imageUrl = it.imageUrl,
        )
    }
}
