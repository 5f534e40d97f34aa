/*
 * Implements FirmwareInfoProvider with fixed values instead of a network source.
 */
package app.auth

import app.charger.feature2.FirmwareInfoProvider
import config.Config
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.PrivorioQuateVanInfo

class StubUserSource : FirmwareInfoProvider {
   override suspend fun getFirmwareInfo():
           PrivorioResult < out ApiError, PrivorioQuateVanInfo > {
       // Always returns success with hard-coded values and the default config, never an ApiError.
       return PrivorioQuateVanInfo("1234", "TestUser1", Config.Defaults.value()).toSuccess()
   }
}
