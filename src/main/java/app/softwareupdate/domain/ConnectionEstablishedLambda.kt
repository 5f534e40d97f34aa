/*
 * Returns the given connection flag unchanged, as a suspending callable.
 */
package app.softwareupdate.domain

private class ConnectionEstablishedLambda {
    suspend operator fun invoke(
        connected: Boolean
    ) = connected
}
