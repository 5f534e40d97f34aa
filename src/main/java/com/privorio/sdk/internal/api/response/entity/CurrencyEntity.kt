package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * symbol is the only nullable field; id, code and name are required.
 */
data class CurrencyEntity(

    @c_2("id")
    val id: Long,
    @c_2("code")
    val code: String,
    @c_2("name")
    val name: String,
    @c_2("symbol")
    val symbol: String?
)
