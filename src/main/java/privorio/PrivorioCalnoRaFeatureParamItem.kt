/*
 * Pairs an optional name with an integer value.
 */
package privorio

data class PrivorioCalnoRaFeatureParamItem(
	val name: String?,
	val value: Int
)
