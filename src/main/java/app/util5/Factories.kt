package app.util5

object Factories {

    /**
     * Each call builds a new instance, so nothing is shared between callers.
     */
    fun <T> createBuffer() = ConnectionState<T>()

    fun <T> createChannel() = ConnectionState2<T>()
}
