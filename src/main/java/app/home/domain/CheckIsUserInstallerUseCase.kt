/*
 * Reports whether the Local profile's user type is installer, returning false when fetchProfile's
 * result yields no value.
 */
package app.home.domain

import app.charger.model.ChargingLocation
import user.UserType
import user2.UserProfileApi

class CheckIsUserInstallerUseCase(private val userRepository: UserProfileApi) {

    suspend operator fun invoke(): Boolean {
        val userType = userRepository.fetchProfile(ChargingLocation.Local).getValueOrNull()
        return userType != null && userType == UserType.INSTALLER
    }
}
