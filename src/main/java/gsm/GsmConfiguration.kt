package gsm

/**
 * Configuration data used to establish a GSM connection.
 *
 * @property pin The SIM PIN code.
 * @property apn The Access Point Name of the cell provider.
 * @property username The username associated with the APN, if required.
 * @property password The password associated with the APN, if required.
 */
data class GsmConfiguration(
    val pin: String?,
    val apn: String?,
    val username: String?,
    val password: String?,
    val number: String?,
)
