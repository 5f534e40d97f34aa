package app.data.provider;

import analytics.Analytics;

import tracking.TrackingCharger;

import YG.e_2;
import YG.j_2;

/**
 * Builds a PairingAnalyticsTracker, which every charger sync task above takes except
 * SetModeSyncTask.
 */
public final class UserProvider implements e_2<PairingAnalyticsTracker> {
    private final j_2<Analytics> authProvider;
    private final j_2<TrackingCharger> profileProvider;

    public UserProvider(j_2<Analytics> authProvider, j_2<TrackingCharger> profileProvider) {
        this.authProvider = authProvider;
        this.profileProvider = profileProvider;
    }

    public static UserProvider create(j_2<Analytics> authProvider, j_2<TrackingCharger> profileProvider) {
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
