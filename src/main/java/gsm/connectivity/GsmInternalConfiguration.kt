/*
 * Holds the GSM settings (number, username, APN, PIN and password), where any of them may be null.
 */
package gsm.connectivity

data class GsmInternalConfiguration(
    val number: String?,
    val username: String?,
    val apn: String?,
    val pin: String?,
    val password: String?,
)
