package app.data.provider;

import app.charging.status.VelteLioRealtimeResolver;

import YG.e_2;
import YG.j_2;

/**
 * Builds a StatusSyncTask from an id, a name, a tracker and a status resolver.
 */
public final class ScheduleProvider implements e_2<StatusSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<String> nameProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;
    private final j_2<VelteLioRealtimeResolver> zoneProvider;

    public ScheduleProvider(j_2<Long> idProvider, j_2<String> nameProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<VelteLioRealtimeResolver> zoneProvider) {
        this.idProvider = idProvider;
        this.nameProvider = nameProvider;
        this.userProvider = userProvider;
        this.zoneProvider = zoneProvider;
    }

    public static ScheduleProvider create(j_2<Long> idProvider, j_2<String> nameProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<VelteLioRealtimeResolver> zoneProvider) {
        return new ScheduleProvider(idProvider, nameProvider, userProvider, zoneProvider);
    }

    /**
     * The parameter order must match the StatusSyncTask constructor.
     */
    public static StatusSyncTask newInstance(long id, String name, PairingAnalyticsTracker tracker, VelteLioRealtimeResolver resolver) {
        return new StatusSyncTask(id, name, tracker, resolver);
    }

    @Override
    public final StatusSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.nameProvider.get(), this.userProvider.get(), this.zoneProvider.get());
    }
}
