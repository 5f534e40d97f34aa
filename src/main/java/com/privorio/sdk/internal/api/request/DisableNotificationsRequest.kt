package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * As a data class with an IntArray, equals and hashCode compare the array by reference.
 */
internal data class DisableNotificationsRequest(
    @c_2("notificationTypes") val notificationTypes: IntArray
)
