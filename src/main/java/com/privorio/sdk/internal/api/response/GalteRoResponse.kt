/*
 * Gson fills both private fields by reflection, and the protected constructor keeps other code
 * from building one.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

class GalteRoResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName("charger")
    private lateinit var charger:String

    @SerializedName("code")
    private var code:Int=0
}
