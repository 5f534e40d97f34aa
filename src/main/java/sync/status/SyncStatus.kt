/*
 * Reports sync outcome as error or success singletons, or a sessions step carrying Int progress.
 */
package sync.status

sealed class SyncStatus {
    data object SyncError : SyncStatus() {
        /**
         * Overrides the data object default, which would print SyncError, with the shorter Error.
         */
        override fun toString(): String = "Error"
    }

    data object SyncSuccess : SyncStatus() {
        override fun toString(): String = "Success"
    }

    data class SyncingSessions(val progress: Int) : SyncStatus()
}
