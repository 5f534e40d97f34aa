/*
 * Records a parameter id, the rejected value and an error code.
 */
package privorio

data class PrivorioCalnoRaFeatureParamError(val id: String, val wrongValue: Int, val error: Int)
