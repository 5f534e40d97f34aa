/*
 * A single suspending step that the coordinator runs after disconnection completes.
 */
package connectivity2

interface DisconnectionAction {
    suspend operator fun invoke()
}
