/*
 * Tracks the device orientation, snapped to a right angle, together with the screen orientation
 * from DeviceInfo. It notifies the listener only when that pair changes. The constructor wires
 * orientationCallback into the rotation listener. startListening stores the listener and enables
 * updates.
 */
package app.orientation

import android.content.Context
import hardware.DeviceInfo

open class OrientationManager constructor(
    private val rotationListener: OrientationChangeListener,
    private val device: DeviceInfo,
) {

    constructor(context: Context, device: DeviceInfo) : this(OrientationChangeListener(context), device)

    open var currentState = OrientationState(
        deviceOrientation = Orientation.Half.Degrees0,
        screenOrientation = device.screenOrientation(),
    )

    private lateinit var listener: (OrientationState) -> Unit
    /**
     * Example: 100 degrees rounds to 90 and becomes Landscape.Degrees90. 350 rounds to 360, wraps
     * to 0 and becomes Portrait.Degrees0.
     */
    private val orientationCallback: (Int) -> Unit = { degrees ->
        val rounded = roundToRightAngle(degrees)
        val deviceOrientation = fromDegrees(rounded)
        val screenOrientation = device.screenOrientation()
        val newState = OrientationState(deviceOrientation, screenOrientation)
        if (newState != currentState) {
            currentState = newState
            listener(newState)
        }
    }

    init {
        rotationListener.orientationChanged = orientationCallback
    }

    /**
     * Call this before readings arrive, because listener is lateinit.
     */
    open fun startListening(listener: (OrientationState) -> Unit) {
        this.listener = listener
        rotationListener.enable()
    }

    open fun stopListening() = rotationListener.disable()
}
