/*
 * Returns true for a DebId status found in onIds, flagged by isInvalid, or equal to currentDebId.
 */
package app.softwareupdate.domain

import app.softwareupdate.model.DebId

private class HotspotStatusLambda(
    private val onIds: Array<DebId>,
    private val currentDebId: DebId
) {
    suspend operator fun invoke(
        status: DebId,
    ) = status in onIds || status.isInvalid() || status == currentDebId
}
