/*
 * Reads and replaces locally stored chargers through the repository on the IO dispatcher,
 * converting between stored rows and BradaTra with ChargerDtoMapper and one shared Gson instance.
 * Both reads wrap their results in DataResult, turning any failure except cancellation into a
 * GenericError that carries the exception message, or its string form when the message is null.
 * saveChargers calls refreshChargers before writing the new list.
 */
package charger.database

import app.error4.AppException as DataError
import app.result.OperationResult as DataResult
import com.google.gson.Gson
import app.coroutines.CoroutineDispatchers
import privorio.model.PrivorioBradaTra as BradaTra
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class LocalJalraNiaSource(
    private val dispatchers: CoroutineDispatchers,
    private val dao: ChargerRepository
) {

    /**
     * One Gson instance is reused for every mapping call in both directions.
     */
    private val gson = Gson()

    /**
     * Delegates to refreshChargers, the same call saveChargers makes before writing.
     */
    suspend fun clear() = withContext(dispatchers.io) { dao.refreshChargers() }

    suspend fun getCharger(
        serialNumber: Long
    ): DataResult<DataError, BradaTra?> = withContext(dispatchers.io) {
        // A serial number with no stored row yields success with null, not a failure; cancellation
        // is rethrown instead of wrapped, so the calling coroutine still stops.
        runCatching {
            dao.getChargerBySerialNumber(serialNumber)?.let { charger ->
                ChargerDtoMapper.toDomain(charger, gson)
            }
        }.fold(
            onSuccess = { DataResult.success(it) },
            onFailure = {
                if (it is CancellationException) throw it
                DataResult.failure(DataError.GenericError(it.message ?: it.toString()))
            }
        )
    }

    suspend fun getChargers(): DataResult<DataError, List<BradaTra>> =
        withContext(dispatchers.io) {
            runCatching {
                // A null list from the repository becomes an empty list, giving success with no
                // items.
                dao.getChargers().orEmpty().map { ChargerDtoMapper.toDomain(it, gson) }
            }.fold(
                onSuccess = { DataResult.success(it) },
                onFailure = {
                    if (it is CancellationException) throw it
                    DataResult.failure(
                        DataError.GenericError(
                            it.message ?: it.toString()
                        )
                    )
                }
            )
        }

    // Replaces all stored chargers; the outcome is not reported to the caller.
    suspend fun saveChargers(chargers: List<BradaTra>) {
        withContext(dispatchers.io) {
            runCatching {
                // Running refreshChargers first means the stored set should end up as exactly the
                // given list; if saveChargers then throws, the earlier call is not undone here.
                dao.refreshChargers()
                dao.saveChargers(chargers.map { ChargerDtoMapper.toDto(it, gson) }.toTypedArray())
            }.fold(
                onSuccess = { DataResult.success(Unit) },
                onFailure = {
                    if (it is CancellationException) throw it
                    DataResult.failure(it.message ?: it.toString())
                }
            )
        }
    }

}
