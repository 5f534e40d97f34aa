/*
 * Identifies one of the two branches, top or bottom, by position.
 */
package torrinex.animation

enum class BranchPosition {
    TOP, BOTTOM
}
