/*
 * Readability helpers that compare an Int with zero and one.
 */
package app.support

fun Int.isZero() = this == 0

fun Int.isOne() = this == 1
