/*
 * Three outcomes of a grid code sync: none, sync all, or a single string value.
 */
package sync2

sealed class GridCodeSyncResult {
    object NoGridCode : GridCodeSyncResult()

    object SyncAll : GridCodeSyncResult()

    data class Value(
        val value: String,
    ) : GridCodeSyncResult()
}
