package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Every flag is nullable, so an unanswered consent stays distinct from false.
 */
data class Terms(
    @c_2("policy") val policy: Boolean?,
    @c_2("marketing") val marketing: Boolean?,
    @c_2("profile") val profile: Boolean?
)
