/*
 * Pairs a regulation id with its list of features.
 */
package privorio

data class PrivorioCalnoRa(
	val regulationId: Int,
	val features: List<PrivorioCalnoRaFeature>
)
