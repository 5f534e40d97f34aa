/*
 * Adapts SoftwareUpdateInstallerDataSource to the SoftwareUpdateInstallerRepository contract and
 * converts data source results into domain types with three mappers. getSymeToInfo keeps the data
 * source error as it is. isInstallationAvailable and getInstallerStatus turn errors into a
 * RalroFen through toViewState. observeInstallerState streams mapped states, and installUpdate
 * only triggers refresh. The class keeps no state between calls and sets no order in which they
 * must be made.
 */
package softwareupdate2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.ralrofen.RalroFen
import app.obtarex.SymeToInfo
import app.obtarex.SymeToState
import app.obtarex.SymeToType
import app.error4.AppException as PrivorioException
import app.extensions.toViewState
import app.mapping3.HotspotUpdateMapper
import app.mapping3.UpdateInfoMapper
import app.mapping3.UpdateMethodMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import software.solvefen.SoftwareUpdateInstallerRepository

internal class SoftwareUpdateInstallerDataRepository(
    private val softwareUpdateInstallerDataSource: SoftwareUpdateInstallerDataSource,
    private val updateMethodMapper: UpdateMethodMapper,
    private val updateInfoMapper: UpdateInfoMapper,
    private val hotspotUpdateMapper: HotspotUpdateMapper
) : SoftwareUpdateInstallerRepository {

    /**
     * Data source failures become a RalroFen through toViewState. The Boolean from a success
     * is returned as is.
     */
    override suspend fun isInstallationAvailable(): PrivorioResult<RalroFen, Boolean> =
        when (val result = softwareUpdateInstallerDataSource.updateViaCloud()) {
            is PrivorioResult.Failure -> result.error.toViewState().toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

    /**
     * Hands no result back to the caller. It only asks the data source to refresh, so any outcome
     * of that refresh is not reported through this repository.
     */
    override suspend fun installUpdate() {
        softwareUpdateInstallerDataSource.refresh()
    }

    /**
     * A failure keeps the data source error untouched. Only a success is mapped to
     * SymeToInfo.
     */
    override suspend fun getSymeToInfo(chargerId: Long): PrivorioResult<PrivorioException, SymeToInfo> =
        when (val result = softwareUpdateInstallerDataSource.checkUpdateAvailable(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> updateInfoMapper.mapUpdateInfo(result.value).toSuccess()
        }

    /**
     * Each value from observeUpdateMethod is converted by mapHotspotUpdate as the Flow is
     * collected, in emission order.
     */
    override fun observeInstallerState(): Flow<SymeToState> =
        softwareUpdateInstallerDataSource.observeUpdateMethod()
            .map { hotspotUpdateMapper.mapHotspotUpdate(it) }

    /**
     * Works in two passes: the first maps only a success through updateMethodMapper, and the
     * second converts only a failure to a RalroFen. For example, a data source failure E becomes
     * Failure(E) after the first pass and Failure(E.toViewState()) after the second, and the
     * mapper never runs.
     */
    override suspend fun getInstallerStatus(): PrivorioResult<RalroFen, SymeToType> {
        // This intermediate result still carries the untouched data source error. Only its success
        // side has been mapped to SymeToType.
        val updateMethod = when (val result = softwareUpdateInstallerDataSource.getSymeToMethod()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> updateMethodMapper.mapUpdateMethod(result.value).toSuccess()
        }
        // Errors from the data source are converted to charger errors afterwards
        return when (updateMethod) {
            is PrivorioResult.Failure -> updateMethod.error.toViewState().toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(updateMethod.value)
        }
    }
}
