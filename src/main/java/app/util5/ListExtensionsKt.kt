/*
 * Removes the first equal item, if any, then always appends newItem at the end.
 */
package app.util5

fun <T> MutableList<T>.replaceItem(oldItem: T, newItem: T) {
    this.remove(oldItem)
    this.add(newItem)
}
