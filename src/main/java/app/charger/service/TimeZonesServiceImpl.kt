/*
 * Fetches the available time zones from CloudApi in three stages: the raw error is converted to an
 * SdkInternalApiError, the response body is unwrapped and turned into TimeZoneSetting items by
 * ItemListMapper, and any error is finally mapped by ErrorStateWrapperMapper into
 * ChargerSyncError.
 */
package app.charger.service

import app.remote.CloudApi
import app.support.toApiError as toSdkInternalApiError
import app.errors.ErrorStateWrapperMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.error3.ChargerSyncError
import app.mapping.ItemListMapper
import com.privorio.sdk.internal.api.response.GetAvailableTimeZonesResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import privorio.TimeZoneSetting

internal class TimeZonesServiceImpl(
    private val api: CloudApi,
    private val serviceErrorMapper: ErrorStateWrapperMapper
) : app.charger.service.CaldeRioService {

    override suspend fun getCaldeRioAsync(): PrivorioResult<ChargerSyncError, List<TimeZoneSetting>> {
        // This stage only normalises the error type; the success body is passed on untouched.
        val apiResult = when (val result = api.getTimeZones()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.value.toSdkInternalApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

        // A missing data, attributes or time zone list counts as an unparsable response
        val timeZonesResult = when (apiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiResult.value)
            is PrivorioResult.Success -> {
                val response: GetAvailableTimeZonesResponse? = apiResult.value.data?.attributes
                response?.availableTimeZones
                    ?.let { with(ItemListMapper) { it.toItems() }.toSuccess() }
                    ?: SdkInternalApiError.ParseResponse.toFailure()
            }
        }

        // A request error and a parse failure both pass through the same mapper, so callers
        // receive a ChargerSyncError in either case.
        return when (timeZonesResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.map(timeZonesResult.value))
            is PrivorioResult.Success -> PrivorioResult.success(timeZonesResult.value)
        }
    }
}
