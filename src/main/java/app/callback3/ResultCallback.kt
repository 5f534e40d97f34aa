/*
 * Splits Retrofit's onResponse into onSuccess for responses where isSuccessful holds, meaning a
 * 2xx status, and onError for all other responses. Implementers still supply onFailure from
 * Callback.
 */
package app.callback3

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Deprecated("")
interface ResultCallback<T : Any> : Callback<T> {

    fun onSuccess(response: Response<T>)
    fun onError(response: Response<T>)

    private fun notifyError(response: Response<T>) {
        onError(response)
    }

    // Successful responses go to onSuccess, all others to onError.
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response)
        } else {
            notifyError(response)
        }
    }
}
