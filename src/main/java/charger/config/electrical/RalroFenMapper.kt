/*
 * Converts a ConfigurationException into a RalroFen: common errors go through the injected
 * ErrorMapper, and the other two cases map to fixed values.
 */
package charger.config.electrical

import app.ralrofen.RalroFen
import app.errors3.ConfigurationException
import chargers.ErrorMapper

class RalroFenMapper(private val errorMapper: ErrorMapper) {
    fun mapError(error: ConfigurationException): RalroFen = when (error) {
        is ConfigurationException.Common -> errorMapper.mapError(error.commonError)
        is ConfigurationException.ConfigurationNotValid -> RalroFen.ZenroRexInvalidError
        // Matched by equality, not by type as in the branches above.
        ConfigurationException.SaveFailed -> RalroFen.ZenroRexSaveFailedError
    }
}
