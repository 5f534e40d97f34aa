/*
 * Pairs a non-null PIN and PUK in one immutable value.
 */
package gsm

data class TeldaLioCredentials(val pin: String, val puk: String)
