/*
 * Adapts a Retrofit callback to one result handler. A successful response has its body passed
 * through mapFunction and is sent as a success. A failed HTTP response is sent as an API error
 * built from that response. A transport failure is sent as either a no-internet error or an HTTP
 * 500 error. Each path calls privorioResult once unless the mapper throws.
 */
package app.callback3

import network.NoInternetAccessException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toApiErrorFromResponse
import retrofit2.Call
import retrofit2.Response

@Deprecated("")
class MappingCallback<T : Any, out M>(
    private val privorioResult: (PrivorioResult<SdkInternalError, M>) -> Unit,
    private val mapFunction: (T?) -> M
) :
    ResultCallback<T> {

    // The body is handed to the mapper even when it is null.
    override fun onSuccess(response: Response<T>) {
        response.body()
            .let {
                privorioResult(toSuccess(mapFunction(it)))
            }

    }

    override fun onError(response: Response<T>) =
        privorioResult(toFailure(response.toApiErrorFromResponse()))

    override fun onFailure(call: Call<T>, t: Throwable) {
        // The no-internet check returns early, so the generic status 500 report below is not also
        // sent.
        if (t is NoInternetAccessException) {
            privorioResult(toFailure(SdkInternalApiError.InternetConnectionNotAvailable))
            return
        }
        // Any other throwable is reported with status 500 and its toString() text as the message.
        privorioResult(toFailure(SdkInternalApiError.HttpStatusCode(500, t.toString())))

    }
}
