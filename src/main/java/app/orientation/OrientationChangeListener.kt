/*
 * Passes each angle from the platform orientation listener to orientationChanged, but only while
 * the device can detect orientation.
 */
package app.orientation

import android.content.Context
import android.view.OrientationEventListener

open class OrientationChangeListener constructor(
    context: Context
) : OrientationEventListener(context) {

    /**
     * Must be set before enable(), otherwise the first reading throws.
     */
    internal lateinit var orientationChanged: (Int) -> Unit

    override fun onOrientationChanged(orientation: Int) {
        when {
            canDetectOrientation() -> orientationChanged(orientation)
        }
    }
}
