/*
 * Exposes drawable and raw resource ids as named static constants, grouped in nested holder
 * classes.
 */
package app.uikit.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class AppResources {
    /**
     * The private constructor stops instances; the class is only a namespace for its nested
     * holders.
     */
    private AppResources() {}

    public static final class DrawableRes {
        private DrawableRes() {}

        /**
         * The connection icons come as pairs: each connected state has a "no" counterpart.
         */
        public static final int bluetoothConnection = R.drawable.bluetooth_connection;
        public static final int ethernetConnection = R.drawable.ethernet_connection;
        public static final int locked = R.drawable.locked;
        public static final int mobileConnection = R.drawable.mobile_connection;
        public static final int noBluetoothConnection = R.drawable.no_bluetooth_connection;
        public static final int noCloudConnection = R.drawable.no_cloud_connection;
        public static final int unlocked = R.drawable.unlocked;
        /**
         * Four signal levels: full, high, medium and low.
         */
        public static final int wifiSignalFull = R.drawable.wifi_signal_full;
        public static final int wifiSignalHigh = R.drawable.wifi_signal_high;
        public static final int wifiSignalLow = R.drawable.wifi_signal_low;
        public static final int wifiSignalMedium = R.drawable.wifi_signal_medium;
    }

    /**
     * Despite the class name, every id here is an R.raw resource, not a color resource.
     */
    public static final class BrandColors {
        private BrandColors() {}

        public static final int lockedAccent = R.raw.locked_accent;
        public static final int lockedErrorAccent = R.raw.locked_error_accent;
        public static final int unlockedAccent = R.raw.unlocked_accent;
        public static final int unlockedErrorAccent = R.raw.unlocked_error_accent;
    }
}
