/*
 * Gson-populated sync result: base flags passed as false and 0, with a private nullable count.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Sessions sync result.
 */
class SessionSyncResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName("count")
    private var count: Int? = null
}
