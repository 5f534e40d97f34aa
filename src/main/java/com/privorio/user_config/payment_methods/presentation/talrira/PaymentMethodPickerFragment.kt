/*
 * Lets the user pick between a saved card and Google Pay, either as a bottom sheet or full screen,
 * and acts as the passive view of PaymentMethodPickerPresenter. The arguments set by newInstance
 * are read lazily and passed to the presenter in onViewReady, and the presenter then calls back
 * the show and hide methods to lay out the screen. The card shown by showPaymentMethod is kept in
 * view tags so the primary button can rebuild it. The pick goes to the presenter, which passes its
 * decision through setSelectedPaymentMethodType to the host's onPaymentMethodTypeSelected
 * callback.
 */
package com.privorio.user_config.payment_methods.presentation.talrira

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.RadioChoiceBinding
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import com.privorio.user_config.payment_methods.presentation.AddCardActivity.Companion.parseCardResult
import common.R
import app.extensions.getCardIconRes
import app.extensions.showToast
import talrira.BaseViewBindingFragment
import talrira.PaymentMethodPickerPresenter
import talrira.PaymentMethodPickerView
import app.payment3.PaymentMethod2 as PaymentMethod
import app.payment3.PaymentMethodUi
import extensions.disable
import extensions.enable
import extensions.hide

class PaymentMethodPickerFragment : BaseViewBindingFragment<RadioChoiceBinding>(), PaymentMethodPickerView {

    override lateinit var presenter: PaymentMethodPickerPresenter
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started; the result arrives in onAddCardResult.
     */
    private val addCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAddCardResult)

    /**
     * Each argument is read once on first access and then cached, so it reflects the bundle set by
     * newInstance; a missing bundle gives false or null.
     */
    private val bottomSheetMode: Boolean by lazy { readBottomSheetMode() }
    private val googlePayAvailable: Boolean by lazy { readGooglePayAvailable() }
    private val currentPaymentMethod: PaymentMethod? by lazy { readCurrentPaymentMethodArgument() }
    /**
     * The host sets this to receive the final choice; it defaults to a no-op, so a choice made
     * before the host assigns it is dropped.
     */
    var onPaymentMethodTypeSelected: (PaymentMethod) -> Unit = ::ignorePaymentMethodTypeSelection
    private fun readCurrentPaymentMethodArgument(): PaymentMethod? {
        val arguments = arguments ?: return null
        // On API 33 and above the typed getter is used; older versions use the untyped getter and
        // a safe cast, so a value of another type also yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_PAYMENT_METHOD, PaymentMethod::class.java)
        } else {
            @Suppress("DEPRECATION") (arguments.getParcelable<Parcelable>(ARG_PAYMENT_METHOD) as? PaymentMethod)
        }
    }

    companion object {

        private const val ARG_BOTTOM_SHEET = "bottom_sheet_mode"
        private const val ARG_PAYMENT_METHOD = "current_payment_method_selected"
        private const val ARG_GOOGLE_PAY = "google_pay_available"

        fun newInstance(
            isBottomSheetMode: Boolean,
            currentPaymentMethodSelected: PaymentMethod?,
            isGooglePayAvailable: Boolean
        ): PaymentMethodPickerFragment {
            val fragment = PaymentMethodPickerFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_BOTTOM_SHEET, isBottomSheetMode)
            bundle.putBoolean(ARG_GOOGLE_PAY, isGooglePayAvailable)
            // A null method is stored as a null entry, which readCurrentPaymentMethodArgument
            // reads back as null.
            bundle.putParcelable(ARG_PAYMENT_METHOD, currentPaymentMethodSelected)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun buildSelectedPaymentMethod(): PaymentMethod {
        // The card fields come from the tags written by showPaymentMethod, not from the visible
        // text, so a card must have been shown before this runs. When the first radio button is
        // not checked the result is Empty.
        val paymentMethod: PaymentMethod = if (binding.radioButtonFirst.isChecked) {
            PaymentMethod.Card(
                paymentMethodData = PaymentMethodUi(
                    brand = binding.iconThree.tag.toString(),
                    last4 = binding.labelThree.tag.toString(),
                    expirationDate = binding.labelFour.tag.toString()
                )
            )
        } else {
            PaymentMethod.Empty
        }
        return paymentMethod
    }

    private fun readBottomSheetMode(): Boolean {
        return arguments?.getBoolean(ARG_BOTTOM_SHEET, false) ?: false
    }

    private fun readGooglePayAvailable(): Boolean {
        val isGooglePayAvailable = arguments?.getBoolean(ARG_GOOGLE_PAY, false) ?: false
        return isGooglePayAvailable
    }

    override fun inflateBinding(container: ViewGroup?): RadioChoiceBinding {
        return RadioChoiceBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewReady() {
        val binding = binding
        // The two listeners keep the radio buttons mutually exclusive: checking one unchecks the
        // other, which fires that button's listener with false and clears its highlighted layout.
        // The first button drives footerLayout's selected state and the second drives
        // bodyLayout's.
        binding.radioButtonFirst.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding.radioButtonSecond.isChecked = false
            }
            binding.footerLayout.isSelected = isChecked
        }
        binding.radioButtonSecond.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding.radioButtonFirst.isChecked = false
            }
            binding.bodyLayout.isSelected = isChecked
        }
        binding.secondaryButton.setOnClickListener { presenter.setCurrentPaymentMethodId() }
        binding.container.setOnClickListener { presenter.onAddCardClicked() }
        binding.primaryButton.setOnClickListener {
            presenter.onPaymentMethodTypeSelected(paymentMethodType = buildSelectedPaymentMethod())
        }
        // Runs after the listeners are set, so any radio checks the presenter makes during setup
        // already update the highlighted layouts.
        requestPaymentMethods()
    }

    private fun requestPaymentMethods() {
        // The Google Pay flag from the arguments is passed as isSavingEnabled.
        presenter.onInit(
            isBottomSheetMode = bottomSheetMode,
            isSavingEnabled = googlePayAvailable,
            currentSelectedPaymentMethod = currentPaymentMethod
        )
    }

    /**
     * Shows the card container and leaves the primary button disabled; showGooglePayAvailable or
     * clearCurrentPaymentMethod enable it again.
     */
    override fun hideLoading() {
        binding.optionGroup.hide()
        binding.container.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.GONE
        binding.primaryButton.disable()
    }

    override fun showLoading() {
        binding.optionGroup.hide()
        binding.bodyLayout.visibility = View.GONE
        binding.progressIndicator.visibility = View.VISIBLE
    }

    override fun hideGooglePay() {
        binding.bodyLayout.visibility = View.GONE
    }

    override fun showGooglePayAvailable() {
        binding.bodyLayout.visibility = View.VISIBLE
        binding.primaryButton.enable()
    }

    override fun showGooglePaySelected() {
        binding.radioButtonSecond.isChecked = true
    }

    override fun showCardSelected() {
        binding.radioButtonFirst.isChecked = true
    }

    /**
     * Switches from the card container to optionGroup and enables the primary button, which
     * reverses the layout changes of hideLoading.
     */
    override fun clearCurrentPaymentMethod() {
        binding.apply {
            optionGroup.visibility = View.VISIBLE
            container.visibility = View.GONE
            progressIndicator.visibility = View.GONE
            primaryButton.enable()
        }
    }

    override fun showFullScreenHeader() {
        binding.labelSeven.visibility = View.GONE
    }

    override fun showFullScreenFooter() {
        binding.primaryButton.visibility = View.GONE
    }

    override fun showBottomSheetHeader() {
        binding.labelSeven.visibility = View.VISIBLE
    }

    override fun showBottomSheetFooter() {
        binding.primaryButton.visibility = View.VISIBLE
    }

    override fun showErrorMessage() {
        // Skipped when the fragment is not attached to an activity.
        activity?.let {
            val message = getString(R.string.payment_methods_picker_connection_error)
            it.showToast(message)
        }
    }

    /**
     * Each raw value is also stored as the view's tag, because the labels hold formatted strings
     * that buildSelectedPaymentMethod could not read back.
     */
    override fun showPaymentMethod(paymentMethod: PaymentMethodUi) {
        binding.iconThree.setImageResource(paymentMethod.brand.getCardIconRes())
        binding.iconThree.tag = paymentMethod.brand
        binding.labelThree.text = getString(R.string.payment_methods_card_last_four_digits, paymentMethod.last4)
        binding.labelThree.tag = paymentMethod.last4
        binding.labelFour.text = getString(R.string.payment_methods_card_expiration_date, paymentMethod.expirationDate)
        binding.labelFour.tag = paymentMethod.expirationDate
    }

    override fun openAddCardScreen(currentPaymentMethodId: Long?) {
        // A null id is passed to AddCardActivity.createIntent as it is.
        val intent = AddCardActivity.createIntent(requireContext(), currentPaymentMethodId)
        addCardLauncher.launch(intent)
    }

    override fun setSelectedPaymentMethodType(paymentMethodType: PaymentMethod) {
        onPaymentMethodTypeSelected(paymentMethodType)
    }

    private fun onAddCardResult(result: ActivityResult) {
        // Cancelled results, missing data, and data that parseCardResult cannot turn into a method
        // are ignored; only a parsed method reaches the presenter.
        if (result.resultCode == Activity.RESULT_OK) {
            val paymentMethod = result.data?.let { it.parseCardResult() }
            if (paymentMethod != null) {
                presenter.onPaymentMethodSelected(paymentMethod = paymentMethod)
            }
        }
    }

    private fun ignorePaymentMethodTypeSelection(paymentMethodType: PaymentMethod) = Unit
}
