/*
 * Supplies the ordered list of actions the coordinator runs after disconnecting.
 */
package connectivity2

interface DisconnectionActions {
    val actions: List<DisconnectionAction>
}
