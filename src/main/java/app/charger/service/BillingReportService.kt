/*
 * Declares the callback contract for sending a report and fetching the list of topics, each
 * answered through a PrivorioResult carrying ApiError.
 */
package app.charger.service

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioReport
import privorio.model.PrivorioTopic

interface BillingReportService {
    fun submitReport(report: PrivorioReport, onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
    fun getReports(onResult: (PrivorioResult<ApiError, List<PrivorioTopic>>) -> Unit)
}
