/*
 * Serves issue-report topics by trying the in-memory cache first, then the SDK when the internet
 * is reachable, and otherwise local storage; report submission goes straight to the SDK. A
 * successful SDK fetch is written to both caches on a background IO coroutine while the same
 * result is returned at once. A failed fetch is passed back to the caller and leaves both caches
 * as they were.
 */
package app.issuereport

import app.error.ApiError
import app.issuereport.datasource.UserServiceSdkDataSource
import issuereport.memory.UserServiceMemoryDataSource
import app.issuereport.topics.IssueReportTopicsStorage
import privorio.model.PrivorioReport as IssueReport
import privorio.model.PrivorioTopic as IssueTopic
import app.network.internet.InternetStatusDataSource
import app.result.OperationResult as DataResult
import ev.report.ReportDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IssueReportDataRepository(
    private val memoryDataSource: UserServiceMemoryDataSource,
    private val localDataSource: IssueReportTopicsStorage,
    private val sdkDataSource: UserServiceSdkDataSource,
    private val internetStatusDataSource: InternetStatusDataSource,
) : ReportDataSource {

    /**
     * The write is fire-and-forget on a new IO scope, so the caller does not wait for it, and a
     * fetch made right after may still miss the memory cache and reach the SDK again.
     */
    private fun saveTopicsInCache(result: DataResult<ApiError, List<IssueTopic>>) = when (result) {
        is DataResult.Failure -> {
            // consume error (and don't update the topics cached locally)
        }
        is DataResult.Success -> CoroutineScope(Dispatchers.IO).launch {
            // update the cache while returning the updated topics
            memoryDataSource.saveTopics(result.value)
            localDataSource.saveTopics(result.value)
        }
    }

    override suspend fun submitReport(report: IssueReport) = sdkDataSource.sendReport(report)

    /**
     * A non-null memory hit returns at once without checking connectivity; only a null result
     * falls through to the network or local path.
     */
    override suspend fun fetchReports(): DataResult<ApiError, List<IssueTopic>> = memoryDataSource.getTopics()
        ?.let { DataResult.Success(it) }
        ?: if (internetStatusDataSource.isInternetReachable()) {
            val result = sdkDataSource.getTopics()
            saveTopicsInCache(result)
            result
        } else {
            // The offline path never yields Failure: whatever local storage returns is wrapped as
            // Success, stale or not.
            DataResult.Success(localDataSource.getTopics())
        }
}
