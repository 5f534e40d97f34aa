package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * state and timezone may be null; serial, puk and country may not.
 */
internal data class GalteRoRequest(
    @c_2("serial")
    private val chargerSerialNumber: String,
    @c_2("puk")
    private val chargerPuk: String,
    @c_2("country")
    private val countryCode: String,
    @c_2("state")
    private val state: String?,
    @c_2("timezone")
    private val timeZone: String?
)
