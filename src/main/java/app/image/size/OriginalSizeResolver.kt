/*
 * Returns the Size given at construction without suspending; two instances are equal when their
 * sizes are equal.
 */
package app.image.size

class OriginalSizeResolver(private val size: Size) : SizeResolver {
	override suspend fun size() = size

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OriginalSizeResolver) return false
		return size == other.size
	}

	override fun hashCode() = size.hashCode()
}
