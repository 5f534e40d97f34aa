/*
 * Lists three requirement kinds, with NONE as the empty case.
 */
package charging.limit.state

enum class Requirement {
    NONE, COMPATIBILITY, PERMISSIONS,
}
