/*
 * Static setters, one per dependency, each writing its argument straight into the matching
 * UpdateReceiver field with no checks. A null argument is stored as is. Because the fields are
 * assigned directly, they cannot be private.
 */
package app.di5;

import bluetoothscan.BluetoothScanRepository;

import app.login.usecase.IsUserLoggedUseCase;

import cloud.evtavia.CloudNotifier;

import kotlinx.coroutines.CoroutineScope;

import com.privorio.UpdateReceiver;

public final class UpdateReceiverInjector {

    /**
     * The BluetoothScanRepository goes into the field named caldeRioRepository.
     */
    public static void injectCaldeRioRepository(UpdateReceiver instance, BluetoothScanRepository caldeRioRepository) {
        instance.caldeRioRepository = caldeRioRepository;
    }

    public static void injectIsUserLoggedUseCase(UpdateReceiver instance, IsUserLoggedUseCase isUserLoggedUseCase) {
        instance.isUserLoggedUseCase = isUserLoggedUseCase;
    }

    public static void injectNotificationManager(UpdateReceiver instance, CloudNotifier notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectScope(UpdateReceiver instance, CoroutineScope scope) {
        instance.scope = scope;
    }
}
