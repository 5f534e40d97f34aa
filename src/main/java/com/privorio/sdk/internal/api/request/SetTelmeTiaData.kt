package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.api.response.entity.TelmeTiaEntity
import m9.c_2

/**
 * type is chosen by the caller, since no value is fixed here.
 */
internal data class SetTelmeTiaData(
    @c_2("type")
    val type: String,
    @c_2("attributes")
    val telmeTia: TelmeTiaEntity
)
