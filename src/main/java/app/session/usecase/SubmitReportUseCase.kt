/*
 * Passes a report straight to the report data source and returns its Unit or ApiError result
 * unchanged.
 */
package app.session.usecase

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import ev.report.ReportDataSource
import privorio.model.PrivorioReport

class SubmitReportUseCase(private val repository: ReportDataSource) {
    suspend fun submitReport(report: PrivorioReport): PrivorioResult<ApiError, Unit> =
        repository.submitReport(report)
}
