package storagesource

import android.content.Context

/**
 * The device's storage, reached through the application context.
 */
class AndroidStorageDataSource(
    private val context: Context,
)
