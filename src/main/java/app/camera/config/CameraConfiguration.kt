/*
 * Bundles selector functions into one immutable settings object, each of which picks a single
 * value from the options a camera reports. Every field has a default, so callers override only
 * what they need and keep the rest.
 */
package app.camera.config

import camera.selectors.AntiBandingSelectors
import camera.selectors.ExposureSelectors
import camera.selectors.FlashSelectors
import camera.selectors.FocusSelectors
import camera.selectors.HighestSizeSelectors
import camera.selectors.QualitySelectors
import camera.selectors.SelectorCombinators
import camera.selectors.SizeSelectors
import camera.util.FrameData
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

/**
 * Focus and anti-banding defaults pass four selectors to chainSelectors, in the order continuous,
 * auto, fixed, infinity and auto, 50Hz, 60Hz, off. Quality is given 90 and exposure 0. jpegQuality
 * and antiBandingMode are extra to CameraSettings. frameProcessor and sensorSensitivity default to
 * null.
 */
data class CameraConfiguration(
    override val flashMode: Function1<Iterable<Flash>, Flash> = FlashSelectors.selectDefaultFlash(),
    override val focusMode: Function1<Iterable<FocusMode>, FocusMode> = SelectorCombinators.chainSelectors(
        FocusSelectors.selectFocusContinuous(),
        FocusSelectors.selectFocusAuto(),
        FocusSelectors.selectFocusFixed(),
        FocusSelectors.selectFocusInfinity()
    ),
    val jpegQuality: Function1<IntRange, Int> = QualitySelectors.selectQuality(90),
    override val exposureCompensation: Function1<IntRange, Int> = ExposureSelectors.selectExposure(0),
    override val frameProcessor: Function1<FrameData, Unit>? = null,
    override val previewFpsRange: Function1<Iterable<FpsRange>, FpsRange> = SizeSelectors.selectSizeWithFallback(),
    val antiBandingMode: Function1<Iterable<AntiBandingMode>, AntiBandingMode> = SelectorCombinators.chainSelectors(
        AntiBandingSelectors.selectAuto(),
        AntiBandingSelectors.select50Hz(),
        AntiBandingSelectors.select60Hz(),
        AntiBandingSelectors.selectOff()
    ),
    override val sensorSensitivity: Function1<Iterable<Int>, Int>? = null,
    override val pictureResolution: Function1<Iterable<Resolution>, Resolution> = HighestSizeSelectors.selectHighest(),
    override val previewResolution: Function1<Iterable<Resolution>, Resolution> = HighestSizeSelectors.selectHighest()
) : CameraSettings {
    /**
     * createDefault takes every default, so by data-class equality its result equals
     * CameraConfiguration().
     */
    companion object Companion {
        fun createDefault() = CameraConfiguration()
    }
}
