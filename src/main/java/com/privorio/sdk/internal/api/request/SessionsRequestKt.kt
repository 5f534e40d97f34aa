/*
 * Converts cached SessionUploadEntity records into upload requests. toSessionRequest maps one
 * record's fields, and toJsonApiArrayRequest runs it on every record, wrapping each result in a
 * data item that carries the record's ulid and the charger_session type.
 */
@file:JvmName("SessionsRequestKt")

package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity
import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import api.error.JsonApiRequestData

private const val SESSION_TYPE = "charger_session"

/**
 * Energy values pass through toInt, and a null dischargedEnergy stays null instead of being
 * converted.
 */
internal fun SessionUploadEntity.toSessionRequest(): SessionRequest {
    return SessionRequest(
        userId = userId,
        start = start,
        stop = stop,
        energyInWh = energy.toInt(),
        chargingTime = chargingTime,
        dischargedEnergyInWh = dischargedEnergy?.toInt(),
        dischargedTime = dischargedTime,
        paymentId = paymentId,
        midEnergyInWh = midEnergy.toInt(),
        greenEnergyInWh = greenEnergy.toInt(),
    )
}

internal fun List<SessionUploadEntity>.toJsonApiArrayRequest(): JsonApiArrayRequest<SessionRequest> {
    return JsonApiArrayRequest(
        data = map {
            JsonApiRequestData(
                id = it.ulid,
                type = SESSION_TYPE,
                attributes = it.toSessionRequest()
            )
        }
    )
}
