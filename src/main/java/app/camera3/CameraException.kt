/*
 * Base unchecked exception for camera errors, carrying a message and an optional cause.
 */
package app.camera3

open class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
