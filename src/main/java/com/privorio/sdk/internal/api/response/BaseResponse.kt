package com.privorio.sdk.internal.api.response

import m9.c_2

internal open class BaseResponse(

    @c_2(value = "error", alternate = ["isError"])
    val error: Boolean,

    @c_2("status")
    private val status: Int

)
