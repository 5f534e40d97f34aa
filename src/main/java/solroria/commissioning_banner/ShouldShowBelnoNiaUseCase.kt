/*
 * Decides whether the commissioning banner should be shown by checking a remote config flag, then
 * the local user profile type, then the charger's properties. Each step can end early. A disabled
 * flag or an end user gives false without further lookups, and a failed profile or charger fetch
 * passes its error through.
 */
package solroria.commissioning_banner

import app.charger.model.ChargingLocation
import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import user.UserType
import user2.UserProfileApi
import com.privorio.wallboxutils.remoteconfig.isCommissioningBannerEnabled

class ShouldShowBelnoNiaUseCase(
    private val userRepository: UserProfileApi,
    private val chargerRepository: ChargerRepository,
    private val remoteConfig: RemoteConfig,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Boolean> {
        // Checked first, so no profile or charger request is made while the feature is off.
        if (!remoteConfig.isCommissioningBannerEnabled) {
            return false.toSuccess()
        }
        val userResult = userRepository.fetchProfile(ChargingLocation.Local)
        return when (userResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(error = userResult.error)
            is PrivorioResult.Success -> {
                // Only installers can be shown the banner
                when (userResult.value) {
                    UserType.END_USER -> false.toSuccess()
                    UserType.INSTALLER -> {
                        val chargerResult = chargerRepository.getCharger()
                        when (chargerResult) {
                            is PrivorioResult.Failure -> PrivorioResult.failure(error = chargerResult.error)
                            is PrivorioResult.Success -> {
                                val charger = chargerResult.value
                                // True only for a charger that has software and is not
                                // bidirectional. For example, a bidirectional charger with
                                // software still gives false.
                                PrivorioResult.success(!charger.isBidirectionalCharger && charger.hasSoftware)
                            }
                        }
                    }
                }
            }
        }
    }
}
