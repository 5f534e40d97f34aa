/*
 * Gson body that carries one gesture status as an integer.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class GestureConfigRequest(@SerializedName("gesture_status") val gestureStatus: Int)
