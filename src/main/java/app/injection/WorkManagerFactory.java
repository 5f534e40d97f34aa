/*
 * Obtains a WorkManager through ChargersProvider.INSTANCE, passing it a Context taken from the
 * injected provider on each get.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;
import androidx.work.WorkManager;

public final class WorkManagerFactory implements Factory<WorkManager> {
    private final Provider<Context> contextProvider;

    public WorkManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static WorkManagerFactory create(Provider<Context> contextProvider) {
        return new WorkManagerFactory(contextProvider);
    }

    /**
     * Callers holding a Context can call this directly and skip the provider.
     */
    public static WorkManager provideWorkManager(Context context) {
        // A null WorkManager from the module makes this throw.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideWorkManager(context));
    }

    @Override
    public WorkManager get() {
        return provideWorkManager(this.contextProvider.get());
    }
}
