/*
 * Fetches the OCPP remote config JSON string and uses Gson to parse it into a list of configs on
 * the IO dispatcher. Errors are first captured as message strings, then wrapped as generic app
 * errors.
 */
package ocpp.setup.usecase

import app.coroutines.CoroutineDispatchers
import app.error4.AppException as AppError
import app.result.OperationResult as Outcome
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import ocpp.OcppRemoteConfig

class GetOcppRemoteConfigUseCase(
    private val remoteConfig: RemoteConfig,
    private val dispatchers: CoroutineDispatchers
) {

    private val gson = Gson()

    suspend operator fun invoke(): Outcome<AppError, List<OcppRemoteConfig>> {
        val result: Outcome<String, List<OcppRemoteConfig>> = try {
            val configs = withContext(dispatchers.io) {
                // The anonymous TypeToken subclass keeps the List element type, which erasure
                // would otherwise lose, so Gson builds OcppRemoteConfig items.
                gson.fromJson<List<OcppRemoteConfig>>(
                    remoteConfig.getOcppRemoteConfig(),
                    object : TypeToken<List<OcppRemoteConfig>>() {}.type
                )
            }
            Outcome.success(configs)
        } catch (e: CancellationException) {
            // cancellation must reach the caller instead of becoming a failure result
            throw e
        } catch (e: Throwable) {
            // Uses the exception message when there is one, else its toString, so the failure
            // always carries some text.
            e.message?.let { Outcome.failure(it) } ?: Outcome.failure(e.toString())
        }
        return when (result) {
            is Outcome.Failure -> Outcome.failure(AppError.GenericError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }
}
