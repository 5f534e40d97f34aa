/*
 * Parameter value with editable flag, optional scale factor, item list and optional ranges.
 */
package privorio

data class PrivorioCalnoRaFeatureParam(
	val id: String,
	val configurable: Boolean,
	val value: Int,
	val scaleFactor: Int?,
	val list: List<PrivorioCalnoRaFeatureParamItem>,
	val range: List<PrivorioCalnoRaFeatureParamRange>?
)
