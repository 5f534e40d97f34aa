package camera.selectors

import camera.CameraLens
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

// A selector picks one of the values a camera offers; a selector that returns null found no match.

object SelectorCombinators {
    /** The first selector that finds a value wins; with none, the first value offered. */
    fun <T> chainSelectors(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T = { options ->
        selectors.firstNotNullOfOrNull { it(options) } ?: options.first()
    }
}

object HighestSizeSelectors {
    /** The resolution with the most pixels. */
    fun selectHighest(): (Iterable<Resolution>) -> Resolution = { options ->
        options.maxBy { it.width.toLong() * it.height }
    }
}

object SizeSelectors {
    /** The preview frame rate range the camera offers first. */
    fun selectSizeWithFallback(): (Iterable<FpsRange>) -> FpsRange = { options -> options.first() }
}

object QualitySelectors {
    /** The given JPEG quality, kept inside the supported range. */
    fun selectQuality(quality: Int): (IntRange) -> Int = { range -> quality.coerceIn(range) }
}

object ExposureSelectors {
    /** The given exposure compensation, kept inside the supported range. */
    fun selectExposure(value: Int): (IntRange) -> Int = { range -> value.coerceIn(range) }
}

// The stand-in parameter types of Fotoapparat carry no modes, so each mode selector takes the
// first value offered.

object FlashSelectors {
    fun selectDefaultFlash(): (Iterable<Flash>) -> Flash = { options -> options.first() }
}

object FocusSelectors {
    fun selectFocusContinuous(): (Iterable<FocusMode>) -> FocusMode? = { options -> options.firstOrNull() }
    fun selectFocusAuto(): (Iterable<FocusMode>) -> FocusMode? = { options -> options.firstOrNull() }
    fun selectFocusFixed(): (Iterable<FocusMode>) -> FocusMode? = { options -> options.firstOrNull() }
    fun selectFocusInfinity(): (Iterable<FocusMode>) -> FocusMode? = { options -> options.firstOrNull() }
}

object AntiBandingSelectors {
    fun selectAuto(): (Iterable<AntiBandingMode>) -> AntiBandingMode? = { options -> options.firstOrNull() }
    fun select50Hz(): (Iterable<AntiBandingMode>) -> AntiBandingMode? = { options -> options.firstOrNull() }
    fun select60Hz(): (Iterable<AntiBandingMode>) -> AntiBandingMode? = { options -> options.firstOrNull() }
    fun selectOff(): (Iterable<AntiBandingMode>) -> AntiBandingMode? = { options -> options.firstOrNull() }
}

object LensPositionSelectors {
    fun back(): (Iterable<CameraLens>) -> CameraLens = { options -> options.first { it == CameraLens.BACK } }
    fun front(): (Iterable<CameraLens>) -> CameraLens = { options -> options.first { it == CameraLens.FRONT } }
}
