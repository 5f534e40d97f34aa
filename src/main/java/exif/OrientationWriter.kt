/*
 * Abstracts writing a rotation, given in degrees, into a given file.
 */
package exif

import java.io.File

interface OrientationWriter {
    fun writeRotation(file: File, rotationDegrees: Int)
}
