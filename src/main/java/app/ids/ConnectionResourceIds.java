/*
 * Gathers thirty-six R.string ids as named int constants for titles, descriptions and button texts
 * about Bluetooth, boot-up protection, charger states, lost or rejected connections, the network,
 * the server and the service. Each field copies one R.string id and holds no text itself, so the
 * words shown come from the string resources for the current locale. Fields are sorted
 * alphabetically, so the title, description and button of one case sit together under a shared
 * prefix. The private constructor leaves the class with only its static fields.
 */
package app.ids;

import com.privorio.R;

/** Resource ids read by name. */
public final class ConnectionResourceIds {
    private ConnectionResourceIds() {}

    /**
     * bluetoothTitle names the same R.string.bluetooth_title as ResourceIds.bluetoothTitle, so
     * editing that string changes the text behind both fields.
     */
    public static final int bluetoothButtonText = R.string.bluetooth_button_text;
    public static final int bluetoothPairingFailedDescription = R.string.bluetooth_pairing_failed_description;
    public static final int bluetoothTitle = R.string.bluetooth_title;
    public static final int bluetoothTwoPinsDescription = R.string.bluetooth_two_pins_description;
    public static final int bluetoothUnavailableDescription = R.string.bluetooth_unavailable_description;
    public static final int bootupProtectionButtonText = R.string.bootup_protection_button_text;
    public static final int bootupProtectionDescription = R.string.bootup_protection_description;
    public static final int bootupProtectionTitle = R.string.bootup_protection_title;
    public static final int bootupProtectionUnderMinuteDescription = R.string.bootup_protection_under_minute_description;
    /**
     * Fault, locked, overheated and unreachable each have a title and a description; unreachable
     * also has its own button, and chargerButtonText and chargerSecondaryButtonText carry no state
     * name.
     */
    public static final int chargerButtonText = R.string.charger_button_text;
    public static final int chargerFaultDescription = R.string.charger_fault_description;
    public static final int chargerFaultTitle = R.string.charger_fault_title;
    public static final int chargerLockedDescription = R.string.charger_locked_description;
    public static final int chargerLockedTitle = R.string.charger_locked_title;
    public static final int chargerOverheatedDescription = R.string.charger_overheated_description;
    public static final int chargerOverheatedTitle = R.string.charger_overheated_title;
    public static final int chargerSecondaryButtonText = R.string.charger_secondary_button_text;
    public static final int chargerUnreachableButtonText = R.string.charger_unreachable_button_text;
    public static final int chargerUnreachableDescription = R.string.charger_unreachable_description;
    public static final int chargerUnreachableTitle = R.string.charger_unreachable_title;
    public static final int connectionLostButtonText = R.string.connection_lost_button_text;
    public static final int connectionLostDescription = R.string.connection_lost_description;
    public static final int connectionLostTitle = R.string.connection_lost_title;
    public static final int connectionRejectedDescription = R.string.connection_rejected_description;
    public static final int connectionRejectedTitle = R.string.connection_rejected_title;
    /**
     * evnoRelDescription has no matching title or button in this class.
     */
    public static final int evnoRelDescription = R.string.evno_rel_description;
    public static final int networkProblemTitle = R.string.network_problem_title;
    public static final int networkUnavailableButtonText = R.string.network_unavailable_button_text;
    public static final int networkUnavailableDescription = R.string.network_unavailable_description;
    /**
     * retryButtonText and secondaryButtonText carry no case prefix, unlike the other button texts
     * here.
     */
    public static final int retryButtonText = R.string.retry_button_text;
    public static final int secondaryButtonText = R.string.secondary_button_text;
    public static final int serverUnavailableButtonText = R.string.server_unavailable_button_text;
    public static final int serverUnavailableDescription = R.string.server_unavailable_description;
    public static final int serverUnavailableTitle = R.string.server_unavailable_title;
    /**
     * The service-not-available case has a button and a description but no title, unlike
     * serverUnavailable.
     */
    public static final int serviceNotAvailableButtonText = R.string.service_not_available_button_text;
    public static final int serviceNotAvailableDescription = R.string.service_not_available_description;
}
