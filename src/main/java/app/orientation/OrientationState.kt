/*
 * Device and screen orientation as one value. Data-class equality drives change detection.
 */
package app.orientation

data class OrientationState(
    val deviceOrientation: Orientation,
    val screenOrientation: Orientation,
)
