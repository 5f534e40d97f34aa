/*
 * String resource ids under camelCase names, resolved with Context.getString. A string with format
 * placeholders needs its arguments passed in that same call.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Strings {
    private Strings() {}

    /**
     * Breaker current and power each have a plain error and a range error. currentRangeError is a
     * separate range message.
     */
    public static final int breakerCurrentError = R.string.breaker_current_error;
    public static final int breakerCurrentRangeError = R.string.breaker_current_range_error;
    public static final int cancel = R.string.cancel;
    public static final int currentRangeError = R.string.current_range_error;
    public static final int dialogButtonText = R.string.dialog_button_text;
    /**
     * Location has two title-and-message pairs: one for turning location on, and one for the
     * permission starting at locationPermissionTitle.
     */
    public static final int enableLocationMessage = R.string.enable_location_message;
    public static final int enableLocationTitle = R.string.enable_location_title;
    /**
     * Experimental features have a title and description, plus a title and subtitle for the empty
     * case.
     */
    public static final int experimentalFeaturesDescription = R.string.experimental_features_description;
    public static final int experimentalFeaturesEmptySubtitle = R.string.experimental_features_empty_subtitle;
    public static final int experimentalFeaturesEmptyTitle = R.string.experimental_features_empty_title;
    public static final int experimentalFeaturesTitle = R.string.experimental_features_title;
    /**
     * The scan-QR help has a title, a body and a button label.
     */
    public static final int howToScanQrBody = R.string.how_to_scan_qr_body;
    public static final int howToScanQrButton = R.string.how_to_scan_qr_button;
    public static final int howToScanQrTitle = R.string.how_to_scan_qr_title;
    public static final int locationPermissionMessage = R.string.location_permission_message;
    public static final int locationPermissionTitle = R.string.location_permission_title;
    public static final int openSettings = R.string.open_settings;
    public static final int permissionDeniedDescription = R.string.permission_denied_description;
    public static final int permissionDeniedTitle = R.string.permission_denied_title;
    public static final int powerError = R.string.power_error;
    public static final int powerRangeError = R.string.power_range_error;
    /**
     * Five status texts: primary ready or uncomplete, secondary paired or unpaired, and
     * standalone.
     */
    public static final int statusPrimaryReady = R.string.status_primary_ready;
    public static final int statusPrimaryUncomplete = R.string.status_primary_uncomplete;
    public static final int statusSecondaryPaired = R.string.status_secondary_paired;
    public static final int statusSecondaryUnpaired = R.string.status_secondary_unpaired;
    public static final int statusStandalone = R.string.status_standalone;
}
