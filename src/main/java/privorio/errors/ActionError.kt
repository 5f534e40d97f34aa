/*
 * Wraps a shared CommonError as an action failure, reusing its message.
 */
package privorio.errors

sealed class ActionError(override val message: String) : Exception(message) {
    data class Common(val error: CommonError) : ActionError(error.message)
}
