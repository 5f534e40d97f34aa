package app.injection;

import WJ.O_2;
import YG.e_2;
import YG.i_2;

public final class ScopeProvider implements e_2<O_2> {

    private static final class SingletonHolder {
        static final ScopeProvider instance = new ScopeProvider();
    }

    public static ScopeProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The returned scope comes from ChargersProvider.INSTANCE on every call. This provider keeps
     * no reference to it.
     */
    public static O_2 provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideScope());
    }

    @Override
    public O_2 get() {
        return provideInstance();
    }
}
