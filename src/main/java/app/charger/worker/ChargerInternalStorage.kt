package app.charger.worker

import android.content.Context

/**
 * The app's private files storage, where the software update files are written.
 */
class ChargerInternalStorage(private val context: Context) {
    fun hasFreeSpace(bytes: Long): Boolean = context.filesDir.usableSpace >= bytes
}
