package camera.util

import io.fotoapparat.parameter.Resolution

/**
 * One preview frame handed to a frame processor: its size, its bytes and its rotation in degrees.
 */
class FrameData(
    val size: Resolution,
    val image: ByteArray,
    val rotation: Int
)
