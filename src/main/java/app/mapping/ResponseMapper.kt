package app.mapping

import bapi.response.GetUniversalGridCodeAlertsResponse
import bapi.response.GetUniversalGridCodeFeaturesResponse
import bapi.response.LogsResponse
import bapi.response.ParamsSetResponse
import bapi.response.UniversalGridCodeRegulationResponse
import bapi.response.UniversalGridCodeStatusResponse
import bapi.response.entity.GridCodeRegulationParam
import bapi.response.entity.GridCodeRegulationParamList
import bapi.response.entity.GridCodeRegulationParamSubgroup
import bapi.response.entity.GridCodeRegulationParamValue
import bapi.response.entity.UniversalGridCodeFailingParamEntity
import bapi.response.entity.UniversalGridCodeFeatureParamEntity
import bapi.response.entity.UniversalGridCodeLogEntity
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.PrivorioCalnoRaFeatureParam as CalnoRaFeatureParam
import privorio.PrivorioCalnoRaFeatureParamError as CalnoRaFeatureParamError
import privorio.PrivorioCalnoRaFeatureParamItem as CalnoRaFeatureParamItem
import privorio.PrivorioCalnoRaFeatureParamRange as CalnoRaFeatureParamRange
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaLogParam
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus

/**
 * Maps universal grid code responses to domain models and domain
 * feature sets back to request entities.
 */
object ResponseMapper {

    /**
     * Prefixes [id] with "[subgroup]." unless the subgroup is null or "none".
     */
    fun qualifiedId(
        id: String,
        subgroup: String?
    ): String =
        buildString {
            // The "none" check ignores case, so "None" also leaves the id bare. An empty subgroup
            // is not skipped: ("volt", "") gives ".volt", while ("volt", "limits") gives
            // "limits.volt".
            if (subgroup != null && subgroup.lowercase() != "none") append("$subgroup.")
            append(id)
        }

    /** Turns a feature set into parameter entities, splitting each id into subgroup and id */
    fun CalnoRaFeatureSet.toEntryList(): List<UniversalGridCodeFeatureParamEntity> =
        parameters.map { param ->
            // The subgroup is the part before the first '.', if any
            val subgroup =
                param.id
                .takeIf { '.' in it }
                ?.split(".")
                ?.first()
                .orEmpty()

            // This reverses qualifiedId: "limits.volt" becomes subgroup "limits" with configId
            // "volt". An id without '.' keeps the whole id as configId and sends an empty
            // subgroup, so a subgroup that was "none" comes back as empty.
            UniversalGridCodeFeatureParamEntity(
                groupId  = this.id,
                subgroup = subgroup,
                configId = param.id.split(".").last(),
                value    = param.value

            )
        }

    /**
     * Converts API group response to DTO.
     */
    fun GetUniversalGridCodeFeaturesResponse.toGroupSummary(): CalnoRa =
        CalnoRa(
            regulationId = this.regulation.regulationId,
            groups = this.params.map { it.toGroup() }
        )

    /**
     * Converts API alert list to DTO items.
     */
    fun GetUniversalGridCodeAlertsResponse.toItemList(): List<CalnoRaAlert> =
        alerts.map { a ->
            CalnoRaAlert(
                ulid = a.ulid,
                timestamp = a.timestamp,
                message = a.message,
                optValue = a.code
            )
        }

    /**
     * Converts a param list (subgroups + free params) into a DTO with all params flattened.
     */
    fun GridCodeRegulationParamList.toGroup() = CalnoRaFeature(

        id = group,

        params  =  this.subgroups.map { it.toDetailList() }.flatten() +
                   this.values.map { it.toDetail()}

    )



    /**
     * Converts parameter DTO to domain parameter model.
     */

    fun GridCodeRegulationParam.toDetail(subgroup: String? = null) =  CalnoRaFeatureParam(

        id = qualifiedId(paramId, subgroup),
        isEnabled =  configurable == 1,
        value = value,
        mod    = scaleFactor,
        options = values.map { it.toPair()},
        range = this.toSlots(),
    )



    /**
     * Converts param error from server to error DTO.
     */
    fun UniversalGridCodeFailingParamEntity.toHeader() =  CalnoRaFeatureParamError(
        id = qualifiedId(entityId, subgroup),
        code = 0,
        message = 1
    )

    /**
     * Converts parameter API value to DTO.
     */
    fun GridCodeRegulationParamValue.toPair() =  CalnoRaFeatureParamItem(

        id = name ,
        value = value
    )

    /**
     * Converts parameter API range data to DTO.
     */
    fun GridCodeRegulationParam.toSlots() =
        when{
            // Enumerated options take precedence. A parameter with values gets no range even if
            // min and max are also set.
            this.values.isNotEmpty() -> null
            // A range needs both bounds. The !! below rely on this check. The step is always 1,
            // and the range carries the same scaleFactor as the parameter.
            this.max != null && this.min != null ->    listOf (CalnoRaFeatureParamRange(
                minVal = this.min!!,
                maxVal = this.max!!,
                step = 1,
                mod = this.scaleFactor
            ))
            else -> null
        }


    /**
     * Converts subgroup parameters API response to DTO.
     */
    fun GridCodeRegulationParamSubgroup.toDetailList(): List<CalnoRaFeatureParam> =
        values.map { p -> p.toDetail(subgroup = this.group) }


    /**
     * Maps backend param set response to DTO with its failing params.
     */
    fun ParamsSetResponse.toWrapper() =
        CalnoRaData(
            feKo = failures.map { it.toHeader() }
        )

    /**
     * Reduces a log detail to its basic info, without params.
     */
    fun CalnoRaLogDetail.toRecord() =
        CalnoRaLog(

            id = id,
            user =  user,
            email = email,
            timestamp = timestamp
        )

    /**
     * Converts backend entity to full domain record (including items).
     */
    fun UniversalGridCodeLogEntity.toRecordWithItems() =
        CalnoRaLogDetail(

            id = ulid,
            user = user,
            email = email,
            timestamp = timestamp,
            group =  logs.firstOrNull()?.group.orEmpty(),
            params = logs.map { e ->
                CalnoRaLogParam(
                    id =  qualifiedId(e.logId, e.subgroup),
                    oldVal = e.oldValue,
                    newVal = e.newValue,
                    oldDisplay = e.oldDisplayed,
                    newDisplay = e.newDisplayed,
                    mod       = e.scaleFactor
                )
            }
        )


    /**
     * Converts list of records to model.
     */
    fun LogsResponse.toRecordList(): List<CalnoRaLogDetail> = logs.map {
        // Each log maps on its own. A log with no entries gets an empty group, because the group
        // is read from its first entry.
        it.toRecordWithItems()
    }


    /**
     * Converts list of regulations from server format to domain list.
     */
    fun UniversalGridCodeRegulationResponse.toPairList() =
        regulations.map{
         // Only the id and name are carried over.
         CalnoRaRegulation(regulationId = it.regulationId , regulationName = it.regulationName)
        }



    /**
     * Converts grid code status response data to model, or null when it is
     * enabled without a regulation.
     */
    fun UniversalGridCodeStatusResponse.toOptionalPair(): CalnoRaStatus? =
        CalnoRaStatus(
            isEnabled = enabled == 1,
            regulation = takeIf { regulationId != null && regulationName != null }?.let {
                // Reached only when both fields are non-null, because takeIf tests the response
                // itself. Afterwards a disabled status is always returned, while an enabled one
                // without a regulation becomes null.
                CalnoRaRegulation(regulationId = regulationId!!, regulationName = regulationName!!)
            }
        ).let { status ->
            if (!status.enabled || status.regulation != null) status else null
        }





}
