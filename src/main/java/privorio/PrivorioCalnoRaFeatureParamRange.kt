/*
 * Range start, end and step, plus an optional scale factor defaulting to null.
 */
package privorio

data class PrivorioCalnoRaFeatureParamRange(
	val start: Int,
	val end: Int,
	val step: Int,
	val scaleFactor: Int? = null
)
