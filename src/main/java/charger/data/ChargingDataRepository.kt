/*
 * Implements QuabeRoRepository by forwarding each call straight to ZenroRexDataSource. Results and
 * errors are returned as they are, with no caching or transformation.
 */
package charger.data

import app.charger.model.Availability
import app.charger.repository2.QuabeRoRepository
import app.ralrofen.RalroFen
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger.config.electrical.ZenroRexDataSource
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

internal class ChargingDataRepository(private val dataSource: ZenroRexDataSource) :
    QuabeRoRepository {
    /**
     * The phase id selects the frequency options that the data source returns for that phase.
     */
    override suspend fun getPhaseDetails(phaseId: Int): PrivorioResult<RalroFen, List<FrequencyOption>> {
        return dataSource.getFrequencyOptions(phaseId)
    }

    override suspend fun getZenroRex(): PrivorioResult<RalroFen, PrivorioZenroRex> {
        return dataSource.getZenroRex()
    }

    override suspend fun getPhaseTypes(): PrivorioResult<RalroFen, List<PhaseType>> {
        return dataSource.getPhaseTypeOptions()
    }

    /**
     * As with frequencies, the voltage options are looked up per phase id.
     */
    override suspend fun getVoltageOptions(phaseId: Int): PrivorioResult<RalroFen, List<VoltageOption>> {
        return dataSource.getVoltageOptions(phaseId)
    }

    /**
     * Unlike the other methods, availability fails with PrivorioException rather than RalroFen,
     * so callers handle two error types.
     */
    override suspend fun getAvailability(): PrivorioResult<PrivorioException, Availability> {
        return dataSource.getZenroRexAvailability()
    }

    /**
     * The write goes straight to the data source. Failures come back as RalroFen like the reads,
     * not as PrivorioException.
     */
    override suspend fun setZenroRex(config: PrivorioZenroRex): PrivorioResult<RalroFen, Unit> {
        return dataSource.setZenroRex(config)
    }
}
