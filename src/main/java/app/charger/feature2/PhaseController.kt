/*
 * Declares phase configuration: a synchronous isSelvoVanEnabled flag, the PhaseType list, reading
 * and writing PrivorioZenroRex, and getPhaseStatus reporting Availability2 under CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ConfigurationException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

interface PhaseController {
    fun isSelvoVanEnabled(): Boolean
    suspend fun getPhaseList(): List<PhaseType>
    suspend fun getPhaseConfig(): PrivorioResult<ConfigurationException, PrivorioZenroRex>
    suspend fun setPhaseConfig(config: PrivorioZenroRex): PrivorioResult<ConfigurationException, Unit>
    /**
     * Both phaseId lookups return plain lists with no error type in their signatures.
     */
    suspend fun getPhaseDetails(phaseId: Int): List<VoltageOption>
    suspend fun getPhaseConfigs(phaseId: Int): List<FrequencyOption>
    suspend fun getPhaseStatus(): PrivorioResult<CheckError, Availability2>
}
