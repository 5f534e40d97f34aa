/*
 * Immutable snapshot of one camera's id, lens side, orientation and mirroring.
 */
package camera

import app.orientation.Orientation

data class Characteristics(
    val cameraId: Int,
    val lensPosition: LensPosition,
    val cameraOrientation: Orientation,
    val isMirrored: Boolean
)
