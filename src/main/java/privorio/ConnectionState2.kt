/*
 * Three singleton states for a connection step: idle, busy and done.
 */
package privorio

sealed class ConnectionState2 {
    object ConnectionIdle : ConnectionState2()
    object ConnectionBusy : ConnectionState2()
    object ConnectionDone : ConnectionState2()
}
