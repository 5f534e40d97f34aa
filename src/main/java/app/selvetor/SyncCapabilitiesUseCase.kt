/*
 * Fetches users from the remote source and, on success, stores result.value.value as the selected
 * user in preferences; any other result leaves preferences unchanged.
 */
package app.selvetor

import app.preferences.PreferenceStore
import app.result.OperationResult as PrivorioResult
import app.users.remote.UserRemoteSource

class SyncCapabilitiesUseCase(
    private val capabilitiesRepository: PreferenceStore,
    private val authRepository: UserRemoteSource,
) {

    suspend fun sync() {
        val result = authRepository.getUsers()
        if (result is PrivorioResult.Success) {
            capabilitiesRepository.selectUser(result.value.value)
        }
    }
}
