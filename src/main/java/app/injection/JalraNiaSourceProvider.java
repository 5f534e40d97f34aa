package app.injection;

import YG.e_2;
import YG.i_2;
import app.cache2.JalraNiaSource;

public final class JalraNiaSourceProvider implements e_2<JalraNiaSource> {

    /**
     * This class loads only when getInstance first touches it, so the provider is built lazily,
     * once, under class-initialization locking.
     */
    private static final class SingletonHolder {
        static final JalraNiaSourceProvider instance = new JalraNiaSourceProvider();
    }

    public static JalraNiaSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static JalraNiaSource provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideJalraNiaSource());
    }

    @Override
    public JalraNiaSource get() {
        return provideInstance();
    }
}
