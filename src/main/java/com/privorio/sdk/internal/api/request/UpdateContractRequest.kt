package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Holds only the signed flag, with no default, so callers must always pass it explicitly.
 */
internal data class UpdateContractRequest(
    @c_2("signed") private val signed: Boolean
)
