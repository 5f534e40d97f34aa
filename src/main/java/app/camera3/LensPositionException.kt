/*
 * Camera error raised when no camera matches the requested lens position.
 */
package app.camera3

class LensPositionException : CameraException("Device has no camera for the desired lens position(s).")
