/*
 * Builds and holds the shared authentication objects for one SDK configuration: an HTTP-backed API
 * gateway, a token store and a session service. The token store and session service are each built
 * once, on first access, through lazy properties, while the gateway, API and serializer are made
 * fresh on every call. The session service depends on the token store, so the first read of the
 * session service also creates the store.
 */
package app.di

import app.auth.data.SessionService
import chargingstate.ChargingStateProviderImpl
import app.device.ClockFactory
import app.device.SuspendLockFactory
import app.device.UserAgentInfoSourceFactory
import app.network5.HttpClientFactory
import auth.api2.AuthApi
import auth.api2.AuthApiDataSourceImpl
import auth.api2.AuthApiKtor
import auth.api2.AuthService
import auth.repository.TokenRepositoryImpl as AuthRepositoryImpl
import app.auth5.AuthRepository as TokenRepository
import app.auth5.AuthRepositoryFactory as TokenRepositoryFactory
import environment.EnvironmentUrlResolver
import sdk.config.SdkConfiguration
import sdk.config.SdkEnvironment2

internal class CommonSdkContainer(private val configuration: SdkConfiguration) {

    /**
     * The initialisers hand this container to the build functions, so construction waits until the
     * first getter call; Kotlin's default lazy mode synchronizes that first build across threads.
     */
    private val lazyCache: Lazy<TokenRepository> = lazy { buildCache(this) }
    private val lazyClient: Lazy<SessionService> = lazy { buildClient(this) }

    private val cacheAccess: TokenRepository
        get() = lazyCache.value

    private val client: SessionService
        get() = lazyClient.value

    /**
     * Each call makes a new HTTP client; logging is switched on for any environment the resolver
     * reports as not production.
     */
    private fun createApi(): AuthApi =
        AuthApiKtor(
            client = HttpClientFactory(
                baseUrl = getBaseUrl(configuration.environment),
                partner = configuration.partner,
                userAgent = UserAgentInfoSourceFactory.create(configuration, "0.3.8")
                    .getUserAgentInfo()
                    .toUserAgentString(),
                isLoggingEnabled = isSandbox(configuration.environment),
            ).client
        )

    /**
     * Returns a new instance on every call, so the token store and the session service each
     * receive their own.
     */
    private fun createSerializer(): ChargingStateProviderImpl = ChargingStateProviderImpl()

    fun createGateway(): AuthService =
        AuthApiDataSourceImpl(
            api = createApi(),
        )

    fun getBaseUrl(environment: SdkEnvironment2): String =
        EnvironmentUrlResolver().resolveBaseUrl(environment)

    fun isSandbox(environment: SdkEnvironment2): Boolean =
        EnvironmentUrlResolver().isNotProduction(environment)

    fun getCacheProvider(): TokenRepository = cacheAccess

    fun getClientProvider(): SessionService = client

    private fun buildCache(container: CommonSdkContainer): TokenRepository = TokenRepositoryFactory.create(
        configuration = container.configuration,
        coroutineDispatcher = container.createSerializer().chargingState
    )

    /**
     * Wires a new gateway with the cached token store as its local source; since this runs only
     * inside the lazy initialiser, the store stays shared rather than rebuilt.
     */
    private fun buildClient(container: CommonSdkContainer): AuthRepositoryImpl =
        AuthRepositoryImpl(
            authApiDataSource = container.createGateway(),
            authLocalDataSource = container.getCacheProvider(),
            systemTime = ClockFactory.create(),
            mutex = SuspendLockFactory.create(),
            dispatchers = container.createSerializer(),
        )
}
