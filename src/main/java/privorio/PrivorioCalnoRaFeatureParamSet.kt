/*
 * Pairs a parameter id with a value to set.
 */
package privorio

data class PrivorioCalnoRaFeatureParamSet(val id: String, val value: Int)
