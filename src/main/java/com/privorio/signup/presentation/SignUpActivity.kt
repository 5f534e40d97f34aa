/*
 * Android screen that shows the sign-up form and hands every decision to the injected
 * SignUpPresenter, which answers through the SignUpView callbacks below. onViewReady rebuilds
 * SignUpUserData from the intent extras, picks a SignUpEntry and starts the presenter.
 * setupSignUpType wires the back button, location picker, password watcher, legal links and submit
 * button, and then asks the presenter to prepare the form. Each submit packs the current form into
 * a SignUpModel for presenter.signUp. The show and clear methods toggle errors on the text fields,
 * the picker and a terms label, and the navigation methods start another activity and finish this
 * one.
 */
package com.privorio.signup.presentation

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.country2.Country
import app.ui.binding.LocationFormBinding
import app.dialog5.MessageDialog
import extensions.setTextWithLink
import javax.inject.Inject
import app.signup.SignUpModel
import app.di5.Drawables
import app.di5.ResourceIds
import theme.ColorRes
import util.startIntent
import validation.PasswordValidityStatus
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.login.presentation.SignUpUserData
import com.privorio.main.container.presentation.MainActivity
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.onboarding.presentation.OnboardingSlide
import com.privorio.uikit.atoms.atom_label.LabelAtom

/**
 * The binding type is produced by inflateBinding, and the activity also registers itself as the
 * picker's country listener in setupLocationPicker.
 */
class SignUpActivity : SignUpBaseActivity<LocationFormBinding>(), SignUpView,
    PrivorioLocationPicker.LocationPickerListener {

    /**
     * Being lateinit, any use before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: SignUpPresenter

    companion object {
        /**
         * The user data travels as extras so that onViewReady and collectFormData can rebuild it
         * with SignUpUserData.fromBundle.
         */
        fun createIntent(context: Context, signUpUserData: SignUpUserData): Intent =
            Intent(context, SignUpActivity::class.java).putExtras(signUpUserData.toBundle())
    }

    override fun inflateBinding(): LocationFormBinding {
        return LocationFormBinding.inflate(layoutInflater)
    }

    /**
     * Field roles follow from these callbacks: textFieldOne holds the email, textFieldTwo the name
     * and textFieldThree the password.
     */
    override fun showNameInvalidError() {
        binding.textFieldTwo.error = getString(ResourceIds.invalidFieldError)
    }

    override fun showNameEmptyError() {
        binding.textFieldTwo.error = getString(ResourceIds.requiredFieldError)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with NEW_TASK, followed by finishAffinity, drops this screen and the
     * same-affinity activities below it, so Back cannot return to sign-up.
     */
    override fun navigateToLogin() {
        val intent = Intent(this, MainLoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Confirming dismisses the dialog and then calls checkRemoteConfig; showRetryDialog does the
     * same and differs only in icon and text.
     */
    override fun showAccountErrorDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.accountErrorIcon)
            setMessage(getString(ResourceIds.accountErrorMessage))
            setTitle(getString(ResourceIds.accountErrorTitle))
            setConfirmText(getString(ResourceIds.dialogConfirm))
            setConfirmListener {
                dismiss()
                presenter.checkRemoteConfig()
            }
            show()
        }
    }

    override fun showCountryLegalLinks(country: Country?) {
        bindLegalLinks(country)
    }

    /**
     * setupSignUpType sets isEnabled back to true before it calls prepareSignUpForm, so only a
     * fillEmail that arrives after that point keeps the field locked.
     */
    override fun fillEmail(email: String) {
        binding.textFieldOne.setText(email)
        binding.textFieldOne.isEnabled = false
    }

    override fun showEmailError() {
        binding.textFieldOne.error = getString(ResourceIds.emailError)
    }

    override fun navigateToEmailLogin() {
        val intent = Intent(this, EmailLoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finishAffinity()
    }

    override fun hideEmailAndPasswordFields() {
        // One group view hides both the email and the password inputs at once.
        binding.group.visibility = View.GONE
    }

    override fun showEmailInvalidError() {
        binding.textFieldOne.error = getString(ResourceIds.invalidFieldError)
    }

    override fun showEmailEmptyError() {
        binding.textFieldOne.error = getString(ResourceIds.requiredFieldError)
    }

    override fun clearEmailError() {
        binding.textFieldOne.error = null
    }

    override fun showPasswordEmptyError() {
        binding.textFieldThree.error = getString(ResourceIds.requiredFieldError)
    }

    override fun showPasswordInvalidError() {
        binding.textFieldThree.error = getString(ResourceIds.invalidFieldError)
    }

    override fun clearPasswordError() {
        binding.textFieldThree.error = null
    }

    override fun showCountryEmptyError() {
        // Country errors go through the picker itself, and passing null in clearCountryError
        // removes the error.
        binding.locationPicker.setCountryError(getString(ResourceIds.requiredFieldError))
    }

    override fun clearCountryError() {
        binding.locationPicker.setCountryError(null)
    }

    override fun showTermsError() {
        // The terms error is a separate label shown or hidden, not a field error.
        binding.label4.visibility = View.VISIBLE
    }

    override fun hideTermsError() {
        binding.label4.visibility = View.GONE
    }

    override fun clearNameError() {
        binding.textFieldTwo.error = null
    }

    override fun navigateToMain() {
        // Only this activity is finished here, unlike the login navigations that use
        // finishAffinity.
        startIntent(MainActivity.createIntent(this))
        finish()
    }

    override fun onViewReady() {
        val signUpUserData = SignUpUserData.fromBundle(intent.extras)
        val activationCode = signUpUserData.activationCode
        val userEmail = signUpUserData.userEmail
        val signUpType = signUpUserData.signUpType
        val socialLoginInfo = signUpUserData.socialLoginInfo
        // An activation entry needs both values: code "A1" with a null email falls back to
        // EmptyEntry.
        val entry = if (activationCode != null && userEmail != null) {
            SignUpEntry.ActivationEntry(activationCode, userEmail)
        } else {
            SignUpEntry.EmptyEntry
        }
        presenter.startSignUp(entry, signUpType, socialLoginInfo, signUpUserData.userProfile)
    }

    override fun navigateToOnboarding(onboardingSlideList: ArrayList<OnboardingSlide>) {
        startIntent(OnboardingActivity.newIntent(this, onboardingSlideList))
        finish()
    }

    /**
     * This has the same effect as clearNameError.
     */
    override fun resetNameError() {
        binding.textFieldTwo.error = null
    }

    /**
     * The order matters: listeners and links are in place before prepareSignUpForm runs last, so
     * whatever the presenter hides or fills applies to a fully wired form.
     */
    override fun setupSignUpType(signUpType: SignUpType) {
        setupBackButton()
        setupLocationPicker()
        setupTextWatcher()
        binding.label8.requestFocus()
        binding.label8.isFocusable = true
        binding.label8.isFocusableInTouchMode = true
        binding.textFieldOne.isEnabled = true
        // The links are bound with no country here, so they carry no country target until
        // showCountryLegalLinks supplies one.
        bindLegalLinks()
        // collectFormData runs on each click, so every press sends the form as it stands at that
        // moment.
        binding.button.setOnClickListener { presenter.signUp(signUpType, collectFormData(), 457) }
        presenter.prepareSignUpForm(signUpType)
    }

    override fun hideNameField() {
        binding.textFieldTwo.visibility = View.GONE
    }

    override fun showRetryDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.retryIcon)
            setMessage(getString(ResourceIds.retryDialogMessage))
            setTitle(getString(ResourceIds.retryDialogTitle))
            setConfirmText(getString(ResourceIds.dialogConfirm))
            setConfirmListener {
                dismiss()
                presenter.checkRemoteConfig()
            }
            show()
        }
    }

    /**
     * Each of the three rule labels is styled from its own accomplished flag.
     */
    override fun showPasswordRules(passwordValidityStatus: PasswordValidityStatus) {
        binding.label1.applyRuleStyle(passwordValidityStatus.rule1Accomplished)
        binding.label2.applyRuleStyle(passwordValidityStatus.rule2Accomplished)
        binding.label3.applyRuleStyle(passwordValidityStatus.rule3Accomplished)
    }

    override fun onError(throwable: Throwable) {
        // The throwable is ignored here and a generic error message is shown, whereas onStateError
        // passes the throwable to the presenter.
        showErrorMessage()
    }

    override fun onStateError(throwable: Throwable) {
        presenter.handleThrowable(throwable)
    }

    /**
     * Clearing checkBoxTwo means the legal-age consent, which collectFormData reads as
     * isMarketingPicked, has to be given again after every country change.
     */
    override fun onCountrySelected(selection: Country) {
        presenter.onCountryChanged(selection)
        binding.checkBoxTwo.isChecked = false
    }

    /**
     * Picks a text colour and a start drawable together. For example, accomplished=false gives
     * rulePending for both, and the top, end and bottom drawable slots are set to null.
     */
    private fun LabelAtom.applyRuleStyle(accomplished: Boolean) {
        val textColorRes = if (accomplished)
            ColorRes.ruleAccomplished
        else
            ColorRes.rulePending
        val drawableRes = if (accomplished)
            Drawables.ruleAccomplished
        else
            Drawables.rulePending

        setTextColor(ContextCompat.getColor(context, textColorRes))
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRes), null, null, null)
    }

    private fun bindLegalLinks(country: Country? = null) {
        // A null country gives a null target text for both links. Otherwise the link target is the
        // country's ISO3 code value.
        val countryIdentifier = country?.countryIso3Code
        binding.label7.setTextWithLink(
            fullTextId = ResourceIds.privacyPolicyText,
            targetText = countryIdentifier?.value,
            renamedKeyWord = "general_data_privacy_policy_url",
            linkTextId = ResourceIds.privacyPolicyLink
        ) {
            // A tap on the privacy link reports trackSignUpScreen to the presenter.
            presenter.trackSignUpScreen()
        }

        binding.label9.setTextWithLink(
            fullTextId = ResourceIds.termsConditionsText,
            targetText = countryIdentifier?.value,
            renamedKeyWord = "general_terms_conditions_url",
            linkTextId = ResourceIds.termsConditionsLink
        ) {
            // A tap on the terms link reports trackSignUpCancelled to the presenter.
            presenter.trackSignUpCancelled()
        }
    }

    private fun setupTextWatcher() {
        binding.textFieldThree.setTextChangedListener {
            // Every text change sends the whole current password string to be checked.
            presenter.checkPasswordRules(it.toString())
        }
    }

    private fun setupLocationPicker() {
        with(binding.locationPicker) {
            // lifecycleScope is cancelled when the activity is destroyed, which ends the picker's
            // work tied to it.
            attachScope(lifecycleScope)
            // Passing this activity as countryListener is how picker selections reach
            // onCountrySelected.
            configure(configuration = PrivorioLocationPicker.Configuration(countryListener = this@SignUpActivity))
        }
    }

    private fun setupBackButton() {
        // The app bar's start button only finishes this screen.
        binding.appBar.setStartButtonClick {
            finish()
        }
    }

    private fun collectFormData(): SignUpModel = binding.run {
        // The extras are parsed again on every submit, and only userProfile is taken from them.
        val signUpUserData = SignUpUserData.fromBundle(intent.extras)
        SignUpModel(
            name = textFieldTwo.text.orEmpty(),
            email = textFieldOne.text.toString().trim(),
            password = textFieldThree.text.orEmpty(),
            userProfile = signUpUserData.userProfile,
            country = locationPicker.getSelectedCountry(),
            isRegisterPrivacyPicked = checkBoxOne.isChecked,
            isRegisterProfilePicked = checkBoxThree.isChecked,
            isMarketingPicked = checkBoxTwo.isChecked
        )
    }
}
