/*
 * Keeps the signed-in user in a WorkRunner through its secure accessors. The id and corporation id
 * are separate long entries, the whole user is Gson JSON under "user", and each charger gets one
 * payment auth uid under a key built from its uid. Suspending methods only move the matching
 * blocking call onto the io dispatcher of the injected CoroutineDispatchers. Reading the user
 * parses the JSON into a PrivorioUserDto and converts it, returning null when parsing fails;
 * missing ids read as -1.
 */
package app.cache2

import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.profile.ProfileDto
import app.storage.WorkRunner
import app.storage.clearSecure
import app.storage.getSecure
import app.storage.putSecure
import app.storage.removeSecure
import app.util4.register
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.sdk.internal.cache.data.entity.PrivorioUserDto
import com.privorio.sdk.internal.cache.data.entity.toPrivorioUser
import com.privorio.sdk.model.PrivorioUser
import kotlinx.coroutines.withContext
import logging.LogHelper
import org.json.JSONObject

class SharedPrefsUserDataSource(
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers()
) : UserDataSource {

    /**
     * One Gson instance serves both the write in saveUser and the parse in getUser.
     */
    private val gson = Gson()

    override suspend fun clear() = withContext(dispatchers.io()) {
        sharedPrefsManager.clearSecure()
    }

    override suspend fun getUserSuspend(): PrivorioUser? = withContext(dispatchers.io()) {
        getUser()
    }

    /**
     * getUserId and getUserCorporationId read the two separate entries written first, not the JSON
     * copy.
     */
    override fun saveUser(user: PrivorioUser) {
        sharedPrefsManager.putSecure("user_id", user.id)
        sharedPrefsManager.putSecure("corporation_id", user.corporationId)

        // A missing ulid is stored as an empty string and a missing profile as
        // ProfileDto.END_USER, so the JSON never holds null for these fields.
        val ulid = user.ulid ?: ""
        val profile = user.profile ?: ProfileDto.END_USER

        val userEntity = PrivorioUserDto(
            id = user.id,
            ulid = ulid,
            name = user.name,
            pin = user.pin.toString(),
            email = user.email,
            profile = profile
        )
        sharedPrefsManager.putSecure(
            "user",
            gson.toJsonString(userEntity)
        )
    }

    override suspend fun getUserCorporationIdSuspend(): Long = withContext(dispatchers.io()) {
        getUserCorporationId()
    }

    override fun getPaymentAuthUid(chargerUid: String): String? {
        // The key is per charger: chargerUid "A1" reads "payment_auth_uid_A1". The null default
        // makes an unsaved charger return null.
        return sharedPrefsManager.getSecure<String?>("payment_auth_uid_$chargerUid", null).value
    }

    override fun getUserId(): Long {
        return sharedPrefsManager.readLongPref("user_id")
    }

    /**
     * Uses the same key scheme as getPaymentAuthUid and deletePaymentAuthUid.
     */
    override fun savePaymentAuthUid(paymentAuthUid: String, chargerUid: String) {
        sharedPrefsManager.putSecure("payment_auth_uid_$chargerUid", paymentAuthUid)
    }

    override fun deletePaymentAuthUid(chargerUid: String) {
        sharedPrefsManager.removeSecure("payment_auth_uid_$chargerUid")
    }

    override suspend fun getUserIdSuspend(): Long = withContext(dispatchers.io()) {
        getUserId()
    }

    /**
     * Returns -1 when the entry is missing or its value is null, so -1 means no stored id.
     */
    private fun WorkRunner.readLongPref(key: String): Long =
        getSecure(key, -1L).value ?: -1L

    /**
     * Blocking read, which getUserSuspend runs on the io dispatcher. Returns null when no "user"
     * value is present or when parsing throws.
     */
    fun getUser(): PrivorioUser? {
        var user: PrivorioUser? = null
        sharedPrefsManager.getSecure("user", "").value?.let {
            val userDto: PrivorioUserDto? = try {
                if (PrivorioUserDto::class.java == PrivorioUser::class.java) {
                    val keys = JSONObject(it).keys()
                    Trace.LogTrace(
                        value = "PrivorioUser keys",
                        level = LogLevel.ErrorLevel,
                        source = LogSource.SdkSource,
                        params = hashMapOf("content" to keys.asSequence().joinToString(transform = IdentityStringMapper))
                    ).register()
                }

                // The TypeToken subclass gives Gson PrivorioUserDto as the target type.
                val privorioUserType = PrivorioUserTypeToken().type
                gson.fromJson<PrivorioUserDto>(it, privorioUserType)
            } catch (e: Exception) {
                LogHelper.warning(e.cause.toString())
                Trace.LogTrace(
                    value = "PrivorioUser status error",
                    level = LogLevel.ErrorLevel,
                    source = LogSource.SdkSource,
                    throwable = e,
                    params = hashMapOf("class name" to PrivorioUserDto::class.java.toString())
                ).register()
                null
            }
            // Conversion happens outside the try, so any exception from toPrivorioUser reaches the
            // caller.
            user = userDto?.toPrivorioUser()
        }
        return user
    }

    /**
     * Blocking read of the separate corporation_id entry; returns -1 when it is absent.
     */
    fun getUserCorporationId(): Long {
        return sharedPrefsManager.readLongPref("corporation_id")
    }

    /**
     * A thin wrapper over Gson.toJson, used by saveUser.
     */
    fun Gson.toJsonString(anyObject: Any): String =
        toJson(anyObject)

    private class PrivorioUserTypeToken : TypeToken<PrivorioUserDto>()

    private companion object
}
