/*
 * Builds the aggregate SyncTaskList for a Dagger graph by reading one provider per task type and
 * passing all nine results to the list's constructor. Factories in this package produce each of
 * these task types; for example, TorsaNorProvider builds SetModeSyncTask and ScheduleProvider
 * builds StatusSyncTask. Nothing is cached in this class, and newInstance calls new, so every get
 * call yields a new list.
 */
package app.data.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Gathers the nine sync tasks into one SyncTaskList.
 */
public final class ChargerRootProvider implements Factory<SyncTaskList> {
    /**
     * There is one provider per task, and the field order mirrors the constructor and newInstance
     * parameter order.
     */
    private final Provider<SetModeSyncTask> setModeSyncTaskProvider;
    private final Provider<VersionSyncTask> versionSyncTaskProvider;
    private final Provider<SetTimeSyncTask> setTimeSyncTaskProvider;
    private final Provider<SetUserSyncTask> setUserSyncTaskProvider;
    private final Provider<LockStatusSyncTask> lockStatusSyncTaskProvider;
    private final Provider<MaxAvailableCurrentSyncTask> maxAvailableCurrentSyncTaskProvider;
    private final Provider<StatusSyncTask> statusSyncTaskProvider;
    private final Provider<SetTimeZoneSyncTask> setTimeZoneSyncTaskProvider;
    private final Provider<SetDelayRegulationsTask> setDelayRegulationsTaskProvider;

    public ChargerRootProvider(Provider<SetModeSyncTask> setModeSyncTaskProvider, Provider<VersionSyncTask> versionSyncTaskProvider, Provider<SetTimeSyncTask> setTimeSyncTaskProvider, Provider<SetUserSyncTask> setUserSyncTaskProvider, Provider<LockStatusSyncTask> lockStatusSyncTaskProvider, Provider<MaxAvailableCurrentSyncTask> maxAvailableCurrentSyncTaskProvider, Provider<StatusSyncTask> statusSyncTaskProvider, Provider<SetTimeZoneSyncTask> setTimeZoneSyncTaskProvider, Provider<SetDelayRegulationsTask> setDelayRegulationsTaskProvider) {
        this.setModeSyncTaskProvider = setModeSyncTaskProvider;
        this.versionSyncTaskProvider = versionSyncTaskProvider;
        this.setTimeSyncTaskProvider = setTimeSyncTaskProvider;
        this.setUserSyncTaskProvider = setUserSyncTaskProvider;
        this.lockStatusSyncTaskProvider = lockStatusSyncTaskProvider;
        this.maxAvailableCurrentSyncTaskProvider = maxAvailableCurrentSyncTaskProvider;
        this.statusSyncTaskProvider = statusSyncTaskProvider;
        this.setTimeZoneSyncTaskProvider = setTimeZoneSyncTaskProvider;
        this.setDelayRegulationsTaskProvider = setDelayRegulationsTaskProvider;
    }

    /**
     * Only stores the nine providers; no task is built until get is called.
     */
    public static ChargerRootProvider create(Provider<SetModeSyncTask> setModeSyncTaskProvider, Provider<VersionSyncTask> versionSyncTaskProvider, Provider<SetTimeSyncTask> setTimeSyncTaskProvider, Provider<SetUserSyncTask> setUserSyncTaskProvider, Provider<LockStatusSyncTask> lockStatusSyncTaskProvider, Provider<MaxAvailableCurrentSyncTask> maxAvailableCurrentSyncTaskProvider, Provider<StatusSyncTask> statusSyncTaskProvider, Provider<SetTimeZoneSyncTask> setTimeZoneSyncTaskProvider, Provider<SetDelayRegulationsTask> setDelayRegulationsTaskProvider) {
        return new ChargerRootProvider(setModeSyncTaskProvider, versionSyncTaskProvider, setTimeSyncTaskProvider, setUserSyncTaskProvider, lockStatusSyncTaskProvider, maxAvailableCurrentSyncTaskProvider, statusSyncTaskProvider, setTimeZoneSyncTaskProvider, setDelayRegulationsTaskProvider);
    }

    /**
     * Passes the tasks positionally, so this order is the order in which the SyncTaskList
     * constructor receives them: mode, version, time, user, lock status, max current, status, time
     * zone, then delay regulations.
     */
    public static SyncTaskList newInstance(SetModeSyncTask setModeSyncTask, VersionSyncTask versionSyncTask, SetTimeSyncTask setTimeSyncTask, SetUserSyncTask setUserSyncTask, LockStatusSyncTask lockStatusSyncTask, MaxAvailableCurrentSyncTask maxAvailableCurrentSyncTask, StatusSyncTask statusSyncTask, SetTimeZoneSyncTask setTimeZoneSyncTask, SetDelayRegulationsTask setDelayRegulationsTask) {
        return new SyncTaskList(setModeSyncTask, versionSyncTask, setTimeSyncTask, setUserSyncTask, lockStatusSyncTask, maxAvailableCurrentSyncTask, statusSyncTask, setTimeZoneSyncTask, setDelayRegulationsTask);
    }

    @Override
    public final SyncTaskList get() {
        // Each provider's get is called once per call, left to right in the same order, so an
        // exception while building an earlier task stops the later ones from being built.
        return newInstance(this.setModeSyncTaskProvider.get(), this.versionSyncTaskProvider.get(), this.setTimeSyncTaskProvider.get(), this.setUserSyncTaskProvider.get(), this.lockStatusSyncTaskProvider.get(), this.maxAvailableCurrentSyncTaskProvider.get(), this.statusSyncTaskProvider.get(), this.setTimeZoneSyncTaskProvider.get(), this.setDelayRegulationsTaskProvider.get());
    }
}
