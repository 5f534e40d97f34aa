package bapi.response

import m9.c_2

/**
 * Both fields may be absent: response defaults to null, requestId to 0.
 */
open class BaseResponse2<T>(
    @field:c_2("r")
    val response: T? = null,
    @field:c_2("id")
    private val requestId: Int? = 0
)
