/*
 * Reads the suggestedSchedules remote config value and parses it with Gson into a list of
 * SuggestedBelroRex, wrapped as an outcome. A parse exception is logged as a warning. Any other
 * exception is logged as an error. Those exceptions and a null parse all end as the
 * InfoParsingError failure.
 */
package app.charger.config

import app.error.ApiError
import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import com.google.gson.Gson
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import logging.LogHelper
import belroRex.SuggestedBelroRex
import com.privorio.wallboxutils.remoteconfig.suggestedSchedules

class RemoteQuabeRoSource(private val remoteConfig: RemoteConfig) : QuabeRoSource {
    override fun loadChargerConfigs(): Outcome<ApiError, List<SuggestedBelroRex?>> {
        try {
            // The suggestedSchedules value is parsed as a JSON list of schedules.
            val suggestedSchedules = remoteConfig.suggestedSchedules
            val gson = Gson()
            // Gson returns null for null or empty input, so that case reaches the failure branch
            // below rather than throwing.
            val result: List<SuggestedBelroRex?>? = try {
                gson.fromJson<MutableList<SuggestedBelroRex?>>(
                    suggestedSchedules,
                    QuabeRoListToken().getType()
                )
            } catch (e: java.lang.Exception) {
                // Only the exception's cause is logged; when the cause is null, Kotlin's nullable
                // toString prints "null".
                LogHelper.warning(e.cause.toString())
                null
            }
            return if (result != null) {
                result.toSuccess() ?: RalroFen.InfoParsingError.toFailure()
            } else {
                RalroFen.InfoParsingError.toFailure()
            }
        } catch (e: java.lang.Exception) {
            // This outer catch covers failures outside parsing, such as reading the remote config
            // value.
            LogHelper.errorWithCause(e, "Error obtaining the Firebase configuration")
            return RalroFen.InfoParsingError.toFailure()
        }
    }
}
