/*
 * Lists three hardware revisions, with no data attached to any of them.
 */
package privorio

enum class HardwareRevision {
    REV_A,
    REV_B,
    REV_C
}
