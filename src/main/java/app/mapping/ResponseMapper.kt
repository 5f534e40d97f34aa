package app.mapping

import bapi.response.GetUniversalGridCodeAlertsResponse
import bapi.response.GetUniversalGridCodeFeaturesResponse
import bapi.response.GetUniversalGridCodeRegulationResponse
import bapi.response.GetUniversalGridCodeStatusResponse
import bapi.response.SetUniversalGridCodeLogsResponse
import bapi.response.SetUniversalGridCodeParamsResponse
import bapi.response.entity.GridCodeRegulationParamList
import bapi.response.entity.GridCodeRegulationParamSubgroup
import bapi.response.entity.GridCodeRegulationParamValue
import bapi.response.entity.UniversalGridCodeFailingParamEntity
import bapi.response.entity.UniversalGridCodeFeatureParamEntity
import bapi.response.entity.UniversalGridCodeLogEntity
import bapi.response.entity.UniversalGridCodeRegulationParamEntity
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
                group    = this.id,
                subgroup = subgroup,
                id       = param.id.split(".").last(),
                value    = param.value

            )
        }

    /**
     * Converts API group response to DTO.
     */
    fun GetUniversalGridCodeFeaturesResponse.toGroupSummary(): CalnoRa =
        CalnoRa(
            regulationId = this.regulation.id,
            features = this.params.map { it.toGroup() }
        )

    /**
     * Converts API alert list to DTO items.
     */
    fun GetUniversalGridCodeAlertsResponse.toItemList(): List<CalnoRaAlert> =
        alerts.map { a ->
            CalnoRaAlert(
                id = a.id,
                dateInMilliSeconds = a.timestamp,
                message = a.message,
                code = a.code
            )
        }

    /**
     * Converts a param list (subgroups + free params) into a DTO with all params flattened.
     */
    fun GridCodeRegulationParamList.toGroup() = CalnoRaFeature(

        id = group,

        parameters  =  this.subgroups.map { it.toDetailList() }.flatten() +
                   this.values.map { it.toDetail()}

    )



    /**
     * Converts parameter DTO to domain parameter model.
     */

    fun UniversalGridCodeRegulationParamEntity.toDetail(subgroup: String? = null) =  CalnoRaFeatureParam(

        id = qualifiedId(id, subgroup),
        configurable =  configurable == 1,
        value = value,
        scaleFactor    = scaleFactor,
        list = values.map { it.toPair()},
        range = this.toSlots(),
    )



    /**
     * Converts param error from server to error DTO.
     */
    fun UniversalGridCodeFailingParamEntity.toHeader() =  CalnoRaFeatureParamError(
        id = qualifiedId(id, subgroup),
        wrongValue = 0,
        error = 1
    )

    /**
     * Converts parameter API value to DTO.
     */
    fun GridCodeRegulationParamValue.toPair() =  CalnoRaFeatureParamItem(

        name = name ,
        value = value
    )

    /**
     * Converts parameter API range data to DTO.
     */
    fun UniversalGridCodeRegulationParamEntity.toSlots() =
        when{
            // Enumerated options take precedence. A parameter with values gets no range even if
            // min and max are also set.
            this.values.isNotEmpty() -> null
            // A range needs both bounds. The !! below rely on this check. The step is always 1,
            // and the range carries the same scaleFactor as the parameter.
            this.max != null && this.min != null ->    listOf (CalnoRaFeatureParamRange(
                start = this.min!!,
                end = this.max!!,
                step = 1,
                scaleFactor = this.scaleFactor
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
    fun SetUniversalGridCodeParamsResponse.toWrapper() =
        CalnoRaData(
            errors = fails.map { it.toHeader() }
        )

    /**
     * Reduces a log detail to its basic info, without params.
     */
    fun CalnoRaLogDetail.toRecord() =
        CalnoRaLog(

            id = id,
            userName =  userName,
            userEmail = userEmail,
            dateInMilliSeconds = dateInMilliSeconds
        )

    /**
     * Converts backend entity to full domain record (including items).
     */
    fun UniversalGridCodeLogEntity.toRecordWithItems() =
        CalnoRaLogDetail(

            id = id,
            userName = user,
            userEmail = email,
            dateInMilliSeconds = timestamp,
            featureId =  logs.firstOrNull()?.group.orEmpty(),
            parameters = logs.map { e ->
                CalnoRaLogParam(
                    id =  qualifiedId(e.id, e.subgroup),
                    fromValue = e.oldValue,
                    toValue = e.newValue,
                    fromValueId = e.oldDisplayed,
                    toValueId = e.newDisplayed,
                    scaleFactor       = e.scaleFactor
                )
            }
        )


    /**
     * Converts list of records to model.
     */
    fun SetUniversalGridCodeLogsResponse.toRecordList(): List<CalnoRaLogDetail> = logs.map {
        // Each log maps on its own. A log with no entries gets an empty group, because the group
        // is read from its first entry.
        it.toRecordWithItems()
    }


    /**
     * Converts list of regulations from server format to domain list.
     */
    fun GetUniversalGridCodeRegulationResponse.toPairList() =
        regulations.map{
         // Only the id and name are carried over.
         CalnoRaRegulation(id = it.id , name = it.name)
        }



    /**
     * Converts grid code status response data to model, or null when it is
     * enabled without a regulation.
     */
    fun GetUniversalGridCodeStatusResponse.toOptionalPair(): CalnoRaStatus? =
        CalnoRaStatus(
            enabled = enabled == 1,
            regulation = takeIf { regulationId != null && regulationName != null }?.let {
                // Reached only when both fields are non-null, because takeIf tests the response
                // itself. Afterwards a disabled status is always returned, while an enabled one
                // without a regulation becomes null.
                CalnoRaRegulation(id = regulationId!!, name = regulationName!!)
            }
        ).let { status ->
            if (!status.enabled || status.regulation != null) status else null
        }





}
