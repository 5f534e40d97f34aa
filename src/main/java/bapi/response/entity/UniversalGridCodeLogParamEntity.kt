/*
 * Holds one logged parameter change: an id and group, old and new integer values, a scale factor
 * and optional display strings.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys may be absent where a default exists: sf becomes 1, and subgroup and both display
 * strings become null. The id, group, old and new keys are required.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeLogParamEntity")
data class UniversalGridCodeLogParamEntity(
    @SerialName("id")
    val id: String,
    val group: String,
    @SerialName("old")
    val oldValue: Int,
    @SerialName("new")
    val newValue: Int,
    @SerialName("sf")
    val scaleFactor: Int = 1,
    val subgroup: String? = null,
    @SerialName("old_display")
    val oldDisplayed: String? = null,
    @SerialName("new_display")
    val newDisplayed: String? = null
)
