/*
 * Runs the payment-authorization screen for a charger, between a presenter and a Google Pay/Stripe
 * handler. onCreateView reads the config from the arguments and builds a GooglePayPaymentHandler
 * whose listener forwards each callback to the presenter. It then registers that handler as a
 * lifecycle observer and has the factory create the presenter, with this fragment as its view.
 * From then on the presenter drives the screen through ConfirmPaymentView. Clicks, bottom-sheet
 * choices, add-card results and onActivityResult are passed back to the presenter.
 */
package payment_authorization

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseViewImpl
import app.di5.ResourceIds
import app.extensions.getCardIconRes
import app.extensions.showWarningToast as showErrorToast
import app.payment3.PaymentMethod2 as PaymentMethod
import app.payment3.PaymentMethodUi
import app.util5.toHtml as toHtmlText
import app.ui.binding.ChargerDetailBinding
import extensions.disable
import extensions.enable
import extensions.gone
import extensions.onClick as onClickAction
import com.privorio.talbevex.presentation.charging_info.StripeIntentProvider as ActivityResultHolder
import com.privorio.talbevex.presentation.charging_info.ChargingInfoBottomSheet
import com.privorio.talbevex.presentation.charging_info.GooglePayConfigFactory
import com.privorio.talbevex.presentation.charging_info.GooglePayPaymentHandler
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageSize
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageStyle
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import payment.ConfirmPaymentAuthorizationConfig
import payment.PaymentAmountUi as PaymentAuthorizationInfo
import theme.DrawableRes

class ConfirmPaymentFragment : Event(), ConfirmPaymentView {
    /**
     * Assigned only in setupPresenter, and only when a config was read. The listener lambdas built
     * in setupChargingInfo read it when they fire, not when they are created.
     */
    private lateinit var presenter: ConfirmPaymentAuthorizationPresenter

    /**
     * Null when the arguments held no config; setupPresenter uses this to choose between creating
     * the presenter and showing an error toast.
     */
    private var stripeManager: GooglePayPaymentHandler? = null

    /**
     * Created on first access, normally as a constructor argument in setupChargingInfo.
     * onActivityResult later writes into this same instance, so the handler and this fragment
     * share one holder.
     */
    private val chargingInfoState by lazy {
        createState()
    }

    // Invoked right before the dialog is dismissed once the authorization completes
    var onDismiss: () -> Unit = {}

    /**
     * Read once in onCreateView, may be null, and passed as is to confirmPayment on each confirm
     * click.
     */
    private var authorizationConfig: ConfirmPaymentAuthorizationConfig? = null

    private lateinit var binding: ChargerDetailBinding

    @Inject
    lateinit var googlePayConfigProvider: GooglePayConfigFactory

    @Inject
    lateinit var factory: PresenterFactory

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires; results go to onAddCardResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAddCardResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // From API 33 the typed getParcelable is used. Earlier versions use the untyped call with
        // a safe cast, so a value of another type yields null, as does a missing bundle or key.
        authorizationConfig = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    ARG_CONFIRM_PAYMENT_AUTHORIZATION_CONFIG,
                    ConfirmPaymentAuthorizationConfig::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_CONFIRM_PAYMENT_AUTHORIZATION_CONFIG) as? ConfirmPaymentAuthorizationConfig
            }
        }

        binding = ChargerDetailBinding.inflate(layoutInflater, container, false)

        // Order matters: the handler must exist before setupPresenter registers it and passes it
        // to the factory.
        setupChargingInfo()

        setupPresenter()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onConfirmClicked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Written before handleStripeResult runs, so anything reading the shared holder during
        // that call sees this request code and intent; the result code is not stored.
        chargingInfoState.requestCode = requestCode
        chargingInfoState.intent = data

        presenter.handleStripeResult()
    }

    private fun setupChargingInfo() {
        val config = authorizationConfig ?: return
        stripeManager = GooglePayPaymentHandler(
            WeakReference(this),
            config,
            chargingInfoState,
            googlePayConfigProvider,
            object : GooglePayPaymentHandler.GooglePayListener {
                // Success maps to onDismissed, completion to onBackPressed, and cancel to
                // deleteAuthorization for this charger. Stripe errors go to onAuthorizationError,
                // readiness goes to onGooglePayStatusReceived with the config, and Google Pay
                // errors go to onDeleteAuthorizationError.
                override val onSuccess: () -> Unit = {
                    presenter.onDismissed()
                }

                override val onCompleted: (String) -> Unit = {
                    presenter.onBackPressed()
                }

                override val onCanceled: (String) -> Unit = {
                    presenter.deleteAuthorization(config.chargerUid)
                }

                override val onStripeError: (Throwable) -> Unit = {
                    presenter.onAuthorizationError(it)
                }

                override val onReadyState: (Boolean) -> Unit = {
                    presenter.onGooglePayStatusReceived(it, config)
                }

                override val onGooglePayError: (Throwable) -> Unit = {
                    presenter.onDeleteAuthorizationError(it)
                }
            }
        )
    }

    private fun onAddCardResult(result: ActivityResult) {
        // Only an OK result with non-null data and a non-null parsed card reaches the presenter;
        // cancels and empty results are dropped.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { with(AddCardActivity) { it.parseCardResult() } }?.also {
                presenter.onPaymentMethodSelected(it)
            }
        }
    }

    private fun setupPresenter() {
        stripeManager?.apply {
            // The handler follows this fragment's lifecycle, and the presenter receives the same
            // handler instance.
            lifecycle.addObserver(this)
            presenter = factory.createPresenter(this@ConfirmPaymentFragment, this)
        } ?: run {
            // Reached only when no config was read; presenter then stays unassigned and only a
            // generic error toast is shown.
            showErrorMessage()
        }
    }

    private fun createState() = ActivityResultHolder(null, null)

    override fun showProgress() {
        binding.progressIndicator.visibility = View.VISIBLE
        binding.group.gone()
    }

    override fun hideProgress() {
        binding.progressIndicator.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
    }

    // The forced progress and main navigation go through the shared base view.
    private val baseView by lazy { BaseViewImpl(requireActivity()) }

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun navigateToMain() = baseView.navigateToMain()

    /**
     * layoutOne, layoutTwo and layoutThree are kept mutually exclusive. Here the first is shown
     * with confirm enabled; showPaymentMethod shows the second and showAddCardOption shows the
     * third with confirm disabled.
     */
    override fun showGooglePayOption() {
        binding.layoutOne.visibility = View.VISIBLE
        binding.layoutTwo.visibility = View.GONE
        binding.layoutThree.visibility = View.GONE
        binding.primaryButton.enable()
    }

    override fun showAddCardOption() {
        binding.layoutOne.visibility = View.GONE
        binding.layoutTwo.visibility = View.GONE
        binding.layoutThree.visibility = View.VISIBLE
        binding.primaryButton.disable()
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethodUi) {
        binding.layoutOne.visibility = View.GONE
        binding.layoutTwo.visibility = View.VISIBLE
        binding.layoutThree.visibility = View.GONE
        binding.primaryButton.enable()
        bindPaymentMethod(paymentMethod)
    }

    private fun bindPaymentMethod(paymentMethod: PaymentMethodUi) {
        // Each value is also stored as the view's tag so setPaymentMethodDetails can rebuild the
        // same card when layoutTwo is tapped.
        binding.iconFour.setImageResource(paymentMethod.brand.getCardIconRes())
        binding.iconFour.tag = paymentMethod.brand
        binding.labelThree.text = getString(ResourceIds.cardLastDigits, paymentMethod.last4)
        binding.labelThree.tag = paymentMethod.last4
        binding.labelFour.text = getString(ResourceIds.cardExpiration, paymentMethod.expirationDate)
        binding.labelFour.tag = paymentMethod.expirationDate
    }

    override fun showAuthorizationInfo(authorizationInfo: PaymentAuthorizationInfo) {
        binding.cellView.setDescription(
            getString(ResourceIds.authorizationDescription, authorizationInfo.amount).toHtmlText()
        )
        binding.cellView.showDescription()
    }

    override fun showPaymentMethodSelector(
        currentPaymentMethodSelected: PaymentMethod,
        isGooglePayAvailable: Boolean
    ) {
        // The sheet is shown on the activity's fragment manager, not a child manager of this
        // fragment; onPaymentMethodSelected forwards the choice and dismisses it.
        val bottomSheet = ChargingInfoBottomSheet.newInstance(
            currentPaymentMethodSelected,
            isGooglePayAvailable
        )
        bottomSheet.setOnPaymentMethodSelected {
            onPaymentMethodSelected(bottomSheet, it)
        }
        bottomSheet.show(requireActivity().supportFragmentManager, "SelectPaymentMethodBottomSheet")
    }

    private fun onPaymentMethodSelected(
        bottomSheet: ChargingInfoBottomSheet,
        paymentMethod: PaymentMethod
    ) {
        presenter.onPaymentMethodTypeSelected(paymentMethod)
        bottomSheet.dismiss()
    }

    override fun enableConfirm() {
        binding.primaryButton.enable()
    }

    override fun disableConfirm() {
        binding.primaryButton.disable()
    }

    override fun launchAddCard() {
        requireContext().let { context ->
            resultLauncher.launch(AddCardActivity.createIntent(context, null))
        }
    }

    /**
     * Confirm starts disabled and becomes enabled only through showGooglePayOption,
     * showPaymentMethod or enableConfirm. The Google Pay warning is bound here, but messageView is
     * only made visible by showGooglePayError.
     */
    override fun setupViews() {
        animateEntrance()
        showGooglePayWarning()
        binding.primaryButton.disable()
        binding.primaryButton.onClickAction { onConfirmClicked() }
        binding.cellView.hideDescription()
        binding.cellView.setContextualMessage(
            contextualMessageModel = ContextualMessageModel(
                style = ContextualMessageStyle.ContextualMessageStyleDefault,
                text = getString(ResourceIds.cellMessage),
                actionText = getString(ResourceIds.cellMessageAction),
                size = ContextualMessageSize.ContextualMessageSizeSmall,
                action = { onContextualAction() }
            )
        )
        binding.cellView.setCellListener { onCellClicked() }

        binding.layoutOne.onClickAction { onGooglePaySelected() }
        binding.layoutTwo.onClickAction { onCardDetailsClicked() }
        binding.layoutThree.onClickAction { showAddCard() }
    }

    private fun onCellClicked() {
        presenter.onPaymentMethodsRequested()
    }

    private fun setPaymentAsGooglePay() {
        // Google Pay is passed to the presenter as PaymentMethod.Empty rather than as a separate
        // type.
        presenter.onPaymentMethodTypeSelected(PaymentMethod.Empty)
    }

    private fun animateEntrance() {
        // The target is set by the transition; a typed null picks ObjectAnimator's (target, values) form.
        val scaleAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(
            null as Any?, PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )
        // Tension 1.0 lets appearing views grow slightly past scale 1 before settling.
        scaleAnimator.interpolator = OvershootInterpolator(1.0f)
        val disappearingAnimator = ObjectAnimator.ofPropertyValuesHolder(
            null as Any?, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        )

        binding.root.apply {
            layoutTransition = LayoutTransition().also {
                it.setAnimator(LayoutTransition.APPEARING, scaleAnimator)
                it.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator)
                // The 300 ms duration applies to every transition type. Parent layouts are not
                // animated when the root's children change.
                it.setDuration(300L)
                it.setAnimateParentHierarchy(false)
            }
        }

        binding.cellView.clearLayoutTransition()
    }

    private fun setPaymentMethodDetails() {
        // Rebuilds the card from the tags set by bindPaymentMethod; a tag that was never set would
        // become the string "null", since toString on a null Any? returns it.
        val selectedItem = PaymentMethod.Card(
            PaymentMethodUi(
                brand = binding.iconFour.tag.toString(),
                last4 = binding.labelThree.tag.toString(),
                expirationDate = binding.labelFour.tag.toString()
            )
        )
        presenter.onPaymentMethodTypeSelected(selectedItem)
    }

    private fun onCardDetailsClicked() {
        setPaymentMethodDetails()
    }

    private fun showAddCard() {
        presenter.showPaymentForm()
    }

    private fun onGooglePaySelected() {
        setPaymentAsGooglePay()
    }

    private fun onContextualAction() {
        presenter.onClose()
    }

    private fun onConfirmClicked() {
        presenter.confirmPayment(authorizationConfig)
    }

    override fun hideCellDetails() {
        binding.cellView.showContextualMessage()
    }

    override fun showErrorMessage() {
        activity?.showErrorToast(getString(ResourceIds.genericError))
    }

    private fun showGooglePayWarning() {
        binding.messageView.bindModel(
            ContextualMessageModel(
                style = ContextualMessageStyle.ContextualMessageStyleSecondary,
                icon = DrawableRes.googlePayWarningIcon,
                text = getString(ResourceIds.googlePayWarning, "Google Pay")
            )
        )
    }

    override fun hideCellMessage() {
        binding.cellView.hideContextualMessage()
    }

    override fun showGooglePayError() {
        binding.messageView.visibility = View.VISIBLE
    }

    override fun showError() {
        activity?.showErrorToast(getString(ResourceIds.paymentError))
    }

    override fun onAuthorizationComplete() {
        // The external callback runs before the fragment dismisses itself.
        onDismiss()
        dismiss()
    }

    companion object {
        /**
         * Shared key: newInstance writes the config under it and onCreateView reads it back.
         */
        private const val ARG_CONFIRM_PAYMENT_AUTHORIZATION_CONFIG = "confirm_payment_authorization_config"

        fun newInstance(confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig) =
            ConfirmPaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        ARG_CONFIRM_PAYMENT_AUTHORIZATION_CONFIG,
                        confirmPaymentAuthorizationConfig
                    )
                }
            }
    }
}
