/*
 * A message is Static, with a description only, or Timed, which adds an action text; both may
 * carry an optional button.
 */
package dialogs

sealed class Message {
    data class Static(
        val description: String,
        val buttonConfig: ButtonConfig? = null,
    ) : Message()

    data class Timed(
        val action: String,
        val description: String,
        val buttonConfig: ButtonConfig? = null,
    ) : Message()
}
