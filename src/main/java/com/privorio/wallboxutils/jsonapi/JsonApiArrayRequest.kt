package com.privorio.wallboxutils.jsonapi

import api.error.JsonApiRequestData
import kotlinx.serialization.Serializable

/**
 * JSON:API request body carrying several resources: {"data": [...]}.
 */
@Serializable
data class JsonApiArrayRequest<T>(
    private val data: List<JsonApiRequestData<T>>
)
