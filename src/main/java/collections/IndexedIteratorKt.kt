package collections

/**
 * Creates an iterator that indexes each element of the original iterator with an [Int] index.
 * The index values are iterated in ascending order starting from zero.
 * The total number of indexed elements should not exceed [Int.MAX_VALUE].
 */
fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)
