/*
 * Gson maps the JSON strings unauthorised and tampering onto these two warning constants.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

enum class SecurityWarningType {
    @SerializedName(value = "unauthorised") UNAUTHORISED_SOFTWARE_TYPE,
    @SerializedName(value = "tampering") TAMPERING_TYPE
}
