package charger.session.data

import app.survey.model.SurveyAccessCounter as CurrentSession

/**
 * Every member suspends, so callers must run inside a coroutine.
 */
interface ChargerSessionSource {
    suspend fun loadCurrentSession(): CurrentSession
    suspend fun isSessionActive(): Boolean
    suspend fun clearSession()
    suspend fun fetchLastSession(): CurrentSession
}
