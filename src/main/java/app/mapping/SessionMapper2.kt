/*
 * Converts session responses into session models one for one, either as single sessions or as
 * sessions grouped by a time period. Single sessions get millisecond times and a certification
 * level derived from their energy figures. Grouped sessions get their date string cut to the
 * period's precision. sessionModeName gives a lowercase label per period.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.SessionDataResponse
import com.privorio.sdk.internal.api.response.SessionsGroupedDataResponse
import com.privorio.sdk.internal.api.response.entity.SessionEntity
import com.privorio.sdk.internal.api.response.entity.SessionGroupedEntity
import privorio.model.BaseSession
import privorio.model.TimePeriod
import privorio.model.PrivorioSession
import java.util.concurrent.TimeUnit

class SessionMapper2 {

    private fun certificationOf(sessionEntity: SessionEntity): PrivorioSession.Certification {
        // Positive certified energy with zero unverified energy is FULL_CERTIFIED, and with
        // positive unverified energy it is PARTIALLY_CERTIFIED. Anything else is NO_CERTIFIED. For
        // example, 5 and 0 gives FULL_CERTIFIED, 5 and 2 gives PARTIALLY_CERTIFIED, and 0 and 2
        // gives NO_CERTIFIED.
        if (sessionEntity.certifiedEnergy > 0 && sessionEntity.unverifiedEnergy == 0.0F) {
            return PrivorioSession.Certification.FULL_CERTIFIED
        } else if (sessionEntity.certifiedEnergy > 0 && sessionEntity.unverifiedEnergy > 0) {
            return PrivorioSession.Certification.PARTIALLY_CERTIFIED
        }

        return PrivorioSession.Certification.NO_CERTIFIED
    }

    private fun toSessionModel(sessionEntity: SessionEntity): PrivorioSession {
        // Both values are milliseconds after conversion, so 60 becomes 60000.
        val initSeconds = TimeUnit.SECONDS.toMillis(sessionEntity.startInSeconds)
        val endSeconds = TimeUnit.SECONDS.toMillis(sessionEntity.endInSeconds)

        // Arguments are positional and the start time is passed twice, so the order must match the
        // constructor. A null dateText or currency becomes an empty string.
        return PrivorioSession(
                initSeconds,
                endSeconds,
                sessionEntity.certifiedEnergy,
                certificationOf(sessionEntity),
                initSeconds,
                sessionEntity.id,
                sessionEntity.unverifiedEnergy,
                sessionEntity.dateText.orEmpty(),
                sessionEntity.chargedRangeInKm,
                sessionEntity.totalCost,
                sessionEntity.currency?.code.orEmpty(),
                sessionEntity.greenEnergy,
                sessionEntity.costSavings,
                sessionEntity.dischargedEnergy,
                sessionEntity.dischargingTime
        )
    }

    fun toSessionModels(sessions: List<SessionDataResponse>): List<PrivorioSession> {
        return sessions.map { toSessionModel(it.session) }
    }

    private fun toGroupedSessionModel(groupedSessions: SessionGroupedEntity, sessionMode: TimePeriod): BaseSession {
        val sessionModeStringDateValue = when (sessionMode) {
            // Keeps the first 10, 7 or 4 characters and throws if the date is shorter; TOTAL falls
            // to else and keeps the whole string.
            TimePeriod.DAILY -> groupedSessions.date.substring(0, 10)
            TimePeriod.MONTHLY -> groupedSessions.date.substring(0, 7)
            TimePeriod.ANNUAL -> groupedSessions.date.substring(0, 4)
            else -> groupedSessions.date
        }
        // Also positional. A null energyUnit or currency becomes an empty string.
        return BaseSession(
                sessionModeStringDateValue,
                groupedSessions.sessionsCount,
                groupedSessions.durationInSeconds,
                groupedSessions.energy,
                groupedSessions.energyMid,
                groupedSessions.energyUnit.orEmpty(),
                0F,
                groupedSessions.totalCost,
                groupedSessions.currency?.code.orEmpty(),
                groupedSessions.greenEnergy,
                groupedSessions.costSavings,
                groupedSessions.dischargedEnergy,
                groupedSessions.dischargingTime
        )
    }

    fun toGroupedSessionModels(sessions: List<SessionsGroupedDataResponse>, sessionMode: TimePeriod): List<BaseSession> {
        return sessions.map { toGroupedSessionModel(it.groupedSession, sessionMode) }
    }

    fun sessionModeName(sessionMode: TimePeriod): String {
        // There is no else branch, so this compiles only while TimePeriod has exactly these four
        // cases.
        return when (sessionMode) {
            TimePeriod.TOTAL -> "total"
            TimePeriod.ANNUAL -> "annual"
            TimePeriod.MONTHLY -> "monthly"
            TimePeriod.DAILY -> "daily"
        }
    }

}
