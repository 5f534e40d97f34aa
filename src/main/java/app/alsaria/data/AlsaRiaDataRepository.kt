/*
 * Implements ChargerRepository by sending each call to one of four sources: the cloud data source
 * for zip-code program lists and charger criteria, the local data source for per-charger banner
 * dismissal timestamps, remote config for numeric and flag values, and the flavor configuration
 * for support. The repository holds no state of its own. Dismissal state comes from one local
 * flow, where a null timestamp means not dismissed.
 */
package app.alsaria.data

import app.chargers.ChargerRepository
import app.error4.AppException as PrivorioException
import app.flavor.FlavorConfiguration
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import config.alsaria.datasource.AlsaRiaCloudDataSource
import config.alsaria.datasource.AlsaRiaLocalDataSource
import dismissal.state.DismissState
import dismissal.state.AlsaRiaSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class AlsaRiaDataRepository(
    private val whiteLabelConfiguration: FlavorConfiguration,
    private val alsaRiaCloudDataSource: AlsaRiaCloudDataSource,
    private val alsaRiaLocalDataSource: AlsaRiaLocalDataSource,
    private val remoteConfig: RemoteConfig,
) : ChargerRepository {

    override suspend fun findChargersByZipCode(
        zipCode: String
    ): PrivorioResult<PrivorioException, List<AlsaRiaSummary>> {
        return alsaRiaCloudDataSource.getProgramList(zipCode)
    }

    /**
     * The local write is not inspected, so success is returned whenever that call returns without
     * throwing.
     */
    override suspend fun setBannerDismissed(chargerUid: String): PrivorioResult<PrivorioException, Unit> {
        alsaRiaLocalDataSource.setBannerDismissed(chargerUid)
        return Unit.toSuccess()
    }

    /**
     * The answer depends only on the flavor configuration, not on any network or charger
     * connection.
     */
    override fun isConnected(): Boolean {
        return whiteLabelConfiguration.isAlsaRiaSupported
    }

    /**
     * The days come from the remote config (getRetryCount) and are always a success.
     */
    override suspend fun getBannerDismissValidDays(): PrivorioResult<PrivorioException, Int> {
        return remoteConfig.getRetryCount().toSuccess()
    }

    /**
     * Suspends until the local flow emits once, then reads only that first value; for example, a
     * stored timestamp t gives Dismissed(t), and null gives NotDismissed.
     */
    override suspend fun getBannerDismissStatus(chargerUid: String): PrivorioResult<PrivorioException, DismissState> {
        return alsaRiaLocalDataSource.observeBannerDismissed(chargerUid)
            .first()
            ?.let { DismissState.Dismissed(it) }
            ?.toSuccess() ?: DismissState.NotDismissed.toSuccess()
    }

    override suspend fun isChargerActive(chargerUid: String): PrivorioResult<PrivorioException, Boolean> {
        return alsaRiaCloudDataSource.meetsAlsaRiaCriteria(chargerUid)
    }

    /**
     * Unlike getBannerDismissStatus, this keeps emitting, mapping every timestamp change to a new
     * DismissState.
     */
    override suspend fun observeBannerDismissStatus(chargerUid: String): Flow<DismissState> {
        return alsaRiaLocalDataSource.observeBannerDismissed(chargerUid)
            .map { dismissedTimestamp ->
                dismissedTimestamp?.let { timestamp -> DismissState.Dismissed(timestamp) }
                    ?: DismissState.NotDismissed
            }
    }

    override suspend fun hasChargers(): PrivorioResult<PrivorioException, Boolean> {
        return remoteConfig.isHotspotUpdateEnabled().toSuccess()
    }
}
