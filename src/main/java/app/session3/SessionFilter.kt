/*
 * Filters either by a date string or by a session: each subclass sets one field and leaves the
 * other at its constructor default.
 */
package app.session3

import privorio.model.PrivorioSession as ChargingSession

sealed class SessionFilter(
    val date: String = "",
    val session: ChargingSession? = null,
) {
    class ByDate(date: String) : SessionFilter(date = date)
    class BySession(session: ChargingSession) : SessionFilter(session = session)
}
