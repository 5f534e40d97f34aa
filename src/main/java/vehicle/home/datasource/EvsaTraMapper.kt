/*
 * Copies the three EvsaTra fields between the app model and the SDK setting type, passed
 * positionally in the same order both ways.
 */
package vehicle.home.datasource

import app.evsatra.EvsaTra
import privorio.EvsaTraSetting

class EvsaTraMapper {
    fun toData(unmapped: EvsaTra): EvsaTraSetting {
        return EvsaTraSetting(unmapped.evsaTraEnabled, unmapped.installationMaxCurrent, unmapped.safetyDischargeEnabled)
    }

    fun toDomain(unmapped: EvsaTraSetting): EvsaTra {
        return EvsaTra(unmapped.evsaTraEnabled, unmapped.installationMaxCurrent, unmapped.safetyDischargeEnabled)
    }
}
