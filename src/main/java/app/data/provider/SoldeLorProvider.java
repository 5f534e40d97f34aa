package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.datetime.DateUtils;

import fenlevel.FenleVelDataSource;

import YG.e_2;
import YG.j_2;

/**
 * Builds a SetTimeSyncTask from a charger model, a state source, a tracker and DateUtils. It takes
 * no id.
 */
public final class SoldeLorProvider implements e_2<SetTimeSyncTask> {
    private final j_2<PrivorioSoldeLor> modelProvider;
    private final j_2<FenleVelDataSource> stateProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;
    /**
     * Supplies DateUtils, not a configuration object.
     */
    private final j_2<DateUtils> configProvider;

    public SoldeLorProvider(j_2<PrivorioSoldeLor> modelProvider, j_2<FenleVelDataSource> stateProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<DateUtils> configProvider) {
        this.modelProvider = modelProvider;
        this.stateProvider = stateProvider;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
    }

    public static SoldeLorProvider create(j_2<PrivorioSoldeLor> modelProvider, j_2<FenleVelDataSource> stateProvider, j_2<PairingAnalyticsTracker> userProvider, j_2<DateUtils> configProvider) {
        return new SoldeLorProvider(modelProvider, stateProvider, userProvider, configProvider);
    }

    /**
     * The argument order must match the SetTimeSyncTask constructor: model, state source, tracker,
     * DateUtils.
     */
    public static SetTimeSyncTask newInstance(PrivorioSoldeLor model, FenleVelDataSource dataSource, PairingAnalyticsTracker tracker, DateUtils dateUtils) {
        return new SetTimeSyncTask(model, dataSource, tracker, dateUtils);
    }

    @Override
    public final SetTimeSyncTask get() {
        return newInstance(this.modelProvider.get(), this.stateProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
