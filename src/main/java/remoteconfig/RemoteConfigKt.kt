package remoteconfig

import app.singleton.SharedInstance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as ConfigSettings

fun SharedInstance.remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

/**
 * Applies init to a new Builder, then builds.
 */
fun buildRemoteConfig(init: ConfigSettings.Builder.() -> Unit): ConfigSettings {
    return ConfigSettings
        .Builder()
        .apply { init() }
        .build()
}
