/*
 * Holds the GSM number, credentials, APN and PIN, each of which may be null.
 */
package privorio

data class PrivorioGsmConfiguration(
    val number: String?,
    val username: String?,
    val apn: String?,
    val pin: String?,
    val password: String?
)
