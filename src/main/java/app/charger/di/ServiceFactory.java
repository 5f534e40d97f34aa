package app.charger.di;

import app.data.provider.SyncTaskList;
import sync.SequentialSyncRunner;

/**
 * Supplies a SequentialSyncRunner built from the SyncTaskList by
 * JalraNiaModule.provideSyncBluetoothTasks.
 */
public final class ServiceFactory implements YG.e_2<SequentialSyncRunner> {
    private final YG.j_2<SyncTaskList> registryProvider;

    public ServiceFactory(YG.j_2<SyncTaskList> provider) {
        this.registryProvider = provider;
    }

    public static ServiceFactory create(YG.j_2<SyncTaskList> provider) {
        return new ServiceFactory(provider);
    }

    public static SequentialSyncRunner provideApiService(SyncTaskList syncTaskList) {
        return YG.i_2.d(JalraNiaModule.INSTANCE.provideSyncBluetoothTasks(syncTaskList));
    }

    /**
     * Reads the task list again on each call and keeps no runner here.
     */
    @Override
    public SequentialSyncRunner get() {
        return provideApiService(this.registryProvider.get());
    }
}
