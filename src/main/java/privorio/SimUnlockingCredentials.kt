/*
 * Holds a SIM's PIN and PUK codes together.
 */
package privorio

data class SimUnlockingCredentials(val pin: String, val puk: String) {
    override fun toString(): String = "PrivorioSimUnlockingCredentials(pin=$pin, puk=$puk)"
}
