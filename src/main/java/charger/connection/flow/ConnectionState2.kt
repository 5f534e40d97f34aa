/*
 * Models charger connection states as a sealed hierarchy, with error payloads typed by T and
 * progress payloads by P; out variance lets a state of narrower types stand in for wider ones.
 */
package charger.connection.flow

import app.description.Described
import app.description.Identified

sealed class ConnectionState2<out T : Identified, out P : Described> {
    /**
     * Connected, Connecting, Initial and ChargerRestarted are plain classes, so two separate
     * instances never compare equal; test them with is, not ==.
     */
    class Connected<T : Identified, P : Described> : ConnectionState2<T, P>()

    data class ProgressState<T : Identified, P : Described>(val state: P) : ConnectionState2<T, P>()
    data class ErrorState<T : Identified, P : Described>(val state: T) : ConnectionState2<T, P>()
    class Connecting<T : Identified, P : Described> : ConnectionState2<T, P>()
    class Initial<T : Identified, P : Described> : ConnectionState2<T, P>()
    class ChargerRestarted<T : Identified, P : Described> : ConnectionState2<T, P>()
    data class Failure<T : Identified, P : Described>(val reason: ConnectFailureReason) : ConnectionState2<T, P>()
}
