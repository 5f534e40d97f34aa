/*
 * Contract for any type that exposes a non-null Int description.
 */
package app.description

interface Described {
    val description: Int
}
