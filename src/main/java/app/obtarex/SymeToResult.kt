package app.obtarex

/**
 * Result of the charger update
 */
public sealed class SymeToResult {
    /**
     * Result if the update is successful
     */
    public object SymeToResultSuccess : SymeToResult()

    /**
     * Result if the update fails
     */
    public object SymeToResultFailure : SymeToResult()
}
