package app.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

internal class JpegImageCompressor : ImageCompressor {
    override fun compress(imageData: ByteArray): ByteArray {
        // Undecodable bytes give null here, and the width read below then throws.
        var image = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

        // wide images are scaled down to a 3:4 ratio
        if (image.width > RESIZED_MAX_WIDTH) {
            // The height is derived from the width and ignores the source ratio, so 768 wide
            // always becomes 1024 high.
            image =
                Bitmap.createScaledBitmap(
                    image,
                    RESIZED_MAX_WIDTH,
                    RESIZED_MAX_WIDTH * 4 / 3,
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
