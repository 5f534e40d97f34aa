/*
 * Supplies BleDeviceController from ChargersProvider.INSTANCE. get and the static provideInstance
 * do the same work, and the static form lets callers skip the factory object.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.bluetooth.BleDeviceController;

public final class BleDeviceControllerProvider implements Factory<BleDeviceController> {

    private static final class SingletonHolder {
        static final BleDeviceControllerProvider instance = new BleDeviceControllerProvider();
    }

    public static BleDeviceControllerProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static BleDeviceController provideInstance() {
        // Each call goes back to the module, and a null result is turned into an exception.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideBleDeviceController());
    }

    @Override
    public BleDeviceController get() {
        return provideInstance();
    }
}
