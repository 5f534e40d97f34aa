/*
 * Saves a captured photo to one file as a function object: encoded bytes first, then the rotation
 * into that same file.
 */
package app.camera.save

import app.camera.PhotoResult
import exif.OrientationWriter
import imaging.WriteFailedException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Writes the photo's bytes to the file, then records its rotation there. */
internal class SaveFileTask(
    private val file: File,
    private val orientationWriter: OrientationWriter,
) : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) {
        try {
            FileOutputStream(file).use { it.write(photo.encodedImage) }
        } catch (e: IOException) {
            throw WriteFailedException(e)
        }
        // Reached only after a successful write, since a write failure throws above and the
        // rotation goes into the file just written.
        orientationWriter.writeRotation(file, photo.rotationDegrees)
    }
}
