package com.privorio.sdk.model.electrical_config

/**
 * Electrical phase options for the charger.
 *
 * @property id Option identifier
 */
enum class PrivorioPhaseOption(val id: Int) {
    /**
     * DC single phase mode.
     */
    DC_MONOPHASE(1),
    /**
     * DC split phase mode.
     */
    DC_SPLIT_PHASE(2),
    /**
     * DC triphase mode with neutral.
     */
    DC_TRIPHASE_NEUTRAL(3),
    /**
     * DC triphase mode without neutral.
     */
    DC_TRIPHASE_NO_NEUTRAL(4),
    /**
     * AC phase option is not available.
     */
    AC_UNAVAILABLE(100),
    /**
     * AC single phase mode.
     */
    AC_MONPHASE(101),
    /**
     * AC split phase mode.
     */
    AC_SPLIT_PHASE(102),
    /**
     * AC triphase mode.
     */
    AC_TRIPHASE(103);

    companion object {
        /**
         * DC options use ids 1 to 4 and AC options use 100 to 103. Any other id falls back to
         * DC_MONOPHASE, never to AC_UNAVAILABLE, so unknown ids read as DC.
         */
        fun fromId(id: Int): PrivorioPhaseOption {
            return entries.firstOrNull { it.id == id } ?: DC_MONOPHASE
        }
    }
}
