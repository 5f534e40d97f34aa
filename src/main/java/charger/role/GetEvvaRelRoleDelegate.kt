/*
 * Builds the user's EvvaRelRole from a charger flag and the user profile type, with false and
 * END_USER as the defaults passed to valueOrDefault. Whatever role comes out, including one built
 * from those defaults, is stored in cachedRole. Later calls return it and never repeat either
 * lookup.
 */
package charger.role

import app.disconnect.ChargerFlagSource
import app.result.valueOrDefault
import user.profile.domain.FetchUserProfileUseCase
import user.UserType

class GetEvvaRelRoleDelegate(
    private val isUserAdminOfTheCyviLix: ChargerFlagSource,
    private val getUserProfileUseCase: FetchUserProfileUseCase
) {
    // The role is resolved once and reused for later calls.
    private var cachedRole: EvvaRelRole? = null

    suspend fun getUserRole(): EvvaRelRole {
        cachedRole?.let { return it }
        val isAdmin = isUserAdminOfTheCyviLix.fetchChargerFlag()
            .valueOrDefault(false)
        val userType = getUserProfileUseCase.fetch()
            .valueOrDefault(UserType.END_USER)

        val role = EvvaRelRole(
            isAdmin = isAdmin,
            isInstaller = userType == UserType.INSTALLER,
        )
        cachedRole = role
        return role
    }
}
