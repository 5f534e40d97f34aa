package image.transform

import android.graphics.Bitmap
import app.image.size.Size

/**
 * The cacheKey must change whenever constructor parameters change the output, as the radii do.
 */
interface Transformation  {

    /**
     * A unique key that identifies this transformation.
     */
    val cacheKey: String

    /**
     * Transforms [input].
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
