/*
 * Maps a numeric phase count, 1 or 3, onto its phase enum value.
 */
package privorio.model

enum class PhaseType(val type: Int) {
    SINGLE_PHASE(1),
    THREE_PHASE(3);

    companion object {
        fun fromType(value: Int?): PhaseType? {
            for (phaseType in PhaseType.values()) {
                if (value != null && phaseType.type == value) {
                    return phaseType
                }
            }
            // Reached for null or unmatched input.
            return null
        }
    }
}
