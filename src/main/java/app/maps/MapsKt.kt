package app.maps

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A flow that emits every time the camera movement has been stopped.
 *
 * Attaching multiple collectors to the flow, will overwrite all existing listeners and
 * only the last subscriber will receive events.
 */
public val GoogleMap.cameraIdleEvents: Flow<Unit>
    get() = callbackFlow {
        setOnCameraIdleListener {
            this@callbackFlow.trySend(Unit)
        }
        // Clearing on close stops callbacks after cancellation, but also removes a listener that a
        // later collector installed.
        awaitClose { setOnCameraIdleListener(null) }
    }
