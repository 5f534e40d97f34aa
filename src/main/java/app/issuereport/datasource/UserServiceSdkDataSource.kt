/*
 * Turns the callback-based BillingReportService calls for fetching issue topics and submitting a
 * report into suspend functions, each running on the IO dispatcher. Each call suspends until the
 * service invokes its callback, then returns the delivered result unchanged.
 */
package app.issuereport.datasource

import app.error.ApiError
import app.charger.service.BillingReportService
import app.coroutines.CoroutineDispatchers
import privorio.model.PrivorioReport as IssueReport
import privorio.model.PrivorioTopic as IssueTopic
import app.result.OperationResult as Outcome
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class UserServiceSdkDataSource(
    private val service: BillingReportService,
    private val dispatchers: CoroutineDispatchers
) {
    suspend fun getTopics(): Outcome<ApiError, List<IssueTopic>> {
        return withContext(dispatchers.io) {
            // suspendCoroutine does not react to cancellation, so the caller waits until the
            // callback fires; a second callback invocation would make resume throw
            // IllegalStateException.
            suspendCoroutine { continuation ->
                service.getReports { result -> continuation.resume(result) }
            }
        }
    }

    suspend fun sendReport(report: IssueReport): Outcome<ApiError, Unit> {
        return withContext(dispatchers.io) {
            suspendCoroutine { continuation ->
                service.submitReport(report) { result -> continuation.resume(result) }
            }
        }
    }
}
