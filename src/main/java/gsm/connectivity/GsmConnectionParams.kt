package gsm.connectivity

/**
 * The mobile connection settings the charger reports.
 */
data class GsmConnectionParams(
    val number: String,
    val username: String,
    val apn: String
)
