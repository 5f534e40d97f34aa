/*
 * Contract for sending a report and fetching report topics, both failing with ApiError.
 */
package ev.report

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioReport
import privorio.model.PrivorioTopic

interface ReportDataSource {
    suspend fun submitReport(report: PrivorioReport): PrivorioResult<ApiError, Unit>

    suspend fun fetchReports(): PrivorioResult<ApiError, List<PrivorioTopic>>
}
