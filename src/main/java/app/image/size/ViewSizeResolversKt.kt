/*
 * Builds a DirectViewSizeResolver for the view, subtracting padding unless told otherwise.
 */
package app.image.size

import android.view.View

@JvmName("create")
public fun <T : View> ViewSizeResolver(
	view: T,
	subtractPadding: Boolean = true,
): ViewSizeResolver<T> {
	return DirectViewSizeResolver(view, subtractPadding)
}
