/*
 * Implements AuthNavigator for the activities that extend it. onStart triggers the presenter's
 * deep-link check, and each callback either starts the target activity with the link's data or
 * shows a message dialog. The profile selector and the sign-up form both get the same e-mail
 * sign-up data built from the link's code and e-mail. Subclasses only supply the presenter.
 */
package app.deeplink3

import androidx.viewbinding.ViewBinding
import app.base2.BaseActivity
import app.base2.BasePresenter
import app.di5.Drawables
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import com.privorio.R
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.login.presentation.SignUpUserData
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.signup.presentation.SignUpType
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToActivity
import com.privorio.user_config.change_password.presentation.NewPasswordActivity

/**
 * Base of the screens that act on pending deep links: the presenter checks them on every start and
 * this class opens the screen each link leads to.
 */
abstract class AuthNavigationActivity<B : ViewBinding> : BaseActivity<B>(), AuthNavigator {

    /**
     * Each subclass supplies the presenter. It must be ready by onStart, which calls it.
     */
    abstract val deepLinkingPresenter: DeepLinkingPresenter

    /**
     * Exposes the same presenter, typed as a plain BasePresenter.
     */
    fun getPresenter2(): BasePresenter = deepLinkingPresenter

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the activity has started before any screen or dialog opens.
        deepLinkingPresenter.onStart()
    }

    override fun openPasswordReset(token: String) {
        startActivity(NewPasswordActivity.createIntent(this, token))
    }

    override fun openUserProfileSelector(activationCode: String, email: String) {
        startActivity(RegisterUserProfileActivity.createIntent(this, signUpData(activationCode, email)))
    }

    override fun openSignUpForm(activationCode: String, email: String) {
        startActivity(SignUpActivity.createIntent(this, signUpData(activationCode, email)))
    }

    override fun openMainScreen(contractId: Long) {
        startActivity(MainActivity.createIntent(this, contractId = contractId))
    }

    /**
     * Only MainActivity opens the login screen. Every other subclass ignores this call.
     */
    override fun openLoginScreen() {
        // The login screens check the link at each start too: on them the person logs in, and a new login would loop.
        if (this is MainActivity) startActivity(MainLoginActivity.createIntent(this))
    }

    override fun openEvdeTo(chargerSerialNumber: String) {
        startActivity(EvdeToActivity.createIntent(this, chargerSerialNumber))
    }

    override fun showConfirmationDialog() {
        // Only the confirmation reports back to the presenter when accepted. The warning and error
        // dialogs just close.
        showDialog(R.string.invitation_accepted) { deepLinkingPresenter.onInvitationSuccessOkClicked() }
    }

    override fun showWarningDialog() {
        showDialog(ResourceIds.accountErrorTitle) {}
    }

    override fun showErrorDialog() {
        showDialog(ResourceIds.genericErrorMessage) {}
    }

    private fun signUpData(activationCode: String, email: String) =
        SignUpUserData(SignUpType.EMAIL_SIGNUP, activationCode = activationCode, userEmail = email)

    /**
     * message is a string resource id. The accept button dismisses the dialog first and then runs
     * onConfirm.
     */
    private fun showDialog(message: Int, onConfirm: () -> Unit) {
        MessageDialog(this).apply {
            setIconRes(Drawables.alertIcon)
            setMessage(getString(message))
            setConfirmText(getString(ResourceIds.dialogAccept))
            setConfirmListener {
                dismiss()
                onConfirm()
            }
            show()
        }
    }
}
