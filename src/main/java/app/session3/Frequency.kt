/*
 * Two frequency values, DAILY then MONTHLY, whose ordinals follow this order.
 */
package app.session3

enum class Frequency {
    DAILY,
    MONTHLY
}
