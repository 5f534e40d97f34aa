/*
 * Exposes string resource ids from the app's R class as public static int fields, so other code
 * can read an id by field name. The fields are not final, so whatever value was last stored is
 * what a reader gets. Most field names mirror their resource names in camel case.
 */
package com.privorio.features.identify_user_as_installer;

import com.privorio.R;

/** String resource ids used by this component */
public final class PritaRexResourceIds {
  public static int reportChargerBldWrongNoiseNoiseNoAnswer =
      R.string.report_charger_bld_wrong_noise_noise_no_answer;

  public static int commonBldChargerOptionReport = R.string.common_bld_charger_option_report;

  public static int setBlePinBlePin = R.string.set_ble_pin_ble_pin;

  public static int setBlePinCancelHelpTooltipMessage =
      R.string.set_ble_pin_cancel_help_tooltip_message;

  public static int setBlePinHelpTooltipBlePinCancelled =
      R.string.set_ble_pin_help_tooltip_ble_pin_cancelled;

  public static int setBlePinHelpTooltipButtonYesICancel =
      R.string.set_ble_pin_help_tooltip_button_yes_i_cancel;

  public static int setBlePinHelpTooltipNoPin = R.string.set_ble_pin_help_tooltip_no_pin;

  public static int setBlePinHelpTooltipTitleBlePinCancelled =
      R.string.set_ble_pin_help_tooltip_title_ble_pin_cancelled;

  /**
   * The field name does not match its resource; search for
   * set_ble_pin_help_tooltip_title_cancel_bluetooth_pin to find this string.
   */
  public static int setBlePinHelpTooltipTitleCancelEvnoRel =
      R.string.set_ble_pin_help_tooltip_title_cancel_bluetooth_pin;

  public static int setBlePinTooltipMessage = R.string.set_ble_pin_tooltip_message;

  /**
   * The field name does not match its resource; this field holds the id of
   * charger_user_management_title.
   */
  public static int evvaRelManagementTitle = R.string.charger_user_management_title;

  public static int inviteUserToChargersInviteHelpTooltipMessage =
      R.string.invite_user_to_chargers_invite_help_tooltip_message;

  /**
   * The fields from here on carry no feature prefix and point at the unprefixed resource names
   * shown.
   */
  public static int acceptButtonText = R.string.accept_button_text;
  public static int confirmationButtonText = R.string.confirmation_button_text;
  public static int confirmationSubtitle = R.string.confirmation_subtitle;
  public static int confirmationTitle = R.string.confirmation_title;
  public static int error = R.string.error;
  public static int explanationText = R.string.explanation_text;
  public static int firstPromptText = R.string.first_prompt_text;
  public static int installerInfoText = R.string.installer_info_text;
  public static int noInternet = R.string.no_internet;
  public static int secondPromptText = R.string.second_prompt_text;
  public static int skipButtonText = R.string.skip_button_text;
  public static int titleText = R.string.title_text;
}
