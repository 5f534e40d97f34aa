package app.image.size

/**
 * Computes the [Size] of an image.
 */
interface SizeResolver {

	/** Return the size of the image. */
	suspend fun size(): Size
}
