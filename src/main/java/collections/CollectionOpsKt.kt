package collections

/**
 * Returns a list containing all elements that are instances of specified type parameter R.
 */
public fun <R> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> {
    return filterIsInstanceTo(java.util.ArrayList<R>(), klass)
}

/**
 * Appends all elements that are instances of specified type parameter R to the given [destination].
 */
public fun <C : MutableCollection<in R>, R> Iterable<*>.filterIsInstanceTo(destination: C, klass: Class<R>): C {
    // isInstance is false for null, so nulls are never copied and the unchecked cast holds.
    for (o in this) if (klass.isInstance(o)) {
        @Suppress("UNCHECKED_CAST")
        destination.add(o as R)
    }
    // Returns the caller's own destination, so matches can be appended to an existing collection.
    return destination
}

/**
 * Returns the smallest element according to [comparator], or `null` if there are no elements.
 */
public fun <T> Iterable<T>.minWith(comparator: Comparator<in T>): T? = minWithOrNull(comparator)

/**
 * Reverses elements in the list in-place.
 */
public fun <T> MutableList<T>.reverse(): Unit {
    java.util.Collections.reverse(this)
}
