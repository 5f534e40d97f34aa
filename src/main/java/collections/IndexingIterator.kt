package collections

/**
 * An [Iterator] that keeps track of the numbers of elements it returns.
 */
internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        // The check runs before iterator.next(), so an overflowing call consumes no source
        // element.
        val current = index++
        // A negative index means the counter wrapped past Int.MAX_VALUE
        if (current < 0) throw ArithmeticException("Index overflow")
        return IndexedValue(current, iterator.next())
    }
}
