/*
 * Fixes which sync steps exist and the order they are listed in: mode, version, time, user, lock
 * status, max available current, status, time zone, then delay regulations.
 */
package app.data.provider

class SyncTaskList(
    private val setModeSyncTask : SetModeSyncTask,
    private val getVersionSyncTask : VersionSyncTask,
    private val setTimeSyncTask : SetTimeSyncTask,
    private val setUserSyncTask : SetUserSyncTask,
    private val getLockStatusSyncTask: LockStatusSyncTask,
    private val getMaxAvailableCurrentSyncTask: MaxAvailableCurrentSyncTask,
    private val getStatusSyncTask: StatusSyncTask,
    private val setTimeZoneSyncTask: SetTimeZoneSyncTask,
    private val setDelayRegulationsTask: SetDelayRegulationsTask,
){

    /**
     * The getter builds a new list on each access but always holds the same injected task
     * instances.
     */
    val tasks: List<SyncTask>
        get() = listOf(setModeSyncTask, getVersionSyncTask, setTimeSyncTask, setUserSyncTask,
            getLockStatusSyncTask, getMaxAvailableCurrentSyncTask,
            getStatusSyncTask, setTimeZoneSyncTask, setDelayRegulationsTask)

}
