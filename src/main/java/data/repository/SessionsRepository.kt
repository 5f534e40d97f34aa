package data.repository

import app.ralrofen.RalroFen
import app.ralrofen.Notice
import app.result.OperationResult as AppResult

interface SessionsRepository {
    suspend fun sync()
    /**
     * Returns Unit on success; a failure comes back as a RalroFen.
     */
    suspend fun fetchSince(timestamp: Long): AppResult<RalroFen, Unit>
    suspend fun fetchSessions(): AppResult<RalroFen, List<Notice>>
}
