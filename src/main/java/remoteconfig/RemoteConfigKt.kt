/*
 * Gives SharedInstance access to the FirebaseRemoteConfig singleton, and offers a helper that
 * applies a configuration block to a fresh settings builder and returns the built settings.
 */
package remoteconfig

import app.singleton.SharedInstance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

fun SharedInstance.remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

fun buildRemoteConfig(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    return FirebaseRemoteConfigSettings
        .Builder()
        .apply { init() }
        .build()
}
