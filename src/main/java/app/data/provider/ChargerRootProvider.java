package app.data.provider;

import YG.e_2;
import YG.j_2;

/**
 * Gathers the nine sync tasks into one SyncTaskList. The field names do not describe the task
 * types they hold, so match each one by its type.
 */
public final class ChargerRootProvider implements e_2<SyncTaskList> {
    /**
     * Field-to-type mapping: session supplies mode, source supplies version, detail supplies time,
     * status supplies user, energy supplies lock, schedule supplies max current, sessionInfo
     * supplies status, connector supplies time zone, link supplies delay regulations.
     */
    private final j_2<SetModeSyncTask> sessionProvider;
    private final j_2<VersionSyncTask> sourceProvider;
    private final j_2<SetTimeSyncTask> detailProvider;
    private final j_2<SetUserSyncTask> statusProvider;
    private final j_2<LockStatusSyncTask> energyProvider;
    private final j_2<MaxAvailableCurrentSyncTask> scheduleProvider;
    private final j_2<StatusSyncTask> sessionInfoProvider;
    private final j_2<SetTimeZoneSyncTask> connectorProvider;
    private final j_2<SetDelayRegulationsTask> linkProvider;

    public ChargerRootProvider(j_2<SetModeSyncTask> sessionProvider, j_2<VersionSyncTask> sourceProvider, j_2<SetTimeSyncTask> detailProvider, j_2<SetUserSyncTask> statusProvider, j_2<LockStatusSyncTask> energyProvider, j_2<MaxAvailableCurrentSyncTask> scheduleProvider, j_2<StatusSyncTask> sessionInfoProvider, j_2<SetTimeZoneSyncTask> connectorProvider, j_2<SetDelayRegulationsTask> linkProvider) {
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

    public static ChargerRootProvider create(j_2<SetModeSyncTask> sessionProvider, j_2<VersionSyncTask> sourceProvider, j_2<SetTimeSyncTask> detailProvider, j_2<SetUserSyncTask> statusProvider, j_2<LockStatusSyncTask> energyProvider, j_2<MaxAvailableCurrentSyncTask> scheduleProvider, j_2<StatusSyncTask> sessionInfoProvider, j_2<SetTimeZoneSyncTask> connectorProvider, j_2<SetDelayRegulationsTask> linkProvider) {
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
