/*
 * Turns a provided SyncTaskList into a SequentialSyncRunner through the module, resolving the list
 * only when get() is called.
 */
package app.charger.di;

import app.data.provider.SyncTaskList;
import sync.SequentialSyncRunner;

/**
 * Supplies a SequentialSyncRunner built from the SyncTaskList by
 * JalraNiaModule.provideSyncBluetoothTasks.
 */
public final class ServiceFactory implements dagger.internal.Factory<SequentialSyncRunner> {
    private final dagger.internal.Provider<SyncTaskList> syncTaskListProvider;

    public ServiceFactory(dagger.internal.Provider<SyncTaskList> syncTaskListProvider) {
        this.syncTaskListProvider = syncTaskListProvider;
    }

    public static ServiceFactory create(dagger.internal.Provider<SyncTaskList> syncTaskListProvider) {
        return new ServiceFactory(syncTaskListProvider);
    }

    public static SequentialSyncRunner provideSyncBluetoothTasks(SyncTaskList syncTaskList) {
        // checkNotNullFromProvides guarantees either a non-null runner or a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideSyncBluetoothTasks(syncTaskList));
    }

    @Override
    public SequentialSyncRunner get() {
        // The task list is fetched from its provider on every call, and this factory holds no
        // runner between calls.
        return provideSyncBluetoothTasks(this.syncTaskListProvider.get());
    }
}
