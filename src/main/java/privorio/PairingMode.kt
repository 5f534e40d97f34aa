/*
 * Lists pairing modes: via hotspot, remote, or none.
 */
package privorio

enum class PairingMode {
    HOTSPOT,
    REMOTE,
    NONE
}
