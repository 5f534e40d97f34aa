package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The gesture status is sent as a bare Int, not a Boolean.
 */
internal data class GestureConfigRequest(@c_2("gesture_status") val gestureStatus: Int)
