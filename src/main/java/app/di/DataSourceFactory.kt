package app.di

import app.auth4.Auth
import app.auth4.AuthImpl
import app.auth4.AuthService
import auth.repository.AuthApiDelegate

internal class DataSourceFactory(
    private val commonSdkContainer: CommonSdkContainer,
) {
    private fun createDataSource(): AuthService = AuthApiDelegate(
        gateway = commonSdkContainer.createGateway(),
    )

    /**
     * A new gateway is built per call, and only the session provider is shared through the
     * container.
     */
    fun createUseCase(): Auth = AuthImpl(
        authService = createDataSource(),
        clientProvider = commonSdkContainer.getClientProvider(),
    )
}
