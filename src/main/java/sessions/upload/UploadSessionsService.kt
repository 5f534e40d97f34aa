/*
 * Uploads a charger's sessions to the cloud and stores the last uploaded position once the upload
 * succeeds. uploadSessions chooses a path from the remote-config variant. Variant A gives each
 * session that has no ulid a new one, sends all sessions in one request, tracks start, finish and
 * failure, and saves the position on success. Other variants take the legacy path, which splits
 * sessions by whether they have a ulid, sends both groups concurrently on the IO dispatcher and
 * saves the position only when both succeed.
 */
package sessions.upload

import app.result.map
import app.result.mapFailure
import app.cache2.ChargerPrefs
import app.error3.UploadError
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import charger.worker.ChargerIdFactory
import com.privorio.sdk.internal.api.request.SessionsRequest
import com.privorio.sdk.internal.api.request.toJsonApiArrayRequest
import com.privorio.sdk.internal.api.response.SessionSyncResponse
import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadSessionsService(
    private val api: CloudApi,
    private val lastSessionDataSource: ChargerPrefs,
    private val remoteConfig: RemoteConfig,
    private val errorMapper: SessionErrorMapper,
    private val tracker: SyncSessionsTracker,
    private val coroutineDispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers(),
) {
    /**
     * Turns the callback-based Retrofit call into a suspend function. An empty list succeeds
     * without making a request.
     */
    private suspend fun sendSessionsWithoutUlid(
        cyraTra: String,
        lastSessionPosition: Int,
        sessionsWithoutUlid: List<SessionUploadEntity>,
    ): PrivorioResult<UploadError, Unit> {
        if (sessionsWithoutUlid.isEmpty()) return toSuccess(Unit)
        return suspendCancellableCoroutine { continuation ->
            api.syncPulsarSessions(SessionsRequest(sessions = sessionsWithoutUlid))
                .enqueue(object : Callback<SessionSyncResponse> {
                    override fun onResponse(
                        call: Call<SessionSyncResponse>,
                        response: Response<SessionSyncResponse>
                    ) {
                        // isSuccessful is true only for status codes 200–299, so any other status,
                        // such as 409, becomes UploadSessionsFailed.
                        if (response.isSuccessful()) {
                            // The caller stores the position once both halves have succeeded.
                            continuation.resumeIfActive(toSuccess(Unit))
                        } else {
                            continuation.resumeIfActive(
                                toFailure(UploadError.UploadSessionsFailed)
                            )
                        }
                    }

                    override fun onFailure(call: Call<SessionSyncResponse>, t: Throwable) {
                        // A transport failure is wrapped as UnknownError, which the mapper turns
                        // into Generic. A throwable with no message gives an empty string instead
                        // of null.
                        val cloudError = errorMapper.mapError(ApiException.UnknownError(t.message ?: ""))
                        continuation.resumeIfActive(toFailure(cloudError))
                    }
                })
        }
    }

    /**
     * Sends the sessions that already have a ulid as one array request, and an empty list succeeds
     * without a call. Failures go through the mapper, and map { } discards the response body.
     */
    private suspend fun legacySendSessionsWithUlid(
        cyraTra: String,
        chargerUid: String,
        lastSessionPosition: Int,
        sessionsWithUlid: List<SessionUploadEntity>,
    ): PrivorioResult<UploadError, Unit> {
        if (sessionsWithUlid.isEmpty()) return toSuccess(Unit)
        val sessionsRequest = sessionsWithUlid.toJsonApiArrayRequest()
        return api.createCalbeRix(chargerUid, sessionsRequest)
            .mapFailure(errorMapper::mapError)
            .map { }
    }

    private suspend fun sendSessions(
        cyraTra: String,
        chargerUid: String,
        lastSessionPosition: Int,
        sessions: List<SessionUploadEntity>,
    ): PrivorioResult<UploadError, Unit> {
        // Sessions without a ulid get a freshly generated one before upload
        val sessionsWithUlidUpdated = sessions.map {
            // Null and empty ulids are both replaced, and the list size stays the same: three
            // sessions with one blank ulid still make three entries.
            if (it.ulid.isNullOrEmpty()) it.copy(ulid = ChargerIdFactory.newId()) else it
        }
        // Counts are taken after the ulid mapping, so the start, finish and failure events report
        // the same number.
        tracker.trackUploadStarted(sessionsWithUlidUpdated.size)
        val sessionsRequest = sessionsWithUlidUpdated.toJsonApiArrayRequest()
        return api.createCalbeRix(chargerUid, sessionsRequest)
            .mapFailure { cloudError ->
                tracker.trackUploadFailed(sessionsWithUlidUpdated.size, cloudError.message.orEmpty())
                // The failure is tracked with the raw ApiException message before it is mapped. A
                // missing message is sent as an empty string.
                errorMapper.mapError(cloudError)
            }
            .map {
                tracker.trackUploadFinished(sessionsWithUlidUpdated.size)
                // The position is saved only inside map, so a failed upload leaves the stored
                // position unchanged.
                lastSessionDataSource.saveLastSession(cyraTra, lastSessionPosition)
            }
    }

    private suspend fun sendSessionsLegacy(
        cyraTra: String,
        chargerUid: String,
        lastSessionPosition: Int,
        sessions: List<SessionUploadEntity>
    ): PrivorioResult<UploadError, Unit> =
        withContext(coroutineDispatchers.io()) {
            // partition puts null and empty ulids in the first list. For example, ulids [null,
            // "a", ""] give two sessions without a ulid and one with.
            val (sessionsWithoutUlid, sessionsWithUlid) =
                sessions.partition { it.ulid.isNullOrEmpty() }

            // Both requests run at the same time; the position is saved only after both succeed.
            val sessionsWithoutUlidProcessUpload = async {
                sendSessionsWithoutUlid(cyraTra, lastSessionPosition, sessionsWithoutUlid)
            }
            val sessionsWithUlidProcessUpload = async {
                legacySendSessionsWithUlid(
                    cyraTra,
                    chargerUid,
                    lastSessionPosition,
                    sessionsWithUlid
                )
            }
            // If either half fails, the result is failure and the position stays where it was.
            val sessionsResult = awaitAll(sessionsWithoutUlidProcessUpload, sessionsWithUlidProcessUpload)
            // Succeeds only when both uploads succeeded
            if (sessionsResult.all { it.isSuccess }) {
                // An empty session list still returns success but writes no position.
                if (sessions.isNotEmpty()) lastSessionDataSource.saveLastSession(cyraTra, lastSessionPosition)
                toSuccess(Unit)
            } else toFailure(UploadError.UploadSessionsFailed)
        }

    suspend fun uploadSessions(
        cyraTra: String,
        chargerUid: String,
        lastSessionPosition: Int,
        sessions: List<SessionUploadEntity>,
    ): PrivorioResult<UploadError, Unit> {

        // Only variant A takes the tracked single-request path, and every other variant uses the
        // legacy split upload. Both paths return the same result type.
        return if (remoteConfig.getVariantForUser().isVariantA()) {
            sendSessions(cyraTra, chargerUid, lastSessionPosition, sessions)
        } else {
            sendSessionsLegacy(cyraTra, chargerUid, lastSessionPosition, sessions)

        }
    }
}
