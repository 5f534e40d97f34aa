package app.logbox.model

/**
 * Labels a logged request: the outcome of a named call, or the default tag.
 */
sealed interface LogTag {
    data class Success(val name: String) : LogTag
    data class Failure(val name: String) : LogTag
    enum class Default : LogTag { DEFAULT }
}
