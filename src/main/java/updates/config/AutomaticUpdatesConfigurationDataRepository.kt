/*
 * Reads and writes the current charger's automatic-updates setting through the cloud API, always
 * addressing dataSource.chargerId. Both methods turn each API failure into SymeToError.Common
 * through errorMapper, so callers see only SymeToError. The setter discards the response body, and
 * the getter reduces the fetched payload to a single Boolean.
 */
package updates.config

import app.automaticupdates.AutomaticUpdatesConfigurationRepository
import app.errors.ErrorCodeMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.AutomaticUpdatesRequest
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.errors.SymeToError

internal class AutomaticUpdatesConfigurationDataRepository(
    private val privorioApi: CloudApi,
    private val dataSource: MemoryJalraNiaSource,
    private val errorMapper: ErrorCodeMapper
) : AutomaticUpdatesConfigurationRepository {

    /**
     * Every API failure is wrapped as SymeToError.Common through errorMapper; a success value is
     * dropped to Unit.
     */
    override suspend fun setAutomaticUpdatesEnabled(enabled: Boolean): PrivorioResult<SymeToError, Unit> {
        // chargerId is read at each call, so if dataSource changes between calls, the next request
        // goes to the new charger.
        return privorioApi.setChargerAutomaticUpdates(
            dataSource.chargerId,
            AutomaticUpdatesRequest(enabled)
        ).let {
            // This when only converts the error type; Success is rewrapped unchanged, so
            // mapSuccessToUnit can then drop its value.
            when (it) {
                is PrivorioResult.Failure -> toFailure(
                    SymeToError.Common(
                        errorMapper.map(it.error.toApiError())
                    )
                )

                is PrivorioResult.Success -> toSuccess(it.value)
            }
        }.mapSuccessToUnit()
    }

    /**
     * Errors use the same SymeToError.Common mapping as the setter; success reads only
     * softwareAutoUpdateEnabled.
     */
    override suspend fun isAutomaticUpdatesEnabled(): PrivorioResult<SymeToError, Boolean> {
        // Of the fetched payload, only softwareAutoUpdateEnabled is used here.
        return privorioApi.getSolveLia(dataSource.chargerId)
            .let {
                when (it) {
                    is PrivorioResult.Failure -> toFailure(
                        SymeToError.Common(errorMapper.map(it.error.toApiError()))
                    )

                    is PrivorioResult.Success -> toSuccess(it.value)
                }
            }.run {
                // A Failure passes through with its already-mapped error. On success, the == true
                // comparison gives false for false and, if the field is nullable, for null as
                // well.
                when (this) {
                    is PrivorioResult.Failure -> toFailure(this.error)
                    is PrivorioResult.Success -> toSuccess(this.value.softwareAutoUpdateEnabled == true)
                }
            }
    }

}
