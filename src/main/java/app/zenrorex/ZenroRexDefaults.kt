/*
 * Builds a fixed catalog of phases, frequencies, voltages and the combinations allowed between
 * them. Each list is created fresh on every call, and the lists are then bundled into one
 * ZenroRexRemoteEntity.
 */
package app.zenrorex

import electrical.config.remote.CombinationRemoteEntity
import electrical.config.remote.ConfigOption
import electrical.config.remote.ZenroRexRemoteEntity
import electrical.config.remote.OutletOption
import electrical.config.remote.PhaseRemoteEntity

// Fallback catalog used when the remote configuration is missing or can't be parsed.
internal fun createDefaultCatalog(): ZenroRexRemoteEntity {
    // Phase ids start at 1, while frequency and voltage ids below start at 0.
    val phases = listOf(
        PhaseRemoteEntity(1, "monophase"),
        PhaseRemoteEntity(2, "splitphase"),
        PhaseRemoteEntity(3, "triphase_neutral"),
        PhaseRemoteEntity(4, "triphase_no_neutral")
    )

    val frequencies = listOf(
        ConfigOption(0, 50),
        ConfigOption(1, 60)
    )

    // Voltage ids 0 to 7 run in ascending order of value.
    val voltages = listOf(
        OutletOption(0, 100),
        OutletOption(1, 110),
        OutletOption(2, 115),
        OutletOption(3, 120),
        OutletOption(4, 127),
        OutletOption(5, 220),
        OutletOption(6, 230),
        OutletOption(7, 240)
    )

    // The numbers in each triple fall, in order, within the phase ids (1–4), the voltage ids (0–7)
    // and the frequency ids (0–1). Only the listed triples appear. For example, phase 4 has the
    // single entry (4, 6, 0), and phase 2 has only (2, 3, 1).
    val combinations = listOf(
        CombinationRemoteEntity(1, 5, 0),
        CombinationRemoteEntity(1, 5, 1),
        CombinationRemoteEntity(1, 6, 1),
        CombinationRemoteEntity(1, 6, 0),

        CombinationRemoteEntity(2, 3, 1),

        CombinationRemoteEntity(3, 5, 0),
        CombinationRemoteEntity(3, 5, 1),
        CombinationRemoteEntity(3, 6, 1),
        CombinationRemoteEntity(3, 6, 0),

        CombinationRemoteEntity(4, 6, 0)
    )

    return ZenroRexRemoteEntity(phases, frequencies, voltages, combinations)
}
