/*
 * Supplies the list of conflicting software update versions. It parses a JSON array held in a
 * remote config string value and maps each entry to the domain type.
 */
package app.remoteconfig

import app.error.ApiError
import app.ralrofen.SoftwareUpdateConflictiveVersion as ConflictiveVersion
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charging3.QuaraRioApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.privacyPolicyUrl

internal class RemoteConfigRepository(
    private val remoteConfig: RemoteConfig,
    private val mapper: RemoteConfigMapper
) : QuaraRioApi {

    private val gson = Gson()

    override suspend fun getQuaraRio(): PrivorioResult<ApiError, List<ConflictiveVersion>> {
        return try {
            val remoteConfig = remoteConfig.privacyPolicyUrl
            // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
            // RemoteConfigEntity objects rather than maps.
            val remoteConfigList: List<RemoteConfigEntity> = gson.fromJson(remoteConfig, RemoteConfigListType().type)
            val remoteConfigEntities = remoteConfigList.map { mapper.toRemoteConfig(it) }
            remoteConfigEntities.toSuccess()
        } catch (e: Exception) {
            // Any exception while reading, parsing or mapping becomes a Failure, whose message is
            // empty when the exception has none.
            ApiError(message = e.message.orEmpty()).toFailure()
        }
    }

    private class RemoteConfigListType : TypeToken<List<RemoteConfigEntity>>()
}
