package app.image.size

/** Represents an image's width or height dimension. */
sealed class Dimension {

	/** A pixel length. */
	class Pixels(val pixels: Int) : Dimension() {

		init {
			// Zero or negative lengths throw IllegalArgumentException, so every Pixels holds a
			// positive length.
			require(pixels > 0) { "px must be > 0." }
		}

		/**
		 * Value equality lets two Pixels of the same length compare equal inside Size.equals.
		 */
		override fun equals(other: Any?) = this === other || other is Pixels && pixels == other.pixels

		override fun hashCode() = pixels.hashCode()

		override fun toString() = pixels.toString()
	}

	/** A dimension that has no fixed pixel length, e.g. for a wrap-content view. */
	object Undefined : Dimension() {
		override fun toString() = "Dimension.Undefined"
	}
}
