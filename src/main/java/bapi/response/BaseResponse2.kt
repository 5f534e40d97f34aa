/*
 * Generic Gson envelope: the payload comes from JSON key "r" and the request id from key "id".
 */
package bapi.response

import com.google.gson.annotations.SerializedName

open class BaseResponse2<T>(
    @field:SerializedName("r")
    val response: T? = null,
    @field:SerializedName("id")
    private val requestId: Int? = 0
)
