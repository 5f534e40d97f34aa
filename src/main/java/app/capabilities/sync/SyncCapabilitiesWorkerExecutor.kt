/*
 * Fetches a user's capabilities from the API data source and, on success, saves them to the local
 * data source.
 */
package app.capabilities.sync

import androidx.work.ListenableWorker
import app.capabilities.CapabilitiesApiDataSource
import app.result.OperationResult as PrivorioResult
import capabilities.CapabilitiesLocalDataSource

class SyncCapabilitiesWorkerExecutor(
    private val capabilitiesApiDataSource: CapabilitiesApiDataSource,
    private val capabilitiesLocalDataSource: CapabilitiesLocalDataSource
) {
    suspend fun doWork(userId: String): ListenableWorker.Result {
        when(val response = capabilitiesApiDataSource.getCapabilities(userId)) {
            is PrivorioResult.Success -> {
                val capabilities = response.value
                capabilitiesLocalDataSource.saveCapabilities(capabilities)
            }
            is PrivorioResult.Failure -> {}
        }

        // Success is returned even after an API failure, so WorkManager neither retries nor marks
        // this work failed.
        return ListenableWorker.Result.success()
    }

}
