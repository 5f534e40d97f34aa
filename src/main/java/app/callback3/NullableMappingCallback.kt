/*
 * Works like MappingCallback, except that mapFunction only ever receives a non-null body. A
 * successful response with no body becomes an Unknown failure instead of being mapped. Error
 * responses and transport failures are reported the same way as in MappingCallback. Each path
 * calls privorioResult once unless the mapper throws.
 */
package app.callback3

import network.NoInternetAccessException
import app.result.OperationResult as PrivorioResult
import app.result.failure as toFailure
import app.result.success as toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toApiErrorFromResponse
import retrofit2.Call
import retrofit2.Response

@Deprecated("")
class NullableMappingCallback<T : Any, out M>(
    private val privorioResult: (PrivorioResult<SdkInternalError, M>) -> Unit,
    private val mapFunction: (T) -> M
) :
    ResultCallback<T> {

    /**
     * The elvis branch only runs when body() is null. privorioResult returns Unit, which is never
     * null, so a mapped body never also triggers the Unknown failure.
     */
    override fun onSuccess(response: Response<T>) =
        response.body()
            ?.let {
                privorioResult(toSuccess(mapFunction(it)))
            } ?: privorioResult(toFailure(SdkInternalApiError.Unknown))

    override fun onError(response: Response<T>) =
        privorioResult(toFailure(response.toApiErrorFromResponse()))

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is NoInternetAccessException) {
            privorioResult(toFailure(SdkInternalApiError.InternetConnectionNotAvailable))
            return
        }
        privorioResult(toFailure(SdkInternalApiError.HttpStatusCode(500, t.toString())))

    }
}
