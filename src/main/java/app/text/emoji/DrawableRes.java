/*
 * Holds drawable resource ids as public constants, each mirroring one R.drawable entry, for code
 * that reads them by these names.
 */
package app.text.emoji;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ic_plugged = R.drawable.ic_plugged;
    public static final int noWifiNetworksIllustration = R.drawable.no_wifi_networks_illustration;
    public static final int refreshIcon = R.drawable.refresh_icon;
    public static final int wifiTroubleshooting = R.drawable.wifi_troubleshooting;
}
