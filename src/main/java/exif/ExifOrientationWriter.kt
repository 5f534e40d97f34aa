/*
 * Stores an image rotation in a file's EXIF orientation tag, implementing OrientationWriter.
 * writeRotation maps the degrees through toExifOrientation, sets the tag, then saves it,
 * rethrowing any IOException as WriteFailedException.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import imaging.WriteFailedException
import java.io.File
import java.io.IOException

object ExifOrientationWriter : OrientationWriter {

    /**
     * Inverts the rotation, so an input of 90 gives 270 and ROTATE_270, and 270 gives ROTATE_90;
     * only values that reduce to exactly 90, 180 or 270 match, so 45 or 450 fall to NORMAL.
     */
    private fun toExifOrientation(rotationDegrees: Int): Int {
        // 1. Odwracamy kierunek obrotu i sprowadzamy wartość modulo 360
        val normalizedRotation = (360 - rotationDegrees) % 360

        // 2. Tłumaczymy liczbę kątów na stałe warunkacje ExifInterface
        return when (normalizedRotation) {
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> ExifInterface.ORIENTATION_NORMAL
        }
    }

    @Throws(WriteFailedException::class)
    override fun writeRotation(
        file: File,
        rotationDegrees: Int
    ) {
        try {
            val exifInterface = ExifInterface(file.path)

            exifInterface.setAttribute(
                ExifInterface.TAG_ORIENTATION,
                toExifOrientation(rotationDegrees).toString()
            )

            // The change reaches the file only here, since setAttribute alters the in-memory tags.
            exifInterface.saveAttributes()
        } catch (exception: IOException) {
            throw WriteFailedException(exception)
        }
    }
}
