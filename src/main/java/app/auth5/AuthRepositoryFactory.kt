/*
 * Builds the AuthRepository by handing the SDK configuration's context and the given dispatcher to
 * TokensLocalDataSourceImpl.create.
 */
package app.auth5

import kotlinx.coroutines.CoroutineDispatcher
import sdk.config.IdSdkConfiguration
import sdk.config.SdkConfiguration

object AuthRepositoryFactory {
    @JvmStatic
    fun create(configuration: SdkConfiguration, coroutineDispatcher: CoroutineDispatcher): AuthRepository {
        // The cast throws ClassCastException for any configuration that is not an
        // IdSdkConfiguration.
        val application = (configuration as IdSdkConfiguration).context
        return TokensLocalDataSourceImpl.create(
            application,
            coroutineDispatcher,
        )
    }
}
