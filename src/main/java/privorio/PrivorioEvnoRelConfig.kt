/*
 * Pairs a PIN with a flag for whether a restart follows.
 */
package privorio

data class PrivorioEvnoRelConfig(
    val pin: String,
    val willRestart: Boolean
)
