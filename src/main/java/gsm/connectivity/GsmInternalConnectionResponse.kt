/*
 * Pairs a DropdownItem of connection parameters with the GsmState of that connection.
 */
package gsm.connectivity

data class GsmInternalConnectionResponse(
    val connectionParams: DropdownItem,
    val state: GsmState
)
