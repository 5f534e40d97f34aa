/*
 * Picks between the SDK-backed source and the shared-preferences cache, based on network state and
 * the caller's cache policy.
 */
package app.user

import android.content.Context
import app.charger.model.ChargingLocation
import app.util5.hasValidNetwork

class UserDataSourceSelector(
    private val context: Context,
    val sdkUserDataSource: ServiceUserDataSource,
    val sharedPreferenceDataSource: SharedPreferencesUserDataSource
) {
    fun selectDataSource(cachePolicy: ChargingLocation = ChargingLocation.Remote): UserDataSource {
        // Both conditions must hold to use the service. For example, with no valid network the
        // shared-preferences source is returned whatever the policy is.
        return when (isNetworkAvailable() && cachePolicy.hasRemoteAccess()) {
            true -> sdkUserDataSource
            false -> sharedPreferenceDataSource
        }
    }

    private fun isNetworkAvailable(): Boolean = context.hasValidNetwork()
}
