package app.obtarex

/**
 * Result of the charger update
 */
public sealed class SymeToResult {
    /**
     * Result if the update is successful
     */
    public object Success : SymeToResult()

    /**
     * Result if the update fails
     */
    public object Failure : SymeToResult()
}
