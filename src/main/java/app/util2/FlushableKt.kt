/*
 * Adds flush to OrientationManager, which only stops its listening.
 */
package app.util2

import app.orientation.OrientationManager

fun OrientationManager.flush() {
    stopListening()
}
