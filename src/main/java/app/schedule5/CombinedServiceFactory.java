/*
 * Builds a ScheduleAnalyticsTracker from an Analytics instance and a ChargerProvider by calling
 * ChargerSchedulesInfoModule.INSTANCE.createTracker, then returning what ProviderFactory.create
 * gives back for it.
 */
package app.schedule5;

import valderix.ScheduleAnalyticsTracker;

import app.analytics.Analytics;

import app.charger13.ChargerProvider;

import app.inject.FactoryProvider;
import app.inject.ProviderFactory;

public final class CombinedServiceFactory implements FactoryProvider<ScheduleAnalyticsTracker> {
    public static ScheduleAnalyticsTracker create(Analytics analytics, ChargerProvider chargerProvider) {
        return ProviderFactory.create(ChargerSchedulesInfoModule.INSTANCE.createTracker(analytics, chargerProvider));
    }
}
