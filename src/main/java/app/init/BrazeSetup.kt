package app.init

import android.content.Context
import com.braze.BrazeActivityLifecycleCallbackListener
import com.privorio.PrivorioApplication
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import initialization.Initializer
import com.privorio.wallboxutils.remoteconfig.isQuabeTecFlowEnabled

class BrazeSetup (
    private val context: Context,
    private val remoteConfig: RemoteConfig,
    private val coroutineScope: CoroutineScope
) : Initializer {

    override fun initialize() {
        // This runs asynchronously, so activities started before registration are never reported
        // to the listener. It fails if the application is not a PrivorioApplication.
        coroutineScope.launch {
            if (remoteConfig.isQuabeTecFlowEnabled) {
                (context.applicationContext as PrivorioApplication)
                    .registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
            }
        }
    }
}
