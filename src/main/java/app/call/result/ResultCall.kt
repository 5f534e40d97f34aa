/*
 * Wraps a Retrofit call so that every outcome reaches the caller as an OperationResult through
 * onResponse, and never through onFailure. enqueue runs the wrapped call and maps a 2xx response
 * to success, a non-2xx response to an HttpError carrying the decoded error body, and a transport
 * failure to a network or unknown error. Only asynchronous use is supported.
 */
package app.call.result

import network.NoInternetAccessException
import app.network.errors.ApiErrorBody
import app.network.errors.ApiException
import app.network.errors.LegacyErrorDetailed
import app.result.OperationResult as ApiResult
import app.result.toFailure
import json.createCustomConfig
import kotlinx.serialization.json.Json
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.CancellationException

internal class ResultCall<T>(
  private val proxyCall: Call<T>,
  private val successType: Type,
) : Call<ApiResult<ApiException, T>> {

  /**
   * Clones the wrapped call as well, since a Retrofit call can be executed only once.
   */
  override fun clone(): Call<ApiResult<ApiException, T>> =
    ResultCall(proxyCall.clone(), successType)

  override fun cancel() {
    proxyCall.cancel()
  }

  override fun execute(): Response<ApiResult<ApiException, T>> =
    throw UnsupportedOperationException("Coroutines call does not support synchronous execution")

  override fun isCanceled(): Boolean = proxyCall.isCanceled()

  override fun isExecuted(): Boolean = proxyCall.isExecuted()

  override fun timeout(): Timeout = proxyCall.timeout()

  override fun request(): Request = proxyCall.request()

  override fun enqueue(callback: Callback<ApiResult<ApiException, T>>) {
    proxyCall.enqueue(
      object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
          if (response.isSuccessful) {
            deliverEmptyBody(response)
          } else {
            parseBody(response)
          }
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
          // Lost connectivity becomes NetworkError and anything else becomes UnknownError, which
          // gets an empty string when the throwable has no message.
          val exception =
            when (throwable) {
              is NoInternetAccessException ->
                app.network.errors.ApiException.NetworkError(throwable.message)
              else -> app.network.errors.ApiException.UnknownError(throwable.message ?: "")
            }
          callback.dispatchResult(exception.toFailure())
        }

        private fun parseBody(response: Response<T>) {
          // The error body is read once into a string and reused for both decodes, and a missing
          // body becomes an empty string.
          val errorBodyString = response.errorBody()?.string() ?: ""
          val parsedErrorBody =
            try {
                ApiResult.success(
                  Json.Default.createCustomConfig().decodeFromString<ApiErrorBody>(errorBodyString)
                )
              } catch (e: CancellationException) {
                throw e
              } catch (e: Throwable) {
                ApiResult.failure(e.message ?: e.toString())
              }
              .valueOrNull

          val parsedLegacyErrorBody =
            try {
                ApiResult.success(
                  Json.Default.createCustomConfig()
                    .decodeFromString<LegacyErrorDetailed>(errorBodyString)
                )
              } catch (e: CancellationException) {
                throw e
              } catch (e: Throwable) {
                ApiResult.failure(e.message ?: e.toString())
              }
              .valueOrNull
          // An empty error list means the body uses the legacy format
          val compatibleErrorBody =
            if (parsedErrorBody?.errors?.isEmpty() == true) {
              // This branch is taken only when the new-format body decoded with an empty errors
              // list. A new-format decode failure goes to the else branch and yields null, even if
              // the legacy decode succeeded.
              parsedLegacyErrorBody?.toApiErrorBody()
            } else {
              parsedErrorBody
            }

          // The failure keeps the status code and the raw body text, so the text is still there
          // when neither format decoded.
          val exception =
            app.network.errors.ApiException.HttpError(
              response.code(),
              errorBodyString,
              body = compatibleErrorBody,
            )
          callback.dispatchResult(ApiResult.failure(exception))
        }

        @Suppress("UNCHECKED_CAST")
        private fun deliverEmptyBody(response: Response<T>) {
          val body = response.body()
          // A null body counts as success only for 204 No Content. Otherwise a Unit success type
          // yields Unit in place of the body, so Unit endpoints never depend on what the body
          // holds.
          val result =
            if (body == null && response.code() != 204) {
              val exception = app.network.errors.ApiException.UnknownError("Response body was null")
              ApiResult.failure(exception)
            } else if (successType == kotlin.Unit::class.java) {
              ApiResult.success(kotlin.Unit as T)
            } else {
              ApiResult.success(body as T)
            }
          callback.dispatchResult(result)
        }
      }
    )
  }

  /**
   * Reports each result as a successful Retrofit response on behalf of this wrapper, so callers
   * read the outcome from the body rather than from the HTTP status.
   */
  fun Callback<ApiResult<ApiException, T>>.dispatchResult(
    result: ApiResult<ApiException, T>,
  ) {
    onResponse(this@ResultCall, Response.success(result))
  }
}
