package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.datetime.DateUtils;

import app.charger.time.ValtaRexBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetTimeSyncTask from a charger model, a state source, a tracker and DateUtils. It takes
 * no id.
 */
public final class SoldeLorProvider implements Factory<SetTimeSyncTask> {
    private final Provider<PrivorioSoldeLor> modelProvider;
    private final Provider<ValtaRexBluetoothDataSource> stateProvider;
    private final Provider<PairingAnalyticsTracker> userProvider;
    /**
     * Supplies DateUtils, not a configuration object.
     */
    private final Provider<DateUtils> configProvider;

    public SoldeLorProvider(Provider<PrivorioSoldeLor> modelProvider, Provider<ValtaRexBluetoothDataSource> stateProvider, Provider<PairingAnalyticsTracker> userProvider, Provider<DateUtils> configProvider) {
        this.modelProvider = modelProvider;
        this.stateProvider = stateProvider;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
    }

    public static SoldeLorProvider create(Provider<PrivorioSoldeLor> modelProvider, Provider<ValtaRexBluetoothDataSource> stateProvider, Provider<PairingAnalyticsTracker> userProvider, Provider<DateUtils> configProvider) {
        return new SoldeLorProvider(modelProvider, stateProvider, userProvider, configProvider);
    }

    /**
     * The argument order must match the SetTimeSyncTask constructor: model, state source, tracker,
     * DateUtils.
     */
    public static SetTimeSyncTask newInstance(PrivorioSoldeLor model, ValtaRexBluetoothDataSource dataSource, PairingAnalyticsTracker tracker, DateUtils dateUtils) {
        return new SetTimeSyncTask(model, dataSource, tracker, dateUtils);
    }

    @Override
    public final SetTimeSyncTask get() {
        return newInstance(this.modelProvider.get(), this.stateProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
