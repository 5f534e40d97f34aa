/*
 * Feature identified by id, holding its list of parameters.
 */
package privorio

data class PrivorioCalnoRaFeature(
    val id: String,
    val parameters: List<PrivorioCalnoRaFeatureParam>
)
