/*
 * Exposes drawable resource ids from the app's generated R class as constants, so code can reach
 * each image through this holder instead of through R. Each field is a static final int copied
 * from R.drawable once, when the class initializes, and carries no logic. Every field points at an
 * existing R.drawable entry, so the holder adds aliases for images and never new ones.
 */
package app.di5;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    /**
     * The constructor is private and empty, so the class is never instantiated and only its static
     * fields are used.
     */
    private Drawables() {}

    /**
     * The upper-case names still match the resource names letter for letter:
     * DRAWABLES_LOGIN_SUCCESS holds R.drawable.drawables_login_success.
     */
    public static final int DRAWABLES_LOGIN_SUCCESS = R.drawable.drawables_login_success;
    public static final int EMAIL_SENT_ICON = R.drawable.email_sent_icon;
    /**
     * Camel-case fields map to snake-case resources by inserting underscores: accountErrorIcon
     * holds R.drawable.account_error_icon.
     */
    public static final int accountErrorIcon = R.drawable.account_error_icon;
    public static final int alertIcon = R.drawable.alert_icon;
    public static final int calroDexInfoFirstIcon = R.drawable.calro_dex_info_first_icon;
    public static final int calroDexInfoSecondIcon = R.drawable.calro_dex_info_second_icon;
    public static final int calroDexInfoThirdIcon = R.drawable.calro_dex_info_third_icon;
    public static final int cardIcon = R.drawable.card_icon;
    public static final int cardIconInverted = R.drawable.card_icon_inverted;
    public static final int defaultImage = R.drawable.default_image;
    public static final int errorIcon = R.drawable.error_icon;
    /**
     * Snake-case fields such as ic_action_done keep the resource name unchanged, so two naming
     * styles sit side by side in one class.
     */
    public static final int ic_action_done = R.drawable.ic_action_done;
    public static final int ic_charge_summary = R.drawable.ic_charge_summary;
    public static final int ic_check = R.drawable.ic_check;
    public static final int ic_input_add = R.drawable.ic_input_add;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_pending_actions_dialog = R.drawable.ic_pending_actions_dialog;
    public static final int ic_status_alert = R.drawable.ic_status_alert;
    public static final int ic_status_charging = R.drawable.ic_status_charging;
    public static final int ic_status_unavailable = R.drawable.ic_status_unavailable;
    public static final int incompatibleMeterInfoSectionImage = R.drawable.incompatible_meter_info_section_image;
    public static final int mastercardIcon = R.drawable.mastercard_icon;
    /**
     * This field and power_boost_meters_info_item_image also keep their resource names exactly,
     * among camel-case neighbours.
     */
    public static final int mid_meters_info_second_section_image = R.drawable.mid_meters_info_second_section_image;
    public static final int onboardingBackgroundEven = R.drawable.onboarding_background_even;
    public static final int onboardingBackgroundOdd = R.drawable.onboarding_background_odd;
    public static final int paidBackground = R.drawable.paid_background;
    public static final int paidIcon = R.drawable.paid_icon;
    public static final int paymentSuccessIcon = R.drawable.payment_success_icon;
    public static final int power_boost_meters_info_item_image = R.drawable.power_boost_meters_info_item_image;
    public static final int reportClosingDialogIcon = R.drawable.report_closing_dialog_icon;
    public static final int reportDialogIcon = R.drawable.report_dialog_icon;
    public static final int retryIcon = R.drawable.retry_icon;
    public static final int ruleAccomplished = R.drawable.rule_accomplished;
    public static final int rulePending = R.drawable.rule_pending;
    public static final int success = R.drawable.success;
    public static final int successIcon = R.drawable.success_icon;
    public static final int unpaidBackground = R.drawable.unpaid_background;
    public static final int unpaidIcon = R.drawable.unpaid_icon;
    public static final int visaIcon = R.drawable.visa_icon;
    public static final int windowBackground = R.drawable.window_background;
}
