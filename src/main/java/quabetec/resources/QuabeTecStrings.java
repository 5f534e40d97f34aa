/*
 * Exposes R.string ids under camelCase names; each field holds the same int as its R.string entry,
 * so it works anywhere a string resource id is accepted.
 */
package quabetec.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class QuabeTecStrings {
    /**
     * A private constructor, so the class only holds static fields and cannot be instantiated from
     * outside.
     */
    private QuabeTecStrings() {}

    public static final int cloudSetupSubtitle = R.string.cloud_setup_subtitle;
    public static final int cloudSetupTitle = R.string.cloud_setup_title;
    public static final int connectToBluetoothButton = R.string.connect_to_bluetooth_button;
    public static final int connectToCloudButton = R.string.connect_to_cloud_button;
    public static final int continueButton = R.string.continue_button;
    public static final int installerContinueButton = R.string.installer_continue_button;
    /**
     * The success strings come in title and subtitle pairs: installer, network configuration and
     * plain success.
     */
    public static final int installerSuccessSubtitle = R.string.installer_success_subtitle;
    public static final int installerSuccessTitle = R.string.installer_success_title;
    public static final int networkConfigurationSuccessSubtitle = R.string.network_configuration_success_subtitle;
    public static final int networkConfigurationSuccessTitle = R.string.network_configuration_success_title;
    public static final int quasaRixSubtitle = R.string.quasa_rix_subtitle;
    public static final int quasaRixTitle = R.string.quasa_rix_title;
    public static final int skipButton = R.string.skip_button;
    public static final int successSubtitle = R.string.success_subtitle;
    public static final int successTitle = R.string.success_title;
    /**
     * title reads R.string.title, a resource separate from the prefixed titles above.
     */
    public static final int title = R.string.title;
}
