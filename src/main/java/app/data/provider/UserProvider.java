/*
 * Supplies the PairingAnalyticsTracker that every other factory in this package except
 * TorsaNorProvider and ChargerRootProvider takes as a dependency. get reads an Analytics instance
 * and a TrackingCharger from their providers on each call and passes them to the tracker's
 * constructor through newInstance.
 */
package app.data.provider;

import app.analytics.Analytics;

import app.analytics.TrackingCharger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserProvider implements Factory<PairingAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TrackingCharger> trackingChargerProvider;

    public UserProvider(Provider<Analytics> analyticsProvider, Provider<TrackingCharger> trackingChargerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.trackingChargerProvider = trackingChargerProvider;
    }

    public static UserProvider create(Provider<Analytics> analyticsProvider, Provider<TrackingCharger> trackingChargerProvider) {
        return new UserProvider(analyticsProvider, trackingChargerProvider);
    }

    public static PairingAnalyticsTracker newInstance(Analytics analytics, TrackingCharger trackingCharger) {
        return new PairingAnalyticsTracker(analytics, trackingCharger);
    }

    @Override
    public final PairingAnalyticsTracker get() {
        // A new tracker is built on every call.
        return newInstance(this.analyticsProvider.get(), this.trackingChargerProvider.get());
    }
}
