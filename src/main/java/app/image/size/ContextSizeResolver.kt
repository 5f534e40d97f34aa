/*
 * Sizes images to a square whose sides equal the larger display dimension, whatever the
 * orientation; two resolvers are equal when their contexts are equal.
 */
package app.image.size

import android.content.Context
import kotlin.math.max

/**
 * Return the [resources.displayMetrics] width and height to build image max size
 */
class ContextSizeResolver(private val context: Context) : SizeResolver {
	override suspend fun size(): Size {
		return with(context.resources.displayMetrics) {
			// E.g. a 1080x2340 display gives Size(2340, 2340).
			val maxSize = max(widthPixels, heightPixels).pixels()
			Size(maxSize, maxSize)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ContextSizeResolver) return false
		return context == other.context
	}

	override fun hashCode() = context.hashCode()
}
