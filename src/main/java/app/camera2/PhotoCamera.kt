/*
 * Drives a CameraEngine to keep one photo in a single file owned by FaceImageStorage. takePicture
 * clears that file, saves the new shot into it and calls back once the save completes.
 * discardPicture deletes the file. loadBitmap reads the file back downscaled, rotates it to its
 * EXIF orientation and overwrites the file. The current lens lives in cameraMode, and switchCamera
 * flips it and hands the new lens and configuration to the engine. loadBitmap needs a picture to
 * have been saved first.
 */
package app.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import app.camera.ResultCallback
import app.camera.config.CameraConfiguration
import app.camera.engine.CameraEngine
import app.preview.PreviewController
import camera.CameraLens
import camera.selectors.HighestSizeSelectors
import camera.selectors.LensPositionSelectors
import io.fotoapparat.parameter.ScaleType
import logging.LogHelper
import user.image.FaceImageStorage
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PhotoCamera(
    private val context: Context,
    cameraRenderer: PreviewController,
    private val userImageTempStorageDataSource: FaceImageStorage,
) : Camera2 {
    /**
     * This is declared before cameraEngine so it is initialised by the time the engine's
     * initializer reads it; the camera starts on the back lens.
     */
    private var cameraMode: CameraMode = CameraMode.Back
    private var cameraEngine = CameraEngine(
        context,
        cameraRenderer,
        lensPosition = cameraMode.lensPosition,
        scaleType = ScaleType.CenterCrop,
        cameraConfiguration = cameraMode.configuration,
    )

    /**
     * Returns a new, filtered, rotated copy and recycles the input, so callers must use only the
     * returned bitmap.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val bitmap = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return bitmap
    }

    // Rotates the image according to the EXIF orientation stored with it
    @Throws(IOException::class)
    private fun rotateImageIfRequired(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
        var image = img
        try {
            val stream: InputStream? = context.contentResolver.openInputStream(selectedImage)
            // openInputStream can return null. The !! then throws a NullPointerException, which is
            // caught below, and the image comes back unrotated.
            val orientation = stream!!.use {
                ExifInterface(it).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            }
            // Any other orientation, including the NORMAL default and the mirrored values, leaves
            // the image untouched.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> image = rotateImage(image, 180)
                ExifInterface.ORIENTATION_ROTATE_90 -> image = rotateImage(image, 90)
                ExifInterface.ORIENTATION_ROTATE_270 -> image = rotateImage(image, 270)
            }
        } catch (e: NullPointerException) {
            LogHelper.info(e.cause.toString())
        }
        return image
    }

    override fun start() {
        cameraEngine.start()
    }

    override fun stop() {
        cameraEngine.stop()
    }

    /**
     * The old file is deleted before saving, so only the newest shot is kept. onPictureTaken runs
     * from whenDone, after the save, and the result value is ignored.
     */
    override fun takePicture(onPictureTaken: () -> Unit) {
        val photoResult = cameraEngine.takePicture()
        userImageTempStorageDataSource.deleteImage()
        photoResult.saveToFile(userImageTempStorageDataSource.getImageFile()).addCallback(
            object : ResultCallback<Unit> {
                override fun whenDone(result: Unit?) {
                    onPictureTaken()
                }
            }
        )
    }

    override fun switchCamera() {
        // Each call toggles between the two modes, so two calls return to the starting lens.
        val newMode = when (cameraMode) {
            CameraMode.Back -> CameraMode.Front
            CameraMode.Front -> CameraMode.Back
        }
        cameraMode = newMode
        cameraEngine.switchTo(newMode.lensPosition, cameraMode.configuration)
    }

    override fun discardPicture(onPictureDiscarded: () -> Unit) {
        userImageTempStorageDataSource.deleteImage()
        onPictureDiscarded()
    }

    // Decodes the stored picture downscaled, fixes its orientation and writes it back
    override fun loadBitmap(): Bitmap {
        val file = userImageTempStorageDataSource.getImageFile()
        val options = BitmapFactory.Options()
        // This first pass decodes only the dimensions into options, not the pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        val outWidth = options.outWidth
        val scaledOptions = BitmapFactory.Options()
        // The bitmap is sampled to half size, then scaled by 2048/outWidth. For example, 4000
        // pixels wide is sampled to 2000, then scaled by 0.512 to end near 1024 pixels wide.
        scaledOptions.inScaled = true
        scaledOptions.inSampleSize = 2
        scaledOptions.inDensity = outWidth
        scaledOptions.inTargetDensity = 2 * 1024
        Matrix().postRotate(-90f)
        var bitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath, scaledOptions)
        try {
            bitmap = rotateImageIfRequired(context, bitmap!!, Uri.fromFile(file))
            // Overwrites the stored file with the rotated, downscaled JPEG at quality 100. The
            // rewritten file carries no EXIF orientation, so a later call does not rotate it
            // again.
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } catch (e: IOException) {
            LogHelper.info(e.cause.toString())
        }
        return bitmap!!
    }

    // Lens selection and configuration for each camera direction
    private sealed class CameraMode(
        val lensPosition: Function1<Iterable<CameraLens>, CameraLens>,
        val configuration: CameraConfiguration = CameraConfiguration(
            pictureResolution = HighestSizeSelectors.selectHighest(),
        ),
    ) {
        object Back : CameraMode(LensPositionSelectors.back())

        object Front : CameraMode(LensPositionSelectors.front())
    }

    companion object
}
