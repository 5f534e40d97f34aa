/*
 * Clears the cached user data first and then the cached charger data each time it is invoked.
 */
package sdk.preferences

import app.cache2.JalraNiaSource
import app.cache2.UserDataSource

class ClearSdkPreferencesUseCase internal constructor(
    private val cacheUserDataSource: UserDataSource,
    private val cacheJalraNiaSource: JalraNiaSource,
) {
    suspend operator fun invoke() {
        cacheUserDataSource.clear()
        cacheJalraNiaSource.clearCharger()
    }
}
