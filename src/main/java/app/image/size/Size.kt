package app.image.size

/**
 * A width/height pair used to define the maximum image size to load into memory.
 */
class Size(
	val width: Dimension,
	val height: Dimension,
) {
	companion object {

		@JvmField
		val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
	}

	val horizontalDimension get() = width

	val verticalDimension get() = height

	/**
	 * Value equality through Dimension.equals.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Size) return false

		if (width != other.width) return false
		if (height != other.height) return false

		return true
	}

	override fun hashCode(): Int {
		var result = width.hashCode()
		result = 31 * result + height.hashCode()
		return result
	}

	override fun toString(): String = "Size(width=$width, height=$height)"

}
