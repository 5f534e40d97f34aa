/*
 * Wraps one nullable integer status that Gson reads from the status key.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class GridStatusEntity(@SerializedName("status") var status: Int? = null)
