/*
 * Reads the legacy Camera API info for one camera id and maps its facing and its orientation in
 * degrees into Characteristics. Only a front lens is marked mirrored.
 */
package camera

import android.hardware.Camera
import app.orientation.fromDegrees

fun describeCamera(cameraId: Int): Characteristics {
    val info = Camera.CameraInfo()
    Camera.getCameraInfo(cameraId, info)

    val lensPosition = LensPositionMapper.fromFacing(info.facing)

    return Characteristics(
        cameraId = cameraId,
        lensPosition = lensPosition,
        cameraOrientation = info.orientation.fromDegrees(),
        isMirrored = lensPosition == LensPosition.FRONT
    )
}
