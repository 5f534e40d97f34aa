package app.injection;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import android.content.Context;
import androidx.work.E_2;

/**
 * Not a singleton, because it needs a Context provider. The Context is read on every get before
 * being handed to ChargersProvider.INSTANCE.
 */
public final class WorkManagerFactory implements e_2<E_2> {
    private final j_2<Context> contextProvider;

    public WorkManagerFactory(j_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static WorkManagerFactory create(j_2<Context> contextProvider) {
        return new WorkManagerFactory(contextProvider);
    }

    public static E_2 provideWorkManager(Context context) {
        return i_2.d(ChargersProvider.INSTANCE.provideWorkManager(context));
    }

    @Override
    public E_2 get() {
        return provideWorkManager(this.contextProvider.get());
    }
}
