/*
 * Non-null connection details carried by ConnectionState.Connected, plus a PUK-required flag.
 */
package gsm

data class GsmConnectionParameters(
    val isPukRequired: Boolean,
    val number: String,
    val username: String,
    val apn: String
)
