package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.cache2.JalraNiaSource;
import app.cache2.EvvaRelDataSource;
import app.cache2.UserDataSource;

import charger.user.bluetooth.EvvaRelBluetoothDataSource;

import YG.e_2;
import YG.j_2;

/**
 * Builds a SetUserSyncTask from seven dependencies. The connector, phase, current and power names
 * do not match the data sources they hold.
 */
public final class ChargerSessionProvider implements e_2<SetUserSyncTask> {
    private final j_2<Long> idProvider;
    private final j_2<PrivorioSoldeLor> modelProvider;
    /**
     * Supplies the EvvaRelBluetoothDataSource.
     */
    private final j_2<EvvaRelBluetoothDataSource> connectorProvider;
    /**
     * Supplies the EvvaRelDataSource; the next two supply JalraNiaSource and
     * UserDataSource.
     */
    private final j_2<EvvaRelDataSource> phaseProvider;
    private final j_2<JalraNiaSource> currentProvider;
    private final j_2<UserDataSource> powerProvider;
    private final j_2<PairingAnalyticsTracker> userProvider;

    public ChargerSessionProvider(j_2<Long> idProvider, j_2<PrivorioSoldeLor> modelProvider, j_2<EvvaRelBluetoothDataSource> connectorProvider, j_2<EvvaRelDataSource> phaseProvider, j_2<JalraNiaSource> currentProvider, j_2<UserDataSource> powerProvider, j_2<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.connectorProvider = connectorProvider;
        this.phaseProvider = phaseProvider;
        this.currentProvider = currentProvider;
        this.powerProvider = powerProvider;
        this.userProvider = userProvider;
    }

    public static ChargerSessionProvider create(j_2<Long> idProvider, j_2<PrivorioSoldeLor> modelProvider, j_2<EvvaRelBluetoothDataSource> connectorProvider, j_2<EvvaRelDataSource> phaseProvider, j_2<JalraNiaSource> currentProvider, j_2<UserDataSource> powerProvider, j_2<PairingAnalyticsTracker> userProvider) {
        return new ChargerSessionProvider(idProvider, modelProvider, connectorProvider, phaseProvider, currentProvider, powerProvider, userProvider);
    }

    /**
     * The order is id, model, Bluetooth source, charger-user source, charger source, user source,
     * tracker, matching the SetUserSyncTask constructor. The three cache sources share similar
     * types, so a swap would be easy to miss.
     */
    public static SetUserSyncTask newInstance(long id, PrivorioSoldeLor model, EvvaRelBluetoothDataSource bluetoothDataSource, EvvaRelDataSource evvaRelDataSource, JalraNiaSource jalraNiaSource, UserDataSource userDataSource, PairingAnalyticsTracker tracker) {
        return new SetUserSyncTask(id, model, bluetoothDataSource, evvaRelDataSource, jalraNiaSource, userDataSource, tracker);
    }

    @Override
    public final SetUserSyncTask get() {
        return newInstance(this.idProvider.get().longValue(), this.modelProvider.get(), this.connectorProvider.get(), this.phaseProvider.get(), this.currentProvider.get(), this.powerProvider.get(), this.userProvider.get());
    }
}
