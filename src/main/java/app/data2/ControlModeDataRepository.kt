package app.data2

import app.zalraria.data.ControlModeSdkDataSource
import app.ralrofen.RalroFen
import app.ralrofen.forCode as toRalroFen
import app.result.OperationResult as PrivorioResult
import api.LogsRemoteSource
import privorio.FeatureSupport

class ControlModeDataRepository(
    private val dataSource: ControlModeSdkDataSource
) : LogsRemoteSource {

    /**
     * The data source's result is returned unchanged.
     */
    override suspend fun loadSettings(): PrivorioResult<RalroFen, FeatureSupport> {
        return dataSource.getControlModeAvailability()
    }

    override suspend fun loadStatus(): PrivorioResult<RalroFen, Unit> {
        val result = dataSource.setControlModeAuto()

        // A success is rewrapped. A failure keeps only the exception's code, converted to a
        // RalroFen, so any other detail of the exception is dropped.
        return when (result) {
            is PrivorioResult.Success -> {
                PrivorioResult.success(result.value)
            }

            is PrivorioResult.Failure -> {
                val exception = result.error
                PrivorioResult.failure(exception.code.toRalroFen())
            }
        }
    }

}
