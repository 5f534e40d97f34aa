/*
 * Provides the shared Crashlytics instance and a configure helper that runs a block inside a
 * CrashlyticsScope wrapping that instance.
 */
package app.crashlytics

import app.singleton.SharedInstance
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal fun SharedInstance.getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

internal fun FirebaseCrashlytics.configure(
    init: CrashlyticsScope.() -> Unit
) {
    CrashlyticsScope(this).init()
}
