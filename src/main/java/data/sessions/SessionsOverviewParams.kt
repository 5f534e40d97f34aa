/*
 * Pairs the grouped-session range and grouping with a ChargingState mode.
 */
package data.sessions

import app.session3.ChargingState

data class SessionsOverviewParams(
    val groupedSessionsParams: SessionsGroupedParams,
    val mode: ChargingState,
)
