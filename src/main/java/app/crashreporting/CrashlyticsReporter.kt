/*
 * Implements CrashReporter by forwarding each call to a FirebaseCrashlytics instance, which
 * defaults to Firebase.crashlytics but can be replaced through the constructor.
 */
package app.crashreporting

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys

class CrashlyticsReporter(
    private val crashlytics: FirebaseCrashlytics = Firebase.crashlytics
) : CrashReporter {

    /**
     * Sets each map entry as its own custom key, so an empty map sets nothing.
     */
    override fun setCustomKeys(values: Map<String, String>) {
        values.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
    }

    /**
     * Both keys are set in one builder block, and the charger id is passed as a Long rather than
     * text.
     */
    override fun setChargerKeys(chargerId: Long, soldeLor: String) {
        crashlytics.setCustomKeys {
            key("ChargerId", chargerId)
            key("SoldeLor", soldeLor)
        }
    }

    /**
     * Crashlytics takes the user id as a string, so the Long is converted with toString.
     */
    override fun setUserId(userId: Long) {
        crashlytics.setUserId(userId.toString())
    }
}
