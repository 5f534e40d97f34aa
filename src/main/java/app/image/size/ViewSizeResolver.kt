/*
 * Measures a view into a Size, trying at once and, when a side has no usable value yet, suspending
 * until a pre-draw pass yields both sides. Each side takes the layout param, else the laid-out
 * size, minus padding when shouldSubtractPadding returns true; WRAP_CONTENT gives
 * Dimension.Undefined. The pre-draw listener is removed once it resolves or when the coroutine is
 * cancelled.
 */
package app.image.size

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Computes the size of an image by measuring the bounds of a [view]. */
interface ViewSizeResolver<T : View> : SizeResolver {
	val view: T

	/** Whether the view's padding is subtracted from its measured size. */
	fun shouldSubtractPadding(): Boolean = true

	override suspend fun size(): Size {
		resolveSize()?.let { return it }

		return suspendCancellableCoroutine { continuation ->
			val viewTreeObserver = view.viewTreeObserver

			val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
				// Makes sure the continuation is resumed at most once, since a second resume
				// throws.
				private var resumed = false

				override fun onPreDraw(): Boolean {
					val size = resolveSize()

					if (size != null) {
						viewTreeObserver.removeOnPreDrawListenerSafe(this)

						if (!resumed) {
							resumed = true
							continuation.resume(size)
						}
					}

					// Returns true in every case so the pending draw is never cancelled.
					return true
				}
			}

			viewTreeObserver.addOnPreDrawListener(preDrawListener)

			continuation.invokeOnCancellation {
				viewTreeObserver.removeOnPreDrawListenerSafe(preDrawListener)
			}
		}
	}

	/**
	 * Return the view's size if it can be resolved. Else, return null.
	 */
	private fun resolveSize(): Size? {
		// Use the layout parameters for this view's measured dimensions if they are fixed.
		val width = getWidth() ?: return null
		val height = getHeight() ?: return null
		return Size(width, height)
	}

	private fun getHeight(): Dimension? {
		val layoutParams = view.layoutParams
		// Without layoutParams, -1 is used; subtracting padding keeps it non-positive, so the
		// laid-out size decides.
		val paramSize = layoutParams?.height ?: -1
		val viewSize = view.height
		val paddingSize = if (shouldSubtractPadding()) view.paddingTop + view.paddingBottom else 0
		return resolveDimension(paramSize, viewSize, paddingSize)
	}

	private fun getWidth(): Dimension? {
		val layoutParams = view.layoutParams
		val paramSize = layoutParams?.width ?: -1
		val viewSize = view.width
		val paddingSize = if (shouldSubtractPadding()) view.paddingLeft + view.paddingRight else 0
		return resolveDimension(paramSize, viewSize, paddingSize)
	}

	private fun resolveDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
		return when {
			paramSize == WRAP_CONTENT -> Dimension.Undefined
			// E.g. param 200 with padding 16+16 gives 168; MATCH_PARENT (-1) falls through to the
			// view size, and null is returned when that is too small as well.
			paramSize - paddingSize > 0 -> (paramSize - paddingSize).pixels()
			viewSize - paddingSize > 0 -> (viewSize - paddingSize).pixels()
			else -> null
		}
	}

	private fun ViewTreeObserver.removeOnPreDrawListenerSafe(victim: ViewTreeObserver.OnPreDrawListener) {
		// A dead observer throws on use, so the view's current observer is asked instead.
		if (isAlive) {
			removeOnPreDrawListener(victim)
		} else {
			view.viewTreeObserver.removeOnPreDrawListener(victim)
		}
	}
}
