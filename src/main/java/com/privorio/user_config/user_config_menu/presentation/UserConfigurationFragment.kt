/*
 * Runs the user settings menu as a list of cells: each tap goes to the injected
 * UserConfigurationPresenter, and the presenter calls back into this fragment to show or hide
 * cells, fill in the profile header and open other screens. The order of calls matters: onStart
 * attaches the fragment to the presenter. onViewReady then sets up the host-activity progress view
 * and the camera permission request before it notifies the presenter. No cell responds to taps
 * until the presenter calls setUserProfileVisible, because that method attaches every listener.
 */
package com.privorio.user_config.user_config_menu.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.privorio.R
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesActivity
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.sdk.model.PrivorioUser
import com.privorio.user_config.change_password.presentation.ChangePasswordActivity
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivity
import com.privorio.user_config.payments_information.presentation.PaymentsInformationActivity
import com.privorio.user_config.personal_info.presentation.PersonalInfoActivity
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivity
import com.privorio.user_config.user_image.presentation.UserImageActivity
import com.privorio.user_config.user_profile.presentation.UserProfileActivity
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.CellListBinding
import app.base2.BaseViewImpl
import app.extensions.loadImageWithCache
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.util5.openActivity
import app.util5.openUrl
import app.util5.startIntent
import app.permissions.PermissionChecker
import app.permissions.PermissionGroup
import app.permissions.PermissionResult

@AndroidEntryPoint
class UserConfigurationFragment :
        UserConfigurationFragmentHiltBase<CellListBinding>(), UserConfigurationView {

    // The presenter that handles the interactions of this view
    @Inject override lateinit var presenter: UserConfigurationPresenter

    /**
     * Assigned only in onViewReady, so calling checkPermissionAndOpenUserImage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionChecker: PermissionChecker.PermissionRequest

    /**
     * Inflates the binding of this fragment
     *
     * @return Fragment Binding object
     */
    override fun inflateBinding(container: ViewGroup?) =
            CellListBinding.inflate(layoutInflater, container, false)

    /**
     * Attaches this view to the presenter
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, after the base class, so the presenter receives this view again
        // each time the fragment returns to the foreground.
        presenter.onStart(this)
    }

    /**
     * Prepares the permission request and notifies the presenter
     */
    override fun onViewReady() {
        // Progress and messages show on the host activity (logout shows progress), as the public-charge tab does.
        baseView = BaseViewImpl(requireActivity())
        // The cell list's layout also holds the installation options' cells (ChargerInstallationOptionsActivity): hidden here.
        binding.installationOptions.visibility = View.GONE

        // The checker holds the fragment only through a WeakReference, so a pending request does
        // not keep a destroyed fragment alive.
        permissionChecker =
                PermissionChecker.permissionRequestBuilder(WeakReference(this))
                        .withPermissions(PermissionGroup.CameraPermissionGroup)
                        .build(false)

        // Called last so that anything the presenter triggers can already use baseView and
        // permissionChecker.
        presenter.onViewReady()
    }

    private fun setToolbar(showToolbar: Boolean) {
        // With no toolbar, the plain title label takes its place; with a toolbar, the visibility
        // of both views is left as the layout sets it and only the back button is wired.
        if (!showToolbar) {
            binding.toolbar.visibility = View.GONE
            binding.lblTitle.visibility = View.VISIBLE
        } else {
            binding.toolbar.setStartButtonClick(this::onToolbarStartClick)
        }
    }

    private fun onToolbarStartClick(view: View) {
        presenter.onClose()
    }

    /**
     * The bottom action button is the logout trigger; a failure comes back as showLogoutError.
     */
    private fun onActionButtonClick(view: View) {
        presenter.onDoLogoutClicked()
    }

    private fun onAccountTypeClick() {
        presenter.onAccountTypeClicked()
    }

    private fun onEditProfileClick(view: View) {
        presenter.onEditProfileClicked()
    }
    private fun onCellSecondClick() {
        presenter.onCellSecondClicked()
    }

    private fun onCellFourthClick() {
        presenter.onCellFourthClicked()
    }

    private fun onPaymentsClick() {
        presenter.onPaymentsClicked()
    }

    /**
     * Cell positions map to actions: first is language, third is delete account, fifth is change
     * password, sixth is terms, and seventh is support.
     */
    private fun onCellFifthClick() {
        presenter.onChangePasswordClicked()
    }

    private fun onCellSeventhClick() {
        presenter.onSupportClicked()
    }

    private fun onExperimentalFeaturesClick() {
        presenter.onExperimentalFeaturesClicked()
    }

    companion object Factory {
        private const val SHOW_TOOLBAR = "SHOW_TOOLBAR"

        /**
         * The flag stored here is read in setUserProfileVisible, not at creation time.
         */
        fun newInstance(showToolbar: Boolean): UserConfigurationFragment {
            val bundle = Bundle()
            bundle.putBoolean(SHOW_TOOLBAR, showToolbar)
            return UserConfigurationFragment().apply {
                arguments = bundle
            }
        }
    }

    // Toolbar is shown unless the arguments say otherwise; the account type cell
    // only gets a listener when it is visible
    override fun setUserProfileVisible(isUserProfileVisible: Boolean) {
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // arguments is null. For example, newInstance(false) hides the toolbar, and a fragment
        // built without arguments shows it.
        setToolbar(arguments?.getBoolean(SHOW_TOOLBAR) ?: true)

        // Listeners are reattached each time the presenter calls this method; setOnClickListener
        // replaces any earlier listener rather than adding one.
        binding.btnEditProfile.setOnClickListener(this::onEditProfileClick)
        binding.cellSecond.setCellListener(this::onCellSecondClick)
        binding.cellFourth.setCellListener(this::onCellFourthClick)
        binding.cllPayments.setCellListener(this::onPaymentsClick)
        binding.cellFifth.setCellListener(this::onCellFifthClick)
        if (isUserProfileVisible) {
            binding.cllAccountType.visibility = View.VISIBLE
            binding.cllAccountType.setCellListener(this::onAccountTypeClick)
        } else {
            // The else branch only hides the cell and leaves any listener attached by an earlier
            // visible call.
            binding.cllAccountType.visibility = View.GONE
        }
        binding.cellSeventh.setCellListener(this::onCellSeventhClick)
        binding.cellFirst.setCellListener { presenter.onLanguageClicked() }
        binding.cellThird.setCellListener { presenter.onDeleteAccountClicked() }
        binding.cellSixth.setCellListener { presenter.onTermsClicked() }
        binding.actionButton.setOnClickListener(this::onActionButtonClick)
        binding.cllExperimentalFeatures.setCellListener(this::onExperimentalFeaturesClick)
    }

    /**
     * Acts on the payments cell (cllPayments); cellSeventh, which opens support, is not touched.
     */
    override fun hideSupportOption() {
        binding.cllPayments.visibility = View.GONE
    }

    override fun showSupportOption() {
        binding.cllPayments.visibility = View.VISIBLE
    }

    fun disableCellFifth() {
        binding.cellFifth.isEnabled = false
    }

    fun enableCellFifth() {
        binding.cellFifth.isEnabled = true
    }

    override fun hideProfileSections() {
        binding.btnEditProfile.visibility = View.GONE
    }

    override fun showProfileSections() {
        binding.btnEditProfile.visibility = View.VISIBLE
    }

    /**
     * Change password (cellFifth) and cellSecond are always enabled and disabled together through
     * this pair.
     */
    override fun enableActions() {
        enableCellSecond()
        enableCellFifth()
    }

    override fun disableActions() {
        disableCellSecond()
        disableCellFifth()
    }

    /**
     * Progress appears on the host activity, because baseView was built from requireActivity().
     */
    override fun hideLoading() = hideProgress()

    override fun showNetworkError() {
        // The cell list's message carries the installation options' Bluetooth switch words: here it tells of no internet.
        binding.ctxMsgConnectivitySwitch.bindModel(ContextualMessageModel(text = getString(R.string.common_error_no_internet_available)))
        // The model is bound before the view is made visible, so the message never appears with
        // stale text.
        binding.ctxMsgConnectivitySwitch.visibility = View.VISIBLE
    }

    override fun hideNetworkError() {
        binding.ctxMsgConnectivitySwitch.visibility = View.GONE
    }

    override fun showLogoutError() = showErrorMessage()

    /**
     * Reveals the experimental features cell; hideExperimentalFeatures is its counterpart.
     */
    override fun showZalraRiaFeature() {
        binding.cllExperimentalFeatures.visibility = View.VISIBLE
    }

    override fun showDeviceList() = navigateToMain()

    fun disableCellSecond() {
        binding.cellSecond.isEnabled = false
    }

    fun enableCellSecond() {
        binding.cellSecond.isEnabled = true
    }

    /**
     * Finishing the host activity removes the settings screen from the back stack, so Back from
     * login does not return here.
     */
    override fun navigateToEmailLogin() {
        requireContext().also {
            startActivity(EmailLoginActivity.createIntent(it))
            requireActivity().finish()
        }
    }

    fun hideExperimentalFeatures() {
        binding.cllExperimentalFeatures.visibility = View.GONE
    }

    override fun navigateToLogin() {
        requireContext().also {
            startActivity(MainLoginActivity.createIntent(it))
            requireActivity().finish()
        }
    }

    override fun close() {
        requireActivity().finish()
    }

    fun navigateToOldHelpSupport() =
            requireActivity().openActivity(OldHelpSupportActivity::class.java)

    /**
     * When support is unavailable, the old help screen opens in place of HelpAndSupportActivity.
     */
    override fun showSupportUnavailable() = navigateToOldHelpSupport()

    /**
     * Contact support and the help center lead to the same screen.
     */
    override fun openContactSupport() = showHelpCenter()

    override fun openTermsAndConditions() =
            requireContext().openUrl(getString(R.string.terms_and_conditions_url))

    /**
     * The package URI built from this app's package name points the system locale settings at this
     * app.
     */
    override fun navigateToLanguage() =
            startActivity(Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))

    /**
     * Account deletion has no screen of its own here; it opens the personal info screen.
     */
    override fun navigateToDeleteAccount() = navigateToPersonalInfo()

    override fun showHelpCenter() =
            requireActivity().openActivity(HelpAndSupportActivity::class.java)

    override fun navigateToChangePassword() =
            requireActivity().openActivity(ChangePasswordActivity::class.java)

    override fun navigateToPersonalInfo() =
            requireActivity().openActivity(PersonalInfoActivity::class.java)

    override fun navigateToNotificationsConfig() =
            requireActivity().openActivity(NotificationsConfigActivity::class.java)

    override fun navigateToPaymentsInformation() =
            requireActivity().openActivity(PaymentsInformationActivity::class.java)

    override fun navigateToUserProfile() =
            requireActivity().openActivity(UserProfileActivity::class.java)

    /**
     * Unlike the other destinations, this one goes through an intent built by
     * ExperimentalFeaturesActivity.createIntent.
     */
    override fun navigateToExperimentalFeatures() =
            requireActivity().startIntent(ExperimentalFeaturesActivity.createIntent(requireContext()))

    /**
     * Shows the user's name, e-mail and profile image.
     *
     * @param user the user whose data is shown
     * @param skipImageCache whether the profile image is loaded without using the cache
     */
    override fun showUserProfile(user: PrivorioUser, skipImageCache: Boolean) {
        // A null surname becomes an empty string, so name "Ann" with no surname shows as "Ann "
        // with a trailing space. The e-mail goes in the title and the name in the subtitle.
        binding.subtitleLabel.text = "${user.name} ${user.surname ?: ""}"
        binding.titleLabel.text = user.email
        // skipImageCache is passed straight to the loader, for example to force a reload after the
        // avatar has changed.
        binding.imgProfile.loadImageWithCache(user.avatar, skipImageCache)
    }

    override fun checkPermissionAndOpenUserImage() {
        // The result arrives asynchronously in onPermissionResult; this call only starts the
        // request.
        permissionChecker.start(this::onPermissionResult)
    }

    private fun onPermissionResult(result: PermissionResult) {
        // Only GRANTED opens the image screen; any other result silently does nothing.
        if (result == PermissionResult.GRANTED) {
            openUserImage()
        }
    }

    fun openUserImage() = requireActivity().openActivity(UserImageActivity::class.java)
}
