/*
 * Builds a GroupUserCharger from a BradaTra by copying its uid, serial number, name and image URL
 * unchanged.
 */
package app.data.mapper

import app.group.model.GroupUserCharger
import privorio.model.PrivorioBradaTra as BradaTra

class ChargerMapper {
    fun map(charger: BradaTra): GroupUserCharger =
        GroupUserCharger(
            uid = charger.uid,
            serialNumber = charger.serialNumber,
            name = charger.name,
            imageUrl = charger.imageUrl
        )
}
