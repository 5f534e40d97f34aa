/*
 * Step direction with two values: back to the previous item or on to the next.
 */
package app.navigation3

enum class Direction {
    PREVIOUS,
    NEXT
}
