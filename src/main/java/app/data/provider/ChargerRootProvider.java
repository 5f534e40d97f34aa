package app.data.provider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Gathers the nine sync tasks into one SyncTaskList. The field names do not describe the task
 * types they hold, so match each one by its type.
 */
public final class ChargerRootProvider implements Factory<SyncTaskList> {
    /**
     * Field-to-type mapping: session supplies mode, source supplies version, detail supplies time,
     * status supplies user, energy supplies lock, schedule supplies max current, sessionInfo
     * supplies status, connector supplies time zone, link supplies delay regulations.
     */
    private final Provider<SetModeSyncTask> sessionProvider;
    private final Provider<VersionSyncTask> sourceProvider;
    private final Provider<SetTimeSyncTask> detailProvider;
    private final Provider<SetUserSyncTask> statusProvider;
    private final Provider<LockStatusSyncTask> energyProvider;
    private final Provider<MaxAvailableCurrentSyncTask> scheduleProvider;
    private final Provider<StatusSyncTask> sessionInfoProvider;
    private final Provider<SetTimeZoneSyncTask> connectorProvider;
    private final Provider<SetDelayRegulationsTask> linkProvider;

    public ChargerRootProvider(Provider<SetModeSyncTask> sessionProvider, Provider<VersionSyncTask> sourceProvider, Provider<SetTimeSyncTask> detailProvider, Provider<SetUserSyncTask> statusProvider, Provider<LockStatusSyncTask> energyProvider, Provider<MaxAvailableCurrentSyncTask> scheduleProvider, Provider<StatusSyncTask> sessionInfoProvider, Provider<SetTimeZoneSyncTask> connectorProvider, Provider<SetDelayRegulationsTask> linkProvider) {
        this.sessionProvider = sessionProvider;
        this.sourceProvider = sourceProvider;
        this.detailProvider = detailProvider;
        this.statusProvider = statusProvider;
        this.energyProvider = energyProvider;
        this.scheduleProvider = scheduleProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.connectorProvider = connectorProvider;
        this.linkProvider = linkProvider;
    }

    public static ChargerRootProvider create(Provider<SetModeSyncTask> sessionProvider, Provider<VersionSyncTask> sourceProvider, Provider<SetTimeSyncTask> detailProvider, Provider<SetUserSyncTask> statusProvider, Provider<LockStatusSyncTask> energyProvider, Provider<MaxAvailableCurrentSyncTask> scheduleProvider, Provider<StatusSyncTask> sessionInfoProvider, Provider<SetTimeZoneSyncTask> connectorProvider, Provider<SetDelayRegulationsTask> linkProvider) {
        return new ChargerRootProvider(sessionProvider, sourceProvider, detailProvider, statusProvider, energyProvider, scheduleProvider, sessionInfoProvider, connectorProvider, linkProvider);
    }

    /**
     * The parameter order is the SyncTaskList constructor's order. Reordering here without
     * reordering there would pass tasks into the wrong slots whenever the types allow it.
     */
    public static SyncTaskList newInstance(SetModeSyncTask setModeSyncTask, VersionSyncTask versionSyncTask, SetTimeSyncTask setTimeSyncTask, SetUserSyncTask setUserSyncTask, LockStatusSyncTask lockStatusSyncTask, MaxAvailableCurrentSyncTask maxAvailableCurrentSyncTask, StatusSyncTask statusSyncTask, SetTimeZoneSyncTask setTimeZoneSyncTask, SetDelayRegulationsTask setDelayRegulationsTask) {
        return new SyncTaskList(setModeSyncTask, versionSyncTask, setTimeSyncTask, setUserSyncTask, lockStatusSyncTask, maxAvailableCurrentSyncTask, statusSyncTask, setTimeZoneSyncTask, setDelayRegulationsTask);
    }

    @Override
    public final SyncTaskList get() {
        return newInstance(this.sessionProvider.get(), this.sourceProvider.get(), this.detailProvider.get(), this.statusProvider.get(), this.energyProvider.get(), this.scheduleProvider.get(), this.sessionInfoProvider.get(), this.connectorProvider.get(), this.linkProvider.get());
    }
}
