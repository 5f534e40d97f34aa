/*
 * Maps integer lock codes to unlocked or locked states.
 */
package privorio

enum class LockState(val value: Int) {
    UNLOCKED(0),
    LOCKED(1);

    companion object {
        /**
         * Any code that matches no entry, such as 5, falls back to LOCKED.
         */
        fun fromValue(value: Int): LockState =
            entries.find { it.value == value } ?: LOCKED
    }
}
