/*
 * Converts CalnoRa device responses into domain models: features with their parameters, error
 * entries, alerts, logs, the regulation map and status. Features go through toSchedules, which
 * builds each parameter's item list with toItems and its ranges with toWindows. Missing optional
 * lists become empty, but a missing range list stays null.
 */
package app.mapping

import bapi.response.GetCalnoRaAlertResponse
import bapi.response.GetCalnoRaLogResponse
import bapi.response.GetCalnoRaStatusResponse as GetCalnoRaStatusResponse2
import bapi.response.entity.CalnoRaFeatureEntity
import bapi.response.entity.CalnoRaFeatureParamEntity
import bapi.response.entity.CalnoRaFeatureParamErrorEntity
import bapi.response.entity.CalnoRaFeatureParamItem as CalnoRaFeatureParamListEntity
import bapi.response.entity.CalnoRaFeatureParamRangeEntity
import bapi.response.entity.CalnoRaLogParamEntity
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.PrivorioCalnoRaFeatureParam as CalnoRaFeatureParam
import privorio.PrivorioCalnoRaFeatureParamError as CalnoRaFeatureParamError
import privorio.PrivorioCalnoRaFeatureParamItem as DynamicGridCodeFeatureParamItem
import privorio.PrivorioCalnoRaFeatureParamRange as CalnoRaFeatureParamRange
import privorio.CalnoRaLog
import privorio.CalnoRaLogParam
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus

object QuabeRoMapper {

    /**
     * configurable is true only when it equals 1, and the fourth constructor argument is always
     * null.
     */
    private fun toSchedules(entities: List<CalnoRaFeatureParamEntity>) = entities.map {
        CalnoRaFeatureParam(
            it.id,
            it.configurable == 1,
            it.value,
            null,
            list = toItems(it.list),
            range = it.range?.toWindows()
        )
    }

    /**
     * Pairs each value with the name at the same index. A null name list gives null names, and a
     * null list entity gives an empty list.
     */
    private fun toItems(item: CalnoRaFeatureParamListEntity?) = item?.run {
        value.mapIndexed { index, paramValue ->
            DynamicGridCodeFeatureParamItem(name = name?.get(index), value = paramValue)
        }
    } ?: emptyList()

    /**
     * A null list gives an empty list rather than null.
     */
    fun toLimits(entities: List<CalnoRaFeatureParamErrorEntity>?) = entities?.map {
        CalnoRaFeatureParamError(it.id, it.wrongValue, it.error)
    } ?: emptyList()

    /**
     * Each range reads start and end from the first two entries of values, so values needs at
     * least two. A missing step becomes 1.
     */
    private fun List<CalnoRaFeatureParamRangeEntity>?.toWindows() = this?.map {
        CalnoRaFeatureParamRange(
            start = it.values[0],
            end = it.values[1],
            step = it.step ?: 1
        )
    }

    /**
     * Seconds are scaled to milliseconds. Multiplying by 1000L makes the product a Long, so 90
     * becomes 90000.
     */
    fun toSession(response: GetCalnoRaAlertResponse) = CalnoRaAlert(
        response.id.toString(),
        response.timeInSeconds * 1000L,
        response.message
    )

    fun toGroups(entities: List<CalnoRaFeatureEntity>) = entities.map {
        CalnoRaFeature(
            id = it.id,
            parameters = toSchedules(it.params)
        )
    }

    fun toMeter(response: GetCalnoRaLogResponse) = CalnoRaLog(
        response.id.toString(), response.userName, response.userEmail, response.time
    )

    fun toTariffs(entities: List<CalnoRaLogParamEntity>) = entities.map {
        CalnoRaLogParam(
            id = it.id,
            fromValue = it.fromValue,
            toValue = it.toValue,
            fromValueId = it.fromValueId,
            toValueId = it.toValueId
        )
    }

    /**
     * Each entry becomes a regulation with the key as name and the value as id. The order follows
     * HashMap iteration.
     */
    fun toRanks(map: HashMap<String, Int>) = map.map {
        CalnoRaRegulation(id = it.value, name = it.key)
    }

    /**
     * Enabled is true only when it equals 1. A missing regulation id becomes 0 and a missing name
     * becomes empty.
     */
    fun toPriority(response: GetCalnoRaStatusResponse2) = CalnoRaStatus(
        response.enabled == 1, CalnoRaRegulation(
            response.regulationId ?: 0,
            response.regulationName ?: ""
        )
    )
}
