/*
 * Supplies the device language and app package name from an Android Context and the JVM default
 * locale.
 */
package app.device

import android.content.Context
import java.util.Locale

/**
 * An implementation of [DeviceInfo] for Android devices.
 */
internal class AndroidDeviceInfo(private val context: Context): DeviceInfo {
    override val language: String
        get() = locale.language

    override val packageName: String
        get() = context.packageName

    private val locale: Locale
        get() =
            try {
                Locale.getDefault()
            } catch (e: Throwable) {
                // If reading the default locale throws, the language is taken from the UK locale
                // instead.
                Locale.UK
            }
}
