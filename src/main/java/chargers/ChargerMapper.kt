/*
 * Contract for turning a ChargerFacade into a ChargerBasicInfo.
 */
package chargers

import app.charger2.ChargerFacade
import app.charger.info2.ChargerBasicInfo

interface ChargerMapper {
    fun map(charger: ChargerFacade): ChargerBasicInfo
}
