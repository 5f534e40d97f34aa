/*
 * Adds the element only if no equal element (compared with ==) is already in the list.
 */
package app.extensions

fun <T> MutableList<T>.addIfAbsent(element: T) {
    if (this.firstOrNull { it == element } == null) this.add(element)
}
