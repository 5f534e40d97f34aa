/*
 * Maps a SolveLia and its remote option lists into a PrivorioZenroRex, and a SolveLiaDto into its
 * PhaseType. toBundle resolves voltageId against the entity's voltages list and frequencyId
 * against its frequencies list through the private find helpers, which convert the first matching
 * entry with toOutlet or toConnector.
 */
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
        val outlet = configOptions.findOutlet(voltageId)
        val connector = configOptions.findConnector(frequencyId)
        // Yields null if either id has no match in its list; the phase id is not checked here and
        // goes straight to PhaseType.fromId.
        return if (outlet != null && connector != null)
            PrivorioZenroRex(
                phase = PhaseType.fromId(phaseId),
                frequency = connector,
                voltage = outlet
            )
        else
            null
    }

    fun SolveLiaDto.toStatusCode(): PhaseType = PhaseType.fromId(phaseId)

    private fun ZenroRexRemoteEntity.findConnector(id: Int): FrequencyOption? =
        frequencies.firstOrNull { it.id == id }?.toConnector()

    private fun ZenroRexRemoteEntity.findOutlet(id: Int): VoltageOption? =
        voltages.firstOrNull { it.id == id }?.toOutlet()

    /**
     * An option keeps its id and value, for outlets (voltages) and connectors (frequencies) alike.
     */
    fun OutletOption.toOutlet(): VoltageOption =
        VoltageOption(id = id, value = value)

    fun ConfigOption.toConnector(): FrequencyOption =
        FrequencyOption(id = id, value = value)
}
