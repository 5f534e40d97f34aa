/*
 * Lets the user change their password by entering the current password, a new one and a repeat of
 * it. A click forwards the three field texts to ChangePasswordPresenter, and the presenter's
 * callbacks come back here as error texts on the fields. Errors go to textField for the current
 * password, subView.contentLayout for the new password and subView.image for the repeat. The
 * button listener and the toolbar back action exist only after the presenter calls setupListeners
 * from onViewReady.
 */
package com.privorio.user_config.change_password.presentation

import app.ui.binding.IncludeTextFieldBinding
import app.dialog5.MessageDialog
import app.di5.Drawables
import app.di5.ResourceIds

internal class ChangePasswordActivity :
    BaseChangePasswordActivity<IncludeTextFieldBinding>(),
    ChangePasswordView {

    /**
     * Assigned from outside this class; because it is lateinit, reading it before assignment
     * throws.
     */
    override lateinit var presenter: ChangePasswordPresenter

    override fun inflateBinding() = IncludeTextFieldBinding.inflate(layoutInflater)

    override fun showEmptyCurrentPasswordError() {
        binding.textField.error = getString(ResourceIds.fieldRequired)
    }

    override fun showEmptyNewPasswordError() {
        binding.subView.contentLayout.error = getString(ResourceIds.fieldRequired)
    }

    override fun showEmptyRepeatPasswordError() {
        binding.subView.image.error = getString(ResourceIds.fieldRequired)
    }

    override fun showPasswordMismatchError() {
        binding.subView.image.error = getString(ResourceIds.passwordsMismatch)
    }

    override fun showInvalidNewPasswordError() {
        binding.subView.contentLayout.error =
            getString(ResourceIds.invalidPassword)
    }

    override fun setupListeners() {
        setupToolbar()
        // The three texts are read when the click happens, so the presenter always gets what the
        // fields hold at that moment.
        binding.button.setOnClickListener {
            presenter.onChangePasswordChecked(
                binding.textField.getText(),
                binding.subView.contentLayout.getText(),
                binding.subView.image.getText()
            )
        }
    }

    override fun onViewReady() {
        presenter.onViewReady()
    }

    override fun showPasswordChangedDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.success)
            setMessage(getString(ResourceIds.passwordChanged))
            setTitle("")
            setConfirmText(getString(ResourceIds.accept))
            // Confirming closes the dialog and then the activity, so the screen stays open until
            // the user acknowledges the success.
            setConfirmListener {
                dismiss()
                finish()
            }
        }.show()
    }

    override fun clearErrors() {
        binding.textField.error = null
        binding.subView.contentLayout.error = null
        binding.subView.image.error = null
    }

    override fun showChangeFailedError() {
        // Use-case failures other than network loss are shown on the current-password field, not
        // in a dialog.
        binding.textField.error = getString(ResourceIds.changePasswordError)
    }

    private fun setupToolbar() {
        binding.appBar.setStartButtonClick { finish() }
    }
}
