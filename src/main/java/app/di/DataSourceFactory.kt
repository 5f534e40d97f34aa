/*
 * Builds the auth use case from a freshly made gateway delegate plus the container's single shared
 * session service; only the delegate and gateway are new on each call.
 */
package app.di

import app.auth4.AuthService as Auth
import app.auth4.AuthImpl
import app.auth.data.AuthService
import auth.repository.AuthApiDelegate

internal class DataSourceFactory(
    private val commonSdkContainer: CommonSdkContainer,
) {
    private fun createDataSource(): AuthService = AuthApiDelegate(
        authApiDataSource = commonSdkContainer.createGateway(),
    )

    fun createUseCase(): Auth = AuthImpl(
        authRepository = createDataSource(),
        tokenRepository = commonSdkContainer.getClientProvider(),
    )
}
