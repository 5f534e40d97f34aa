/*
 * Holds five GSM settings strings, each empty by default, and isEmpty is true only while all five
 * are still empty.
 */
package app.gsm

data class GsmConfigurationState(
    val number: String = "",
    val username: String = "",
    val apn: String = "",
    val password: String = "",
    val pin: String = ""
) {
    val isEmpty: Boolean
        get() = number.isEmpty() && username.isEmpty() && apn.isEmpty() && password.isEmpty() && pin.isEmpty()
}
