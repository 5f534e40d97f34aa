package app.config.mapping

import electrical.config.remote.ConfigOption
import electrical.config.remote.ZenroRexRemoteEntity
import electrical.config.remote.OutletOption
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex
import solvelia.SolveLia
import solvelia.SolveLiaDto

internal object ConfigMapper {

    fun SolveLia.toBundle(
        configOptions: ZenroRexRemoteEntity
    ): PrivorioZenroRex? {
        // Both ids must match an option in the remote config. If either is missing, the whole
        // result is null, even though phase could still be mapped.
        val outlet = configOptions.findOutlet(voltageId)
        val connector = configOptions.findConnector(frequencyId)
        return if (outlet != null && connector != null)
            PrivorioZenroRex(
                phaseType = PhaseType.fromValue(phaseId),
                connectorValue = connector,
                outletValue = outlet
            )
        else
            null
    }

    fun SolveLiaDto.toStatusCode(): PhaseType = PhaseType.fromValue(phaseId)

    /**
     * With duplicate ids, the first matching entry wins.
     */
    private fun ZenroRexRemoteEntity.findConnector(id: Int): FrequencyOption? =
        frequencies.firstOrNull { it.id == id }?.toConnector()

    private fun ZenroRexRemoteEntity.findOutlet(id: Int): VoltageOption? =
        voltages.firstOrNull { it.id == id }?.toOutlet()

    /**
     * Option id becomes amperes and value becomes voltage. Connector options map id to frequency
     * and value to phases in the same way.
     */
    fun OutletOption.toOutlet(): VoltageOption =
        VoltageOption(amperes = id, voltage = value)

    fun ConfigOption.toConnector(): FrequencyOption =
        FrequencyOption(frequency = id, phases = value)
}
