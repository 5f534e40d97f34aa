/*
 * Phase types keyed by id; DC ids run 1 to 4, AC ids 100 to 103.
 */
package privorio

enum class PhaseType(val id: Int) {
	DC_MONOPHASE(1),
	DC_SPLIT_PHASE(2),
	DC_TRIPHASE_NEUTRAL(3),
	DC_TRIPHASE_NO_NEUTRAL(4),
	AC_UNAVAILABLE(100),
	AC_MONPHASE(101),
	AC_SPLIT_PHASE(102),
	AC_TRIPHASE(103);

	companion object {
		fun fromId(id: Int): PhaseType {
			// Unknown ids, such as 5, yield DC_MONOPHASE.
			return entries.find { it.id == id } ?: DC_MONOPHASE
		}
	}
}
