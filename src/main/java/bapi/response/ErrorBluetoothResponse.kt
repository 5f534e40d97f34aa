package bapi.response

import bapi.response.entity.ErrorEntity
import m9.c_2

/**
 * field: places each c_2 annotation on the backing field; error has no default.
 */
data class ErrorBluetoothResponse(
    @field:c_2("error")
    var error: ErrorEntity,
    @field:c_2("id")
    var id: Int? = null
)
