package initialization

/**
 * A start-up step that PrivorioApplication runs in onCreate, before any analytics event is sent.
 */
interface Initializer {
    fun initialize()
}
