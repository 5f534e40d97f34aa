/*
 * A bottom sheet that retries paying one invoice and lets the user swap the card used. A presenter
 * built from the injected factory in onCreateView drives the sheet through the PayView callbacks:
 * loading, success, troubleshooting, error toast and card selection. onViewCreated starts the
 * first payment attempt. Picking another card opens AddCardActivity, and its result goes back to
 * the presenter with the same invoice id. Dismissing the sheet also notifies the presenter.
 */
package app.payment6

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.extensions.getCardIconRes
import app.extensions.showWarningToast
import app.base2.BaseViewImpl
import app.payment3.PaymentMethodUi
import app.di5.Drawables
import app.di5.ResourceIds
import app.troubleshooting.TroubleshootingModel
import app.troubleshooting.toDisplayModel
import app.ui.binding.RadioCardBinding
import cardmessage.CardModel
import extensions.hide
import extensions.setOnClickAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class AddCardBottomSheet : BaseAddCardFragment(), PayView {

    companion object {
        private const val INVOICE_TO_PAY = "invoice_to_pay"

        /**
         * The invoice id travels in the arguments Bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(invoiceIdToPay: Long) = AddCardBottomSheet().apply {
            arguments = Bundle().apply { putLong(INVOICE_TO_PAY, invoiceIdToPay) }
        }
    }

    @Inject
    lateinit var factory: PayPresenterFactory
    /**
     * Both binding and presenter are set only in onCreateView, so any callback that runs earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RadioCardBinding
    private lateinit var presenter: PayPresenter
    /**
     * The default is a no-op, so showSupport does nothing until setPrimaryAction is called.
     */
    private var primaryAction: () -> Unit = {}
    private val baseView by lazy { BaseViewImpl(requireActivity()) }

    /**
     * requireArguments throws if the sheet was built without arguments. Without the key, the id
     * falls back to 0.
     */
    private val invoiceId by lazy {
        requireArguments().getLong(INVOICE_TO_PAY, 0L)
    }

    /**
     * The launcher is registered as a property initializer, which runs at construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val activityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled result, missing data or an unparsed card is dropped without telling
                // the presenter.
                val paymentMethod =
                    result.data?.let { with(AddCardActivity) { it.parseCardResult() } }

                paymentMethod?.also {
                    presenter.onNewCardAddedSuccessfully(
                        it,
                        invoiceId,
                    )
                }
            }
        }

    private fun onUseAnotherCardClicked() = presenter.setCurrentPaymentMethod()

    private fun onAcceptClicked() = presenter.onCloseClicked()

    private fun onRetryClicked() = presenter.onPayInvoiceClicked(invoiceId)

    private fun showTroubleshooting(troubleShootingModel: CardModel) = with(binding) {
        setCancelable(true)
        btnAccept.hide()
        groupLoading.visibility = View.GONE
        // The primary button retries the same invoice only when the model has button text.
        // Otherwise the listener is cleared, so a retry handler left from an earlier error cannot
        // fire.
        cardMessage.run {
            groupError.visibility = View.VISIBLE
            setup(troubleShootingModel)
            when {
                troubleShootingModel.primaryButtonText.isNotEmpty() -> {
                    onPrimaryButtonClickListener = {
                        onRetryClicked()
                    }
                }

                else -> {
                    onPrimaryButtonClickListener = null
                }
            }
        }
    }

    private fun expandBottomSheet() {
        // The cast throws if the fragment is not showing a BottomSheetDialog, including when it
        // has no dialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethodUi) = with(binding) {
        iconView.setImageResource(paymentMethod.brand.getCardIconRes())
        radioButton.isChecked = true
        cardNumberLabel.text = getString(ResourceIds.cardNumberFormat, paymentMethod.last4)
        expirationDateLabel.text = getString(ResourceIds.cardExpirationFormat, paymentMethod.expirationDate)
    }

    fun setPrimaryAction(action: () -> Unit) {
        primaryAction = action
    }

    override fun showPaymentSuccess() = with(binding) {
        setCancelable(true)
        btnAccept.run {
            text = getString(ResourceIds.paymentSuccessButton)
            visibility = View.VISIBLE
        }
        viewLoading.visibility = View.GONE
        // The four arguments are the left, top, right and bottom drawables, and 0 means none. So
        // the success icon sits above the status text.
        statusLabel.setCompoundDrawablesWithIntrinsicBounds(
            0,
            Drawables.paymentSuccessIcon,
            0,
            0,
        )
        statusLabel.text = getString(ResourceIds.paymentSuccessMessage)
    }

    override fun showTroubleshooting(troubleshootingModel: TroubleshootingModel) =
        showTroubleshooting(troubleshootingModel.toDisplayModel(requireContext()))

    override fun showLoading() = with(binding) {
        // The sheet stays non-cancelable while loading, so the user cannot dismiss it in the
        // middle of a payment. Success and troubleshooting make it cancelable again.
        setCancelable(false)
        btnAccept.hide()
        groupError.hide()
        groupLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() =
        with(binding) {
            expandBottomSheet()
            showLoading()
            btnAccept.run {
                text = getString(ResourceIds.acceptButton)
            }
            // Both click handlers are set here, so the buttons do nothing until the presenter
            // calls hideLoading.
            btnUseAnotherCard.setOnClickAction {
                onUseAnotherCardClicked()
            }
            btnAccept.setOnClickAction {
                onAcceptClicked()
            }
        }

    override fun close() = dismiss()

    override fun showProgress() = baseView.showProgress()

    override fun hideProgress() = baseView.hideProgress()

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun navigateToMain() = baseView.navigateToMain()

    /**
     * The current method id, which may be null, is passed to AddCardActivity. The chosen card
     * comes back through activityLauncher.
     */
    override fun showCurrentPaymentMethod(currentPaymentMethodId: Long?) {
        activityLauncher.launch(
            AddCardActivity.createIntent(
                requireContext(),
                currentPaymentMethodId,
            ),
        )
    }

    override fun showSupport() {
        primaryAction()
    }

    override fun showErrorMessage() {
        // If the fragment is detached, context is null and the toast is skipped.
        context?.let { it.showWarningToast(getString(ResourceIds.genericErrorMessage)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RadioCardBinding.inflate(
            layoutInflater,
            container,
            false,
        )
        presenter = factory.create(this)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter is told before super.onDismiss runs, so its support handling starts while
        // the fragment is still being dismissed.
        presenter.onSupportClicked()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Every new view starts a payment attempt for the invoice id from the arguments.
        presenter.onRetryPayment(invoiceId)
    }
}
