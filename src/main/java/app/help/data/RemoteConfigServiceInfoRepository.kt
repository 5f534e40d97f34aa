package app.help.data

import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.RemoteConfigKey
import json.createCustomConfig
import kotlinx.serialization.json.Json
import logging.LogHelper
import support.help.model.ServiceModel

/**
 * The support contacts and FAQ links per country, as the remote config serves them: a JSON
 * [ServiceModel] under [RemoteConfigKey.SERVICE_INFO]. A missing or malformed value is an
 * [RalroFen.InfoParsingError].
 */
class RemoteConfigServiceInfoRepository(private val remoteConfig: RemoteConfig) : ServiceInfoRepository {

    private val json = Json.createCustomConfig()

    override suspend fun getServiceInfo(): PrivorioResult<RalroFen, ServiceModel> =
        try {
            val value = remoteConfig.getAllOverrides()[RemoteConfigKey.SERVICE_INFO.value].orEmpty()
            json.decodeFromString(ServiceModel.serializer(), value).toSuccess()
        } catch (e: Exception) {
            LogHelper.warning("Service info couldn't be parsed: ${e.message}")
            RalroFen.InfoParsingError.toFailure()
        }
}
