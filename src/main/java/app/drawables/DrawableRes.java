/*
 * Holds drawable resource ids from the generated R class as constants, in a holder that cannot be
 * instantiated. Each field copies one R.drawable id once, when the class initializes. A class of
 * the same name also exists in app.drawable, so the import decides which holder a caller gets.
 */
package app.drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    /**
     * Camel-case names map to snake-case resources: chargingInfoHeader holds
     * R.drawable.charging_info_header. ic_info, ic_phases and solar_charging_banner_image keep the
     * resource name as it is.
     */
    public static final int chargingInfoHeader = R.drawable.charging_info_header;
    public static final int connectFirstPointIcon = R.drawable.connect_first_point_icon;
    public static final int connectSecondPointIcon = R.drawable.connect_second_point_icon;
    public static final int connectThirdPointIcon = R.drawable.connect_third_point_icon;
    public static final int dischargingInfoHeader = R.drawable.discharging_info_header;
    public static final int downloadSecondPointIcon = R.drawable.download_second_point_icon;
    public static final int downloadThirdPointIcon = R.drawable.download_third_point_icon;
    public static final int icBatteryRange = R.drawable.ic_battery_range;
    public static final int icGestures = R.drawable.ic_gestures;
    public static final int icInstallationOptions = R.drawable.ic_installation_options;
    public static final int icNetwork = R.drawable.ic_network;
    public static final int icRestart = R.drawable.ic_restart;
    public static final int icRestore = R.drawable.ic_restore;
    public static final int icSoftwareVersion = R.drawable.ic_software_version;
    public static final int icStatusLight = R.drawable.ic_status_light;
    public static final int icUnlink = R.drawable.ic_unlink;
    public static final int ic_info = R.drawable.ic_info;
    public static final int ic_phases = R.drawable.ic_phases;
    public static final int infoIcon = R.drawable.info_icon;
    public static final int installPointIcon = R.drawable.install_point_icon;
    public static final int solar_charging_banner_image = R.drawable.solar_charging_banner_image;
}
