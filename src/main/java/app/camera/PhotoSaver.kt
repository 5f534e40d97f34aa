/*
 * Saves a pending photo result to a file. saveToFile chains a SaveFileTask, built from the file
 * and ExifOrientationWriter, onto the result through transform. It returns a PendingResult that
 * completes once that task finishes.
 */
package app.camera

import app.camera.save.SaveFileTask
import exif.ExifOrientationWriter
import java.io.File
import java.util.concurrent.Future
import logging2.Logger

internal class PhotoSaver(private val pendingResult: PendingResult<PhotoResult>) {

    companion object {
        fun create(photoFuture: Future<PhotoResult>, logger: Logger): PhotoSaver {
            return PhotoSaver(PendingResult.create(photoFuture, logger))
        }
    }

    fun saveToFile(file: File): PendingResult<Unit> {
        return pendingResult.transform(SaveFileTask(file, ExifOrientationWriter))
    }
}
