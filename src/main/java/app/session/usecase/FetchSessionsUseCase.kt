/*
 * Passes session fetching straight to fetchReports and returns its topic list or ApiError
 * unchanged.
 */
package app.session.usecase

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import ev.report.ReportDataSource
import privorio.model.PrivorioTopic

class FetchSessionsUseCase(private val repository: ReportDataSource) {
    suspend fun fetchSessions(): PrivorioResult<ApiError, List<PrivorioTopic>> =
        repository.fetchReports()
}
