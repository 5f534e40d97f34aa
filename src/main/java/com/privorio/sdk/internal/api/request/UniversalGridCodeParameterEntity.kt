package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * value, max and min are Doubles that default to 0.0, and scaleFactor may be null.
 */
data class UniversalGridCodeParameterEntity(
    @c_2("id")
    var id: String,
    @c_2("value")
    var value: Double = 0.0,
    @c_2("max")
    var max: Double = 0.0,
    @c_2("min")
    var min: Double = 0.0,
    @c_2("sf")
    var scaleFactor: Int? = null,
    @c_2("cfg")
    var configurable: Int = 0,
    @c_2("values")
    var values: List<Value>? = null,
)
