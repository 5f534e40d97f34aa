package app.session.usecase

import app.errors.ApiError
import app.result.PrivorioResult
import ev.report.ReportDataSource
import privorio.model.PrivorioReport

class SubmitReportUseCase(private val repository: ReportDataSource) {
    /**
     * Forwards the report as is; success carries only Unit.
     */
    suspend fun submitReport(report: PrivorioReport): PrivorioResult<ApiError, Unit> =
        repository.submitReport(report)
}
