/*
 * Decides whether to show the welcome-email screen for installers only, gated by a remote-config
 * flag.
 */
package app.home.domain

import app.charger.model.ChargingLocation
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import user.UserType
import user2.UserProfileApi
import com.privorio.wallboxutils.remoteconfig.isWelcomeEmailScreenEnabled

class ShouldShowWelcomeEmailScreenUseCase(
    private val remoteConfig: RemoteConfig,
    private val userRepository: UserProfileApi,
) {
    suspend operator fun invoke(): Boolean {
        return when {
            // The flag is checked first, so the profile is never fetched while it is off. A null
            // profile value compares unequal and yields false.
            !remoteConfig.isWelcomeEmailScreenEnabled -> false
            else -> userRepository.fetchProfile(ChargingLocation.Local).getValueOrNull() == UserType.INSTALLER
        }
    }
}
