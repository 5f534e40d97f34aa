/*
 * Assembles the account service for one SDK configuration. createService builds a repository,
 * which builds a data source, which builds its own HTTP client, so every call yields a new chain;
 * only the session service comes shared from the common container. Base URL and logging choice are
 * resolved through that container, keeping them consistent with the auth client.
 */
package app.di

import account.api.AccountApi
import account.api.AccountApiDataSourceImpl
import account.api.AccountApiKtor
import account.service.AccountService
import account.service.AccountServiceImpl
import app.account2.AccountRepositoryImpl
import app.device.DeviceInfoFactory
import app.device.ImageCompressorFactory
import app.device.UserAgentInfoSourceFactory
import app.network5.HttpClientFactory
import id.ulid.UlidGenerator
import sdk.config.SdkConfiguration

internal class SdkGraph(
    private val configuration: SdkConfiguration,
    private val commonSdkContainer: CommonSdkContainer,
) {
    /**
     * Logging follows the same non-production test as the auth API, and the user-agent is built
     * from the configuration with the same version string.
     */
    private fun createApiClient(): AccountApi =
        AccountApiKtor(
            HttpClientFactory(
                baseUrl = commonSdkContainer.getBaseUrl(configuration.environment),
                partner = configuration.partner,
                userAgent = UserAgentInfoSourceFactory.create(configuration, "0.3.8")
                    .getUserAgentInfo()
                    .toUserAgentString(),
                isLoggingEnabled = commonSdkContainer.isSandbox(configuration.environment)
            ).client,
        )

    private fun createRepository(): AccountRepositoryImpl =
        AccountRepositoryImpl(
            AccountApiDataSourceImpl(
                api = createApiClient(),
                ulid = UlidGenerator(),
                appInfo = DeviceInfoFactory.create(configuration),
            ),
            imageResizer = ImageCompressorFactory.create(),
        )

    fun createService(): AccountService =
        AccountServiceImpl(
            accountRepository = createRepository(),
            tokenRepository = commonSdkContainer.getClientProvider(),
        )
}
