/*
 * Exposes twenty-two R.string ids as named int constants for titles, descriptions, buttons and
 * messages, with a private constructor so that only the static fields remain. This is
 * app.ids.ResourceIds, not the app.di5.ResourceIds that getEnergyUnitStringRes reads, and it has
 * no energy-unit fields.
 */
package app.ids;

import com.privorio.R;

/** Resource ids read by name. */
public final class ResourceIds {
    private ResourceIds() {}

    /**
     * This field resolves to the same string as ConnectionResourceIds.bluetoothTitle.
     */
    public static final int bluetoothTitle = R.string.bluetooth_title;
    public static final int cloudTitle = R.string.cloud_title;
    /**
     * Fields are sorted alphabetically, so each title sits beside its text under one prefix;
     * connectionFailed and thanks pair a Title with a Message, and savingDescription has no title
     * here.
     */
    public static final int connectingDescription = R.string.connecting_description;
    public static final int connectingTitle = R.string.connecting_title;
    public static final int connectionFailedMessage = R.string.connection_failed_message;
    public static final int connectionFailedTitle = R.string.connection_failed_title;
    public static final int continueButton = R.string.continue_button;
    public static final int failedTitle = R.string.failed_title;
    public static final int readyDescription = R.string.ready_description;
    public static final int readyTitle = R.string.ready_title;
    public static final int resultCallToAction = R.string.result_call_to_action;
    public static final int resultDescription = R.string.result_description;
    public static final int resultSecondaryButton = R.string.result_secondary_button;
    public static final int resultTitle = R.string.result_title;
    public static final int savingDescription = R.string.saving_description;
    public static final int syncingSessionsDescription = R.string.syncing_sessions_description;
    public static final int syncingSessionsTitle = R.string.syncing_sessions_title;
    public static final int thanksMessage = R.string.thanks_message;
    public static final int thanksTitle = R.string.thanks_title;
    public static final int toastMessage = R.string.toast_message;
    public static final int uploadingDescription = R.string.uploading_description;
    public static final int uploadingTitle = R.string.uploading_title;
}
