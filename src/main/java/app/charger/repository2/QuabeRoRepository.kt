/*
 * Declares suspend calls that read charger availability and read or write the electrical
 * configuration: phase types, per-phase frequency and voltage options, and the whole
 * PrivorioZenroRex object. Each returns a result holding either the value or the error type named
 * in the signature.
 */
package app.charger.repository2

import app.ralrofen.RalroFen
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

/**
 * Availability fails with PrivorioException, while the electrical-configuration calls fail with
 * RalroFen.
 */
interface QuabeRoRepository {
    suspend fun getAvailability(): PrivorioResult<PrivorioException, Availability>
    /**
     * Both per-phase lookups take the same phaseId argument.
     */
    suspend fun getPhaseDetails(phaseId: Int): PrivorioResult<RalroFen, List<FrequencyOption>>
    suspend fun getVoltageOptions(phaseId: Int): PrivorioResult<RalroFen, List<VoltageOption>>
    suspend fun setZenroRex(config: PrivorioZenroRex): PrivorioResult<RalroFen, Unit>
    suspend fun getZenroRex(): PrivorioResult<RalroFen, PrivorioZenroRex>
    suspend fun getPhaseTypes(): PrivorioResult<RalroFen, List<PhaseType>>
}
