package com.privorio.wallboxutils.remoteconfig

import android.content.Context

/**
 * Holds the one [RemoteConfig] of the process; the first initialize creates it from the
 * application context.
 */
object RemoteConfigInstance {
    @Volatile
    private var instance: RemoteConfig? = null

    fun initialize(context: Context): RemoteConfig =
        instance ?: synchronized(this) {
            instance ?: RemoteConfigFlagsImpl(context.applicationContext).also { instance = it }
        }
}
