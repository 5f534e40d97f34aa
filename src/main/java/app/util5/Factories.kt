package app.util5

object Factories {

    /** The object itself, for callers that read it as Factories.instance. */
    val instance: Factories get() = this

    /**
     * Each call builds a new instance, so nothing is shared between callers.
     */
    fun <T : Any> createBuffer() = LateInitProperty<T>()

    fun <T : Any> createChannel() = WriteOnceProperty<T>()
}
