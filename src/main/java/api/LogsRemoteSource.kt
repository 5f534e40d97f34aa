package api

import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import privorio.FeatureSupport

interface LogsRemoteSource {
    /**
     * Success carries no payload, and failures arrive as a RalroFen.
     */
    suspend fun loadStatus(): PrivorioResult<RalroFen, Unit>
    suspend fun loadSettings(): PrivorioResult<RalroFen, FeatureSupport>
}
