package app.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

internal class JpegImageCompressor : ImageCompressor {
    override fun compress(imageData: ByteArray): ByteArray {
        // Undecodable bytes give null here, and the width read below then throws.
        var image = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

        // wide images are scaled down to the maximum width, keeping their aspect ratio
        if (image.width > RESIZED_MAX_WIDTH) {
            // The height is scaled by the same factor as the width, so the source ratio is kept.
            image =
                Bitmap.createScaledBitmap(
                    image,
                    RESIZED_MAX_WIDTH,
                    maxOf(1, image.height * RESIZED_MAX_WIDTH / image.width),
                    false,
                )
        }

        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        image.recycle()
        return stream.toByteArray()
    }

    companion object {
        private const val RESIZED_MAX_WIDTH = 768
    }
}
