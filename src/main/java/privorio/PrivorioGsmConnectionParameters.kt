package privorio

/**
 * Unlike PrivorioGsmConfiguration, number, username and apn are never null here.
 */
data class PrivorioGsmConnectionParameters(
    val isPukRequired: Boolean,
    val number: String,
    val username: String,
    val apn: String
)
