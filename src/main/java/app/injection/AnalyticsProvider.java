/*
 * Supplies Analytics by asking ChargersProvider.INSTANCE on every get. The factory itself is one
 * shared instance, created lazily by its holder class.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.analytics.Analytics;

public final class AnalyticsProvider implements Factory<Analytics> {

    private static final class SingletonHolder {
        static final AnalyticsProvider instance = new AnalyticsProvider();
    }

    public static AnalyticsProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static Analytics provideInstance() {
        // A null from the module makes checkNotNullFromProvides throw instead of returning it.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideAnalytics());
    }

    @Override
    public Analytics get() {
        return provideInstance();
    }
}
