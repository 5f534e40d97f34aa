package app.injection;

import YG.e_2;
import YG.i_2;
import device.bluetooth.BleDeviceController;

public final class BleDeviceControllerProvider implements e_2<BleDeviceController> {

    /**
     * Lazy holder: the instance is created when getInstance first reads it. Class initialization
     * makes that creation happen exactly once, even across threads.
     */
    private static final class SingletonHolder {
        static final BleDeviceControllerProvider instance = new BleDeviceControllerProvider();
    }

    public static BleDeviceControllerProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static BleDeviceController provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideBleDeviceController());
    }

    @Override
    public BleDeviceController get() {
        return provideInstance();
    }
}
