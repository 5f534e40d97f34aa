package app.data.provider;

import app.analytics.Analytics;

import app.analytics.TrackingCharger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a PairingAnalyticsTracker, which every charger sync task above takes except
 * SetModeSyncTask.
 */
public final class UserProvider implements Factory<PairingAnalyticsTracker> {
    private final Provider<Analytics> authProvider;
    private final Provider<TrackingCharger> profileProvider;

    public UserProvider(Provider<Analytics> authProvider, Provider<TrackingCharger> profileProvider) {
        this.authProvider = authProvider;
        this.profileProvider = profileProvider;
    }

    public static UserProvider create(Provider<Analytics> authProvider, Provider<TrackingCharger> profileProvider) {
        return new UserProvider(authProvider, profileProvider);
    }

    public static PairingAnalyticsTracker newInstance(Analytics analytics, TrackingCharger trackingCharger) {
        return new PairingAnalyticsTracker(analytics, trackingCharger);
    }

    @Override
    public final PairingAnalyticsTracker get() {
        return newInstance(this.authProvider.get(), this.profileProvider.get());
    }
}
