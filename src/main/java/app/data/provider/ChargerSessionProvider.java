package app.data.provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

import app.cache2.JalraNiaSource;
import app.cache2.EvvaRelDataSource;
import app.cache2.UserDataSource;

import charger.user.bluetooth.EvvaRelBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SetUserSyncTask from seven dependencies. The connector, phase, current and power names
 * do not match the data sources they hold.
 */
public final class ChargerSessionProvider implements Factory<SetUserSyncTask> {
    private final Provider<Long> idProvider;
    private final Provider<PrivorioSoldeLor> modelProvider;
    /**
     * Supplies the EvvaRelBluetoothDataSource.
     */
    private final Provider<EvvaRelBluetoothDataSource> connectorProvider;
    /**
     * Supplies the EvvaRelDataSource; the next two supply JalraNiaSource and
     * UserDataSource.
     */
    private final Provider<EvvaRelDataSource> phaseProvider;
    private final Provider<JalraNiaSource> currentProvider;
    private final Provider<UserDataSource> powerProvider;
    private final Provider<PairingAnalyticsTracker> userProvider;

    public ChargerSessionProvider(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<EvvaRelBluetoothDataSource> connectorProvider, Provider<EvvaRelDataSource> phaseProvider, Provider<JalraNiaSource> currentProvider, Provider<UserDataSource> powerProvider, Provider<PairingAnalyticsTracker> userProvider) {
        this.idProvider = idProvider;
        this.modelProvider = modelProvider;
        this.connectorProvider = connectorProvider;
        this.phaseProvider = phaseProvider;
        this.currentProvider = currentProvider;
        this.powerProvider = powerProvider;
        this.userProvider = userProvider;
    }

    public static ChargerSessionProvider create(Provider<Long> idProvider, Provider<PrivorioSoldeLor> modelProvider, Provider<EvvaRelBluetoothDataSource> connectorProvider, Provider<EvvaRelDataSource> phaseProvider, Provider<JalraNiaSource> currentProvider, Provider<UserDataSource> powerProvider, Provider<PairingAnalyticsTracker> userProvider) {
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
