/*
 * Keeps a local copy of the user as Gson JSON under the key "user_full", using the secure get and
 * put helpers on a WorkRunner. Both methods switch to the IO dispatcher. getUser reads the stored
 * string and parses it, and it turns a read error, a parse error or a null parse result into an
 * ApiError failure. saveUser serializes the user and writes it back under the same key.
 */
package app.user

import app.coroutines.CoroutineDispatchers
import app.error.ApiError
import app.storage.WorkRunner
import app.storage.getSecure
import app.storage.putSecure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.sdk.model.PrivorioUser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import logging.LogHelper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

class SharedPreferencesUserDataSource(
    private val dispatchers: CoroutineDispatchers,
    private val sharedPrefsManager: WorkRunner,
) :
    UserDataSource {

    override suspend fun getUser(): PrivorioResult<ApiError, PrivorioUser> {
        return withContext(dispatchers.io) {
            runCatching {
                sharedPrefsManager.getSecure("user_full", "").value
            }
                .mapCatching { user ->
                    val mJsonObject = user
                    var remoteResult: PrivorioUser? = null
                    try {
                        // Parse exceptions are caught and logged here, so they never reach
                        // onFailure. They leave remoteResult null and surface as the "Error
                        // recovering local user" failure instead.
                        remoteResult = Gson().fromJson<PrivorioUser>(
                            mJsonObject,
                            object : TypeToken<PrivorioUser>() {}.getType()
                        )
                    } catch (e: Exception) {
                        LogHelper.warning(e.cause.toString())
                    }
                    remoteResult
                }.fold(
                    onSuccess = { user: PrivorioUser? ->
                        if (user == null) {
                            // This null case covers both a caught parse exception and Gson
                            // returning null.
                            ApiError(message = "Error recovering local user").toFailure()
                        } else {
                            user.toSuccess()
                        }
                    },
                    onFailure = { exception ->
                        // Cancellation is propagated instead of being turned into an error result
                        if (exception is CancellationException) throw exception
                        ApiError(message = exception.message ?: exception.toString()).toFailure()
                    },
                )
        }
    }

    suspend fun saveUser(user: PrivorioUser): PrivorioResult<ApiError, Unit> {
        return withContext(dispatchers.io) {
            val gson = Gson()
            val jsonUser = gson.toJson(user)
            // Nothing catches a failure in putSecure, so it propagates to the caller instead of
            // coming back as a failure result.
            sharedPrefsManager.putSecure("user_full", jsonUser)
            Unit.toSuccess()
        }
    }
}
