/*
 * Lets the user set a new password using a user token from the launch intent instead of a current
 * password. The button sends the token and the texts of header.contentLayout and header.image to
 * NewPasswordPresenter. That presenter drives the set, clear and reset calls implemented here for
 * each field. Listeners and the toolbar back action are installed only when the presenter calls
 * setupListeners after onViewReady.
 */
package com.privorio.user_config.change_password.presentation

import android.content.Context
import android.content.Intent
import app.ui.binding.ButtonAppBarBinding
import app.dialog5.MessageDialog
import app.di5.Drawables
import app.di5.ResourceIds

internal class NewPasswordActivity :
    BaseNewPasswordActivity<ButtonAppBarBinding>(),
    NewPasswordView {

    override lateinit var presenter: NewPasswordPresenter

    override fun inflateBinding() = ButtonAppBarBinding.inflate(layoutInflater)

    override fun showEmptyPasswordError() {
        binding.header.contentLayout.error = getString(ResourceIds.fieldRequired)
    }

    override fun showInvalidPasswordError() {
        binding.header.contentLayout.error =
            getString(ResourceIds.newPasswordInvalid)
    }

    override fun clearPasswordError() {
        binding.header.contentLayout.error = null
    }

    override fun showEmptyRepeatPasswordError() {
        binding.header.image.error = getString(ResourceIds.fieldRequired)
    }

    override fun showPasswordMismatchError() {
        binding.header.image.error =
            getString(ResourceIds.newPasswordsMismatch)
    }

    override fun clearRepeatPasswordError() {
        binding.header.image.error = null
    }

    /**
     * This method and clearRepeatPasswordError both null the same field's error. The presenter
     * calls them at different points of the repeat-field check.
     */
    override fun clearRepeatMismatchError() {
        binding.header.image.error = null
    }

    override fun resetPasswordError() {
        binding.header.contentLayout.error = null
    }

    override fun setupListeners() {
        setupToolbar()
        binding.button.setOnClickListener {
            presenter.onChangePasswordChecked(
                intent?.extras?.getString(userToken) ?: "",
                binding.header.contentLayout.getText(),
                binding.header.image.getText()
            )
        }
    }

    override fun showSuccessDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.success)
            setMessage(getString(ResourceIds.passwordChanged))
            setConfirmText(getString(ResourceIds.accept))
            setConfirmListener {
                dismiss()
                finish()
            }
        }.show()
    }

    override fun onViewReady() {
        presenter.onViewReady()
    }

    private fun setupToolbar() {
        binding.appBar.setStartButtonClick { finish() }
    }

    companion object {
        private const val userToken = "user_token"

        /**
         * Stores the token under the same key string that userToken holds, so setupListeners can
         * read it back.
         */
        fun createIntent(context: Context, userToken: String): Intent =
            Intent(
                context,
                NewPasswordActivity::class.java
            ).apply { putExtra("user_token", userToken) }
    }
}
