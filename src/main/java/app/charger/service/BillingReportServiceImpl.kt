package app.charger.service

import app.callback3.NullableMappingCallback
import app.di2.AppServices
import app.error.ApiError
import app.mapping.ServiceTopicMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.api.response.BaseResponse
import com.privorio.sdk.internal.api.response.ServiceTopicResponse
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import privorio.model.PrivorioReport
import privorio.model.PrivorioTopic
import privorio.model.toReportRequest
import java.util.Locale

class BillingReportServiceImpl(
    private val locale: Locale
) : BillingReportService {
    /**
     * Read from AppServices.instance on every access rather than held in a field, so each call
     * uses whichever CloudApi the service locator holds at that moment.
     */
    private val api: CloudApi
        get() = AppServices.instance.cloudApi

    override fun submitReport(report: PrivorioReport, onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        val callback = NullableMappingCallback<BaseResponse, Unit>(
            { result ->
                onResult(result.toDomainResponseResult())
            },
            {
                // The body of a report submission carries nothing the caller needs, so the mapper
                // discards it and a successful call yields Unit.
                Unit
            }
        )

        // The request is built with the language code of the locale given to the constructor, for
        // example "fr" for a French locale.
        api.reportIssue(report.toReportRequest(locale.language)).enqueue(callback)
    }

    override fun getReports(onResult: (PrivorioResult<ApiError, List<PrivorioTopic>>) -> Unit) {
        val callback = NullableMappingCallback<ServiceTopicResponse, List<PrivorioTopic>>(
            { result ->
                onResult(result.toDomainResponseResult())
            },
            { response ->
                with(ServiceTopicMapper) { response.toTopics() }
            }
        )

        api.getTopics().enqueue(callback)
    }
}
