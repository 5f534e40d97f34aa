/*
 * Streams a charger's offline update package and separately fetches its checksum. For the
 * download, the flow calls the API and passes the response body to
 * ResponseBodyStreamProcessor.readStream with the target path. DownloadFileCollector then maps
 * each processor state to a SoftwareDownloadState. For the checksum, a HEAD call reads a header
 * from the redirect response and saves the value to SoftwareUpdateDataStore.
 */
package app.softwareupdate.remote

import app.coroutines.CoroutineDispatchers
import app.network.errors.ApiException
import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.result.toSuccess
import app.softwareupdate2.SoftwareUpdateDataStore
import app.softwareupdate.remote.SoftwareDownloadState as DownloadFlowState
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.withContext
import logging.LogHelper
import okhttp3.ResponseBody

class DownloadSoftwareRemoteDataSource(
    private val api: SoftwareUpdateApi,
    private val responseBodyStreamProcessor: ResponseBodyStreamProcessor,
    private val softwareUpdateDataStore: SoftwareUpdateDataStore,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    /**
     * flowOn runs the request and the stream reading on the io dispatcher. conflate lets a slow
     * collector skip intermediate Progress values and see only the latest one. catch comes after
     * both, so any exception from the request or the stream becomes a final Failed emission
     * instead of ending the flow with an error.
     */
    private fun downloadFile(
        softwareFilePath: String,
        downloadFunction: suspend () -> ResponseBody,
    ): Flow<DownloadFlowState> = flow {
        // The request is made only when the flow is collected, so each new collection downloads
        // again.
        val responseBody = downloadFunction()
        responseBodyStreamProcessor.readStream(responseBody, softwareFilePath)
            .collect(DownloadFileCollector(this))
    }.flowOn(coroutineDispatchers.io()).conflate().catch { exception ->
        emit(DownloadFlowState.Failed(exception))
    }

    fun downloadSoftware(chargerUid: String, path: String): Flow<DownloadFlowState> =
        downloadFile(path) {
            api.downloadOfflineUpdate(chargerUid)
        }

    suspend fun getOfflinePackageChecksum(
        chargerId: Long,
        chargerUid: String,
    ): ApiResult<ApiException, String> = withContext(coroutineDispatchers.io()) {
        return@withContext try {
            // execute() blocks, which is why the whole body runs inside withContext on the io
            // dispatcher.
            val response = api.getOfflineUpdateUrl(chargerUid).execute()
            // The checksum is sent with the response that redirected to the package
            val checksum = response.raw().priorResponse?.headers?.get("x-checksum")
                ?: return@withContext ApiException.UnknownError("Empty checksum header").toFailure()
            // The checksum is stored under chargerId before success is returned.
            softwareUpdateDataStore.saveSoftwareUpdateFileChecksum(
                chargerId = chargerId,
                checksum = checksum
            )
            checksum.toSuccess()
        } catch (exception: Exception) {
            // Any exception here, including one thrown while saving, becomes an UnknownError. A
            // missing message falls back to fixed text.
            val message = exception.message ?: "Error getting checksum"
            LogHelper.warning(message)

            ApiException.UnknownError(message).toFailure()
        }
    }

    /**
     * Re-emits each processor state into the outer flow's collector, one for one, so the caller
     * only ever sees SoftwareDownloadState values.
     */
    private class DownloadFileCollector(
        private val collector: FlowCollector<DownloadFlowState>,
    ) : FlowCollector<DownloadState> {

        override suspend fun emit(value: DownloadState) {
            when (value) {
                is DownloadState.Completed -> collector.emit(DownloadFlowState.Completed)
                is DownloadState.Progress -> collector.emit(DownloadFlowState.Progress(value.progress))
                is DownloadState.Failed -> collector.emit(DownloadFlowState.Failed(value.cause))
            }
        }
    }

    companion object
}
