/*
 * Null, negatives and anything below 0.01 are not significant.
 */
package app.extensions

fun Float?.isSignificant(): Boolean {
    return this != null && this >= 0.01f
}
