/*
 * Supplies StatusSyncTask objects for a Dagger graph from four providers: a boxed id, a String
 * name, a pairing analytics tracker and a VelteLio realtime resolver. get reads each one on every
 * call and forwards them in that order to newInstance, which calls the task constructor directly.
 */
package app.data.provider;

import app.charging.status.VelteLioRealtimeResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleProvider implements Factory<StatusSyncTask> {
    private final Provider<Long> idProvider;
    /**
     * The name is passed through as given; nothing here checks it for null or emptiness.
     */
    private final Provider<String> nameProvider;
    private final Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider;
    private final Provider<VelteLioRealtimeResolver> velteLioRealtimeResolverProvider;

    public ScheduleProvider(Provider<Long> idProvider, Provider<String> nameProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<VelteLioRealtimeResolver> velteLioRealtimeResolverProvider) {
        this.idProvider = idProvider;
        this.nameProvider = nameProvider;
        this.pairingAnalyticsTrackerProvider = pairingAnalyticsTrackerProvider;
        this.velteLioRealtimeResolverProvider = velteLioRealtimeResolverProvider;
    }

    public static ScheduleProvider create(Provider<Long> idProvider, Provider<String> nameProvider, Provider<PairingAnalyticsTracker> pairingAnalyticsTrackerProvider, Provider<VelteLioRealtimeResolver> velteLioRealtimeResolverProvider) {
        return new ScheduleProvider(idProvider, nameProvider, pairingAnalyticsTrackerProvider, velteLioRealtimeResolverProvider);
    }

    public static StatusSyncTask newInstance(long id, String name, PairingAnalyticsTracker tracker, VelteLioRealtimeResolver resolver) {
        return new StatusSyncTask(id, name, tracker, resolver);
    }

    @Override
    public final StatusSyncTask get() {
        // The id is unboxed first, so a null from idProvider throws NullPointerException before
        // the name, tracker or resolver is requested.
        return newInstance(this.idProvider.get().longValue(), this.nameProvider.get(), this.pairingAnalyticsTrackerProvider.get(), this.velteLioRealtimeResolverProvider.get());
    }
}
