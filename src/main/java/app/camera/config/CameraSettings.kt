/*
 * Declares the selectors a camera configuration must supply. Each one maps what a device offers,
 * either an iterable or an IntRange, to the single value to use.
 */
package app.camera.config

import camera.util.FrameData
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

interface CameraSettings {
    val flashMode: Function1<Iterable<Flash>, Flash>
    val focusMode: Function1<Iterable<FocusMode>, FocusMode>
    val exposureCompensation: Function1<IntRange, Int>
    /**
     * Only this member and sensorSensitivity are nullable, and CameraConfiguration defaults both
     * to null.
     */
    val frameProcessor: Function1<FrameData, Unit>?
    val previewFpsRange: Function1<Iterable<FpsRange>, FpsRange>
    val sensorSensitivity: Function1<Iterable<Int>, Int>?
    val pictureResolution: Function1<Iterable<Resolution>, Resolution>
    val previewResolution: Function1<Iterable<Resolution>, Resolution>
}
