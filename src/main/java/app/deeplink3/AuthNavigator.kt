/*
 * Implemented by AuthNavigationActivity: each open method starts an activity, and each show method
 * shows a message dialog.
 */
package app.deeplink3

import app.base2.BaseView

/**
 * Where the deep-link checks of DeepLinkingPresenter send the user.
 */
interface AuthNavigator : BaseView {
    fun openPasswordReset(token: String)
    fun openUserProfileSelector(activationCode: String, email: String)
    fun openSignUpForm(activationCode: String, email: String)
    fun openMainScreen(contractId: Long)
    fun openLoginScreen()
    fun openEvdeTo(chargerSerialNumber: String)
    fun showConfirmationDialog()
    fun showWarningDialog()
    fun showErrorDialog()
}
