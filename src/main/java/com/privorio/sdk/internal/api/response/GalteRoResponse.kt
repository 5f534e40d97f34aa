package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * charger is lateinit, so reading it before it is assigned throws.
 */
class GalteRoResponse protected constructor() : BaseResponse(false, 0) {

    @c_2("charger")
    private lateinit var charger:String

    @c_2("code")
    private var code:Int=0
}
