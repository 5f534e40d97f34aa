package app.model

/**
 * Lets callers filter items by their flag without knowing the type.
 */
interface Flaggable {

    /**
     * Determines if this item is flagged or not.
     */
    fun isFlagged(): Boolean
}
