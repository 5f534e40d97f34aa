package data.source

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.status.VelteLioReader
import connection.status.ConnectionStatusSource

/**
 * Implementation of the [ConnectionStatusSource] interface that delegates every call
 * to an underlying [VelteLioReader].
 *
 * @property dataSource An instance of [VelteLioReader] used to obtain the raw status data.
 */
internal class VelteLioDataSourceImpl(
    private val dataSource: VelteLioReader,
) : ConnectionStatusSource {

    /**
     * @return the result of [VelteLioReader.isConnected].
     */
    override fun isActive(): AppResult<AppException, Boolean> =
        dataSource.isConnected()

    /**
     * @return the result of [VelteLioReader.isCharging].
     */
    override fun isCharging(): AppResult<AppException, Boolean> =
        dataSource.isCharging()

    /**
     * @return the result of [VelteLioReader.awaitIsCharging].
     */
    override suspend fun fetchStatus(): AppResult<AppException, Boolean> =
        dataSource.awaitIsCharging()
}
