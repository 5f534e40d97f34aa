/*
 * Reports account type events to Analytics: the screen, load and save outcomes, the installer
 * confirmation choices and the exit modal. Each public method builds one trace from a fixed event
 * constant and a parameter map, then passes it to analytics.track. Only trackSaveSuccess also
 * updates the user profile property. Event parameters carry the source and account type values.
 * Error parameters carry a description plus an optional account type.
 */
package app.accounttype

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.analytics.events2.UserProfile
import app.analytics.events2.UserProperty.UserProfileEvent

class AccountTypeAnalytics(private val analytics: Analytics) {

  /**
   * Event identifiers are fixed strings shared by every instance. The string account_type_save
   * names both the save action and, as a CyraTra, the save error event.
   */
  companion object {
    private val accountTypeScreen = Screen("account_type")
    private val accountTypeLoadError = Screen("account_type_load_error")
    private val accountTypeLoad = CyraTra("account_type_load")
    private val accountTypeLoadErrorTryAgain = ChargerString(
      "account_type_load_error_try_again"
    )
    private val accountTypeSave = ChargerString("account_type_save")
    private val backAccountTypeInstaller = ChargerString("back_account_type_installer")
    private val confirmAccountTypeInstaller = ChargerString("confirm_account_type_installer")
    private val accountTypeSaveSuccess = ChargerLabel("account_type_save_success")
    private val accountTypeSaveEvent = CyraTra("account_type_save")
    private val exitModal = Screen("exit_modal")
    private val tapBack = ChargerString("tap_back")
    private val exitModalAccept = ChargerString("exit_modal_accept")
    private val exitModalCancel = ChargerString("exit_modal_cancel")
  }

  /**
   * Always puts error_description, and puts account_type only when a profile is given, so
   * trackLoadFailed sends just the description.
   */
  private fun errorParams(
    errorDescription: String,
    profile: AccountType?
  ): HashMap<String, Any> =
    HashMap<String, Any>().apply {
      set("error_description", errorDescription)
      profile?.also { set("account_type", it.value) }
    }

  /**
   * Builds the map shared by most events; for example, SIGN_UP and INSTALLER give source=sign_up
   * and account_type=installer.
   */
  private fun eventParams(
    source: AccountTypeSource,
    profile: AccountType
  ): HashMap<String, Any> =
    HashMap<String, Any>().apply {
      set("source", source.value)
      set("account_type", profile.value)
    }

  /**
   * The when is exhaustive, so a new AccountType entry will not compile until it is mapped to a
   * UserProfile here.
   */
  private fun trackUserProfile(profile: AccountType) {
    val userProfile = when (profile) {
      AccountType.END_USER -> UserProfile.END_USER
      AccountType.INSTALLER -> UserProfile.INSTALLER
    }
    analytics.setUserProfile(UserProfileEvent(userProfile))
  }

  fun trackTapBack(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ActionTrace(
        tapBack,
        eventParams(source, profile)
      )
    )
  }

  /**
   * The installer choice methods fix the account type to INSTALLER, so callers pass only the
   * source.
   */
  fun trackBackInstaller(source: AccountTypeSource) {
    analytics.track(
      ActionTrace(
        backAccountTypeInstaller,
        eventParams(source, AccountType.INSTALLER)
      )
    )
  }

  fun trackConfirmInstaller(source: AccountTypeSource) {
    analytics.track(
      ActionTrace(
        confirmAccountTypeInstaller,
        eventParams(source, AccountType.INSTALLER)
      )
    )
  }

  fun trackLoadFailed(description: String) {
    analytics.track(
      ErrorTrace(accountTypeLoad, errorParams(description, null))
    )
  }

  fun trackScreenLoadError() {
    analytics.track(ScreenTrace(accountTypeLoadError))
  }

  fun trackScreen(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ScreenTrace(accountTypeScreen, eventParams(source, profile))
    )
  }

  fun trackSave(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ActionTrace(accountTypeSave, eventParams(source, profile))
    )
  }

  fun trackSaveError(description: String, profile: AccountType) {
    analytics.track(
      ErrorTrace(accountTypeSaveEvent, errorParams(description, profile))
    )
  }

  /**
   * Records the success event first, then sets the user profile property, so the profile is set
   * only from this save-success path.
   */
  fun trackSaveSuccess(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      EventTrace(accountTypeSaveSuccess, eventParams(source, profile))
    )
    trackUserProfile(profile)
  }

  /**
   * Sends the retry action with no parameters, as trackScreenLoadError does for its screen.
   */
  fun trackTryAgain() {
    analytics.track(ActionTrace(accountTypeLoadErrorTryAgain))
  }

  fun trackExitModalCancel(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ActionTrace(exitModalCancel, eventParams(source, profile))
    )
  }

  fun trackExitModalAccept(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ActionTrace(exitModalAccept, eventParams(source, profile))
    )
  }

  fun trackExitModal(source: AccountTypeSource, profile: AccountType) {
    analytics.track(
      ScreenTrace(exitModal, eventParams(source, profile))
    )
  }
}
