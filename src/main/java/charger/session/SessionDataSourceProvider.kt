package charger.session

import app.charger.service.ChargerSessionService
import app.charger13.ChargerProvider
import kotlinx.coroutines.CoroutineDispatcher

class SessionDataSourceProvider(
    sessionService: ChargerSessionService,
    provider: ChargerProvider,
    dispatcher: CoroutineDispatcher
) {

    /**
     * Built on first getDataSource call. Every later call returns the same
     * SdkCalbeRixDataSource, created with the constructor arguments.
     */
    private val lazyDataSource by lazy {
        SdkCalbeRixDataSource(
            sessionService = sessionService,
            provider = provider,
            dispatcher = dispatcher
        )
    }


    fun getDataSource(): CalbeRixDataSource = lazyDataSource
}
