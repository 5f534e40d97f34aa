/*
 * Four string ids: the network settings title and the titles for Wi-Fi, mobile and Ethernet.
 */
package strings;

import com.privorio.R;

/** Resource ids read by name. */
public final class StringResources {
    private StringResources() {}

    public static final int ethernetTitle = R.string.ethernet_title;
    public static final int mobileTitle = R.string.mobile_title;
    public static final int networkSettingsTitle = R.string.network_settings_title;
    public static final int wifiTitle = R.string.wifi_title;
}
