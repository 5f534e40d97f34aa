/*
 * Gives out JalraNiaSource by asking ChargersProvider.INSTANCE on every get, through one factory
 * object shared by all callers of getInstance.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.cache2.JalraNiaSource;

public final class JalraNiaSourceProvider implements Factory<JalraNiaSource> {

    private static final class SingletonHolder {
        static final JalraNiaSourceProvider instance = new JalraNiaSourceProvider();
    }

    public static JalraNiaSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static JalraNiaSource provideInstance() {
        // checkNotNullFromProvides throws when the module returns null.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideJalraNiaSource());
    }

    @Override
    public JalraNiaSource get() {
        return provideInstance();
    }
}
