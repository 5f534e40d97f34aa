package privorio

/**
 * Result of saving a grid code feature: the params the charger rejected, empty when all were saved.
 */
data class CalnoRaData(val errors: List<PrivorioCalnoRaFeatureParamError>)
