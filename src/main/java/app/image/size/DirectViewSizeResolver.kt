/*
 * Stores a view and a padding flag for the measuring code it inherits from ViewSizeResolver;
 * equality and hash depend on both, so two resolvers for one view differ when the flag differs.
 */
package app.image.size

import android.view.View

class DirectViewSizeResolver<T : View>(
	override val view: T,
	private val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

	override fun shouldSubtractPadding() = subtractPadding

	override fun equals(other: Any?) = when {
		this === other -> true
		other is DirectViewSizeResolver<*> -> view == other.view && shouldSubtractPadding() == other.shouldSubtractPadding()
		else -> false
	}

	override fun hashCode() = 31 * view.hashCode() + shouldSubtractPadding().hashCode()
}
