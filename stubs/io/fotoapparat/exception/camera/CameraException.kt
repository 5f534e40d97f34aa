// Stand-in for Fotoapparat's CameraException (io.fotoapparat:fotoapparat is not served here).
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
