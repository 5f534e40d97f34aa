package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Both id and description are non-nullable.
 */
data class ServiceTopicEntity(
    @c_2("id") val id: Long,
    @c_2("description") val description: String,
)
