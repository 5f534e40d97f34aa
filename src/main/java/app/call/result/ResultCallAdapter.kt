/*
 * Tells Retrofit which type to convert the response body into, and wraps each call in a ResultCall
 * that reports results using that same type.
 */
package app.call.result

import app.network.errors.ApiException
import app.result.OperationResult as ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ResultCallAdapter<T>(private val successType: Type) :
  CallAdapter<T, Call<ApiResult<ApiException, T>>> {
    override fun responseType(): Type = successType

  override fun adapt(
    call: Call<T>
  ): Call<ApiResult<ApiException, T>> = ResultCall<T>(call, successType)
}
