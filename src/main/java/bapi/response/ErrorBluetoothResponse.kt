package bapi.response

import bapi.response.entity.ErrorEntity
import com.google.gson.annotations.SerializedName

/**
 * field: places each SerializedName annotation on the backing field; error has no default.
 */
data class ErrorBluetoothResponse(
    @field:SerializedName("error")
    var error: ErrorEntity,
    @field:SerializedName("id")
    var id: Int? = null
)
