package app.injection;

import YG.e_2;
import YG.i_2;
import analytics.Analytics;

public final class AnalyticsProvider implements e_2<Analytics> {

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, exactly once and
     * thread-safely, with no explicit locking.
     */
    private static final class SingletonHolder {
        static final AnalyticsProvider instance = new AnalyticsProvider();
    }

    public static AnalyticsProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static Analytics provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideAnalytics());
    }

    @Override
    public Analytics get() {
        return provideInstance();
    }
}
