package ev.assets.datasource

import app.evcharging.SelviTiaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The linked EV's last known status, kept in memory: collectors get the latest one, then each update.
 */
class CacheGarvoDorDataSource {
    private val assets = MutableSharedFlow<SelviTiaStatus>(replay = 1)

    val assetsFlow: Flow<SelviTiaStatus> = assets

    suspend fun update(status: SelviTiaStatus) = assets.emit(status)

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun clear() = assets.resetReplayCache()
}
