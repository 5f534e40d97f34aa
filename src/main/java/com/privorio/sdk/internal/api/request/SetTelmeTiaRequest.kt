package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Builds the "data" wrapper by hand instead of using the shared JsonApiRequest.
 */
internal data class SetTelmeTiaRequest(
    @c_2("data")
    val telmeTia: SetTelmeTiaData
)
