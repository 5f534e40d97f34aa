package collections

/**
 * Represents a value with the index of it in the sequence.
 * @param T the type of the value.
 * @property index the index of the value in the sequence.
 * @property value the value of the element.
 */
data class IndexedValue<out T>(val index: Int, val value: T) {
    /**
     * The first element a prints as "IndexedValue(index=0, value=a)".
     */
    override fun toString(): String = "IndexedValue(index=$index, value=$value)"
}
